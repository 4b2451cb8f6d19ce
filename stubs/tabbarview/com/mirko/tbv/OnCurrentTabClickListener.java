// Stand-in for the TabBarView library (com.mirko.tbv, not served): told when the tab that is
// already selected is tapped again.
package com.mirko.tbv;

public interface OnCurrentTabClickListener {
    void onCurrentTabClick(int position);
}
