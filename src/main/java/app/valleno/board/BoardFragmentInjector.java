package app.valleno.board;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of BoardFragment: sets its factory field directly, so that field cannot be
 * private.
 */
public final class BoardFragmentInjector {
    public static void injectFactory(BoardFragment target, ViewModelProvider.Factory viewModelFactory) {
        // A plain field write: each call replaces the factory the fragment holds.
        target.viewModelFactory = viewModelFactory;
    }
}
