package app.rope;

import androidx.lifecycle.ViewModelProvider;

import ui.singleline.SingleLineGroupsFragment;

/**
 * Members injector of SingleLineGroupsFragment: sets its factory field directly, so that field
 * cannot be private.
 */
public final class RopeFragmentInjector {
    public static void injectFactory(SingleLineGroupsFragment target, ViewModelProvider.Factory viewModelFactory) {
        // A plain field write: each call replaces the factory the fragment holds.
        target.viewModelFactory = viewModelFactory;
    }
}
