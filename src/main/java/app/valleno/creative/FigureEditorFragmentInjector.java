package app.valleno.creative;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of FigureEditorFragment: sets its factory field directly, so that field
 * cannot be private.
 */
public final class FigureEditorFragmentInjector {
    public static void injectFactory(FigureEditorFragment target, ViewModelProvider.Factory viewModelFactory) {
        // A plain field write: each call replaces the factory the fragment holds.
        target.viewModelFactory = viewModelFactory;
    }
}
