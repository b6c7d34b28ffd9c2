package app.ui.pager

import androidx.fragment.app.Fragment

fun interface FragmentFactory<H: Fragment> {
    /**
     * The range pair carries the page's start and end bounds.
     */
    fun createFragment(group: Int, size: Int, page: Int, range: Pair<Int, Int>): H
}
