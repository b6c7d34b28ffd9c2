package app.singleline;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of SinglelineFragment: sets its factory field directly, so that field cannot
 * be private.
 */
public final class SinglelineFragmentInjector {
    public static void injectFactory(SinglelineFragment target, ViewModelProvider.Factory viewModelFactory) {
        // A plain field write: each call replaces the factory the fragment holds.
        target.viewModelFactory = viewModelFactory;
    }
}
