/*
 * Builds a page fragment from view type, group, size and index range.
 */
package app.ui.pager

import androidx.fragment.app.Fragment

fun interface FragmentFactory<H: Fragment> {
    fun createFragment(viewType: Int, groupId: Int, size: Int, range: Pair<Int, Int>): H
}
