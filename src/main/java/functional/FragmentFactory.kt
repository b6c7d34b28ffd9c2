/*
 * Builds a fragment of type H from a type code, two optional values and a range.
 */
package functional

import androidx.fragment.app.Fragment

fun interface FragmentFactory<H : Fragment> {
    fun create(type: Int, v1: Int?, v2: Int?, range: Pair<Int, Int>): H

    companion object
}
