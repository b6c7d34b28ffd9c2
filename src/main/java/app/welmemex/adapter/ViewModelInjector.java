package app.welmemex.adapter;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of GeoCoordFragment: sets its factory field directly, so that field cannot be
 * private.
 */
public final class ViewModelInjector {
    /**
     * Assigns the field directly with no check; a later call replaces the earlier factory.
     */
    public static void injectFactory(GeoCoordFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
