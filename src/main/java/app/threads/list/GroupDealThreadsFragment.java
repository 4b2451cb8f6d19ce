package app.threads.list;

import android.os.Bundle;

import app.profile.tabs.GroupThreadsPagerAdapter;
import com.belnerex.pelando.R;

public class GroupDealThreadsFragment extends ProfileFragmentBase<GroupThreadsPagerAdapter> {

    @Override
    public GroupThreadsPagerAdapter createAdapter() {
        // The number of tabs follows the titles array, and the group is passed to the pager.
        return new GroupThreadsPagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.tab_titles_group_deal_threads), group);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getDefaultTab() {
        // Opens on the first tab.
        return 0;
    }
}
