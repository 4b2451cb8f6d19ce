/*
 * Fills a spinner with a prompt row followed by one row per group from a cursor. Position 0 is
 * always the prompt text, and position n (n ≥ 1) reads cursor row n − 1, so bindView, getCount and
 * getItemId all shift by one. The cursor field starts null and is set from outside. While it is
 * null the spinner has no rows at all.
 */
package adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.batch.android.R;

import app.list.cursor.InflatingAdapter;

public final class GroupsSpinnerAdapter extends InflatingAdapter {

    public Cursor cursor = null;
    public final int promptRes;

    public GroupsSpinnerAdapter(LayoutInflater inflater, Cursor cursor, int promptText) {
        super(inflater);
        this.promptRes = promptText;
    }

    @Override
    public void bindView(View view, int position, boolean isDropDown) {
        TextView textView = (TextView) view.findViewById(R.id.text);

        if (position == 0) {
            int color;

            textView.setText(promptRes);

            // The prompt uses the hint color inside the open drop-down list and the normal item
            // color when it is shown as the closed spinner's selection.
            if (isDropDown) {
                color = com.belnerex.pelando.R.color.groups_spinner_hint_text;
            } else {
                color = com.belnerex.pelando.R.color.groups_spinner_item_text;
            }

            textView.setTextColor(androidx.core.content.ContextCompat.getColorStateList(view.getContext(), color));
        } else {
            Cursor cursor = this.cursor;

            if (cursor != null) {
                // If the cursor cannot move to that row, the view keeps whatever text and color it
                // already had.
                if (cursor.moveToPosition(position - 1)) {
                    cursor = this.cursor;
                    String text = cursor.getString(cursor.getColumnIndex("groups_title"));

                    textView.setText(text);
                    textView.setTextColor(androidx.core.content.ContextCompat.getColorStateList(view.getContext(),
                            com.belnerex.pelando.R.color.groups_spinner_item_text));
                }
            }
        }
    }

    @Override
    public int getDropDownLayoutId() {
        return com.belnerex.pelando.R.layout.groups_spinner_drop_down_item;
    }

    @Override
    public int getLayoutId() {
        return com.belnerex.pelando.R.layout.groups_spinner_item;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            // One extra row is counted for the prompt, so a cursor with 4 groups gives a count of
            // 5.
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // -1 is returned for the prompt row, for a null cursor and for a position the cursor
        // cannot reach. Otherwise the result is the groups_id column of cursor row position − 1.
        long groupId = -1;
        if (position != 0) {
            Cursor cursor = this.cursor;
            if (cursor != null && cursor.moveToPosition(position - 1)) {
                Cursor cursor2 = this.cursor;
                groupId = cursor2.getLong(cursor2.getColumnIndex("groups_id"));
            }
        }
        return groupId;
    }
}
