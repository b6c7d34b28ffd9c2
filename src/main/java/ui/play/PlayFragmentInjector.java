package ui.play;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of PlayFragment: sets its factory field directly, so that field cannot be
 * private.
 */
public final class PlayFragmentInjector {
    /**
     * Assigns the field directly with no check; a later call replaces the earlier factory.
     */
    public static void injectFactory(PlayFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
