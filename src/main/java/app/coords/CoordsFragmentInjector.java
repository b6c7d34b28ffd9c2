package app.coords;

import androidx.lifecycle.ViewModelProvider;

import geocoord.groups.CoordGroupFragment;

/**
 * Members injector of CoordGroupFragment: sets its factory field directly, so that field cannot
 * be private.
 */
public final class CoordsFragmentInjector {
    /**
     * Overwrites any factory already in the field; a null argument is stored as is.
     */
    public static void injectFactory(CoordGroupFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
