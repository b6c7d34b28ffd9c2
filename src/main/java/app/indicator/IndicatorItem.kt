package app.indicator

/**
 * One dot of a pager's page indicator.
 */
data class IndicatorItem(val position: Int)
