package app.ui.listeners

/**
 * Implemented by the game activities: leaving a game screen for the main menu, or going one back.
 */
interface NavigationListener {
    /**
     * BaseFragment calls these only on a host that implements this interface. Any other host
     * ignores the request.
     */
    fun navigateHome()

    fun navigateBack()
}
