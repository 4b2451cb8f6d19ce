/*
 * Base for a tabbed pager scoped to one group and one thread type. On first creation both values
 * come from the fragment arguments, and after recreation from saved state. The starting tab is
 * applied only on first creation, so a recreated pager keeps the page it had.
 */
package app.threads.list;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.belnerex.pelando.R;

import app.content.editor.BaseSwipeRefreshFragment;
import app.content.editor.TabbedPagerFragment;
import app.profile.tabs.GroupPagerAdapter;

public abstract class GroupPagerFragment<F extends BaseSwipeRefreshFragment, PA extends GroupPagerAdapter<F>> extends TabbedPagerFragment<F, PA> {
    public PepperGroup group = null;
    public long threadTypeId = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            Bundle arguments = getArguments();
            this.group = (PepperGroup) arguments.getParcelable("arg:group");
            this.threadTypeId = arguments.getLong("arg:thread_type_id", 0L);
            return;
        }
        this.group = (PepperGroup) bundle.getParcelable("state:group");
        // The fallback here is -1, unlike 0 from the arguments; it only applies if the saved key
        // is absent, and this class's onSaveInstanceState writes it each time.
        this.threadTypeId = bundle.getLong("state:thread_type_id", -1L);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("state:group", this.group);
        bundle.putLong("state:thread_type_id", this.threadTypeId);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        updatePagerVisibility();
        if (bundle == null) {
            // Uses arg:selected_tab when the caller supplied it, otherwise the subclass's default
            // tab.
            this.viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", getDefaultTab()));
        }
    }

    @Override
    public abstract PA createAdapter();

    public abstract int getDefaultTab();
}
