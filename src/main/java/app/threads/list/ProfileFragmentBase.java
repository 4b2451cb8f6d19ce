/*
 * Abstract pager fragment base that fixes the page type to DealListFragment; its onCreate only
 * defers to the superclass.
 */
package app.threads.list;

import android.os.Bundle;

import app.profile.tabs.GroupThreadsPagerAdapter;

public abstract class ProfileFragmentBase<PA extends GroupThreadsPagerAdapter>
        extends GroupPagerFragment<DealListFragment, PA> {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
