package app.geocoords;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of GeoCoordLevelFragment: sets its factory field directly, so that field
 * cannot be private.
 */
public final class GeoCoordLevelFragmentInjector {
    /**
     * Overwrites any factory already in the field; a null argument is stored as is.
     */
    public static void injectFactory(GeoCoordLevelFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
