package app.ui.pager

import androidx.lifecycle.LiveData

interface FigureActionListener<T> {
    /**
     * A null result or an empty list leaves the page unchanged.
     */
    fun provideItems(size: Int, group: Int?, creative: Boolean = false): LiveData<List<T>>?
    fun selectItem(item: T)
}
