package app.valleno.figures;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of FiguresFragment: sets its factory field directly, so that field cannot be
 * private.
 */
public final class FiguresFragmentInjector {
    public static void injectFactory(FiguresFragment target, ViewModelProvider.Factory viewModelFactory) {
        // A plain field write: each call replaces the factory the fragment holds.
        target.viewModelFactory = viewModelFactory;
    }
}
