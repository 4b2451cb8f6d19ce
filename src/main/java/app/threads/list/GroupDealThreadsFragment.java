package app.threads.list;

import android.os.Bundle;

import app.profile.tabs.GroupPagerAdapter2;
import com.belnerex.pelando.R;

public class GroupDealThreadsFragment extends ProfileFragmentBase<GroupPagerAdapter2> {

    @Override
    public GroupPagerAdapter2 createAdapter() {
        // The number of tabs follows the titles array, and groupId is passed to the pager.
        return new GroupPagerAdapter2(getChildFragmentManager(), getResources().getStringArray(R.array.tab_titles_group_deal_threads), groupId);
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
