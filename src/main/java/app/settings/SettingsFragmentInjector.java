package app.settings;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of SettingsFragment: sets its factory field directly, so that field cannot be
 * private.
 */
public final class SettingsFragmentInjector {
    public static void injectFactory(SettingsFragment target, ViewModelProvider.Factory viewModelFactory) {
        // A plain field write: each call replaces the factory the fragment holds.
        target.viewModelFactory = viewModelFactory;
    }
}
