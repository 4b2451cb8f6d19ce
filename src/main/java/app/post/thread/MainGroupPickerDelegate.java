/*
 * Manages the main group field of a thread form. Its TextView opens the group selection screen on
 * click, then shows the returned group name and keeps the returned id. saveState shows an error
 * state when no group is set. A groupId of -1 or below means nothing is chosen.
 */
package app.post.thread;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelnono.apps.android.app.activity.GroupSelectionActivity;
import com.belnerex.pelando.R;

import app.content.editor.EmptyViewFragment;
import app.common.coroutine.CoroutineUtils;

public class MainGroupPickerDelegate<T extends EmptyViewFragment & MainGroupPickerDelegate.MainGroupHost> {
    public final T host;

    public long groupId;

    public String groupName;

    public TextView groupView;

    public MainGroupPickerDelegate(T host,
                                   long groupId) {
        this.host = host;
        this.groupId = groupId;

        // The host's view must already exist when this is constructed, since the field is looked
        // up in it.
        groupView = host.getView().findViewById(R.id.post_thread_main_group);
        final Drawable groupIcon = CoroutineUtils.loadDrawable(
                this.host.requireContext(),
                R.drawable.ic_groups_24dp
        );
        groupView.setCompoundDrawablesWithIntrinsicBounds(groupIcon,null, null,null);
        // The lambda reads this.groupId at click time, so the screen opens with the latest
        // selection.
        groupView.setOnClickListener(v -> GroupSelectionActivity.startForResult(
                host,
                host.getMainGroupId(),
                this.groupId
        ));
    }

    public void onActivityResult(int requestCode,
                                 int result,
                                 Intent data) {
        switch (requestCode) {
            case 22147:
                if (result == Activity.RESULT_OK && data != null) {
                    final Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The text colour is reset only on the first successful pick, which also
                        // clears the error colour set by saveState.
                        if (!hasGroup()) {
                            groupView.setTextColor(
                                    ContextCompat.getColor(host.requireContext(),
                                            R.color.post_thread_non_editable_field_text
                                    )
                            );
                        }

                        // If the id extra is missing, getLong returns 0, which hasGroup counts as
                        // a selection.
                        groupId = extras.getLong("com.belnerex.pelando.extra:selected_main_group_id");
                        groupName = extras.getString("com.belnerex.pelando.extra:selected_main_group_name");
                        groupView.setText(groupName);
                    }
                }
                break;
        }
    }

    public boolean hasGroup() {
        return groupId > -1L;
    }

    /**
     * Doubles as validation: when no group is set it writes nothing, marks the field with error
     * text and colour, and returns false.
     */
    public boolean saveState(@NonNull Bundle outState) {
        if (hasGroup()) {
            outState.putLong("arg:main_group_id", groupId);
            return true;
        } else {
            groupView.setText(R.string.post_deal_discussion_thread_error_main_group);
            groupView.setTextColor(
                    ContextCompat.getColor(
                            host.requireContext(),
                            R.color.post_thread_error_text
                    )
            );
            return false;
        }
    }

    public interface MainGroupHost {
        long getMainGroupId();
    }
}
