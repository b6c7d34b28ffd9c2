package app.ui.creative;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of CreativeModeFragment: sets its factory field directly, so that field
 * cannot be private.
 */
public final class CreativeModeFragmentInjector {
    public static void injectFactory(CreativeModeFragment target, ViewModelProvider.Factory viewModelFactory) {
        // A plain field write: each call replaces the factory the fragment holds.
        target.viewModelFactory = viewModelFactory;
    }
}
