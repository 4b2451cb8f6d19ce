package app.common.coroutine

import androidx.viewpager2.widget.ViewPager2

/**
 * The tag under which a FragmentStateAdapter adds the fragment of the current page: "f" and the
 * page's item id.
 */
val ViewPager2.currentFragmentTag: String
    get() = "f" + (adapter?.getItemId(currentItem) ?: currentItem.toLong())
