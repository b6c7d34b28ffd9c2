package app.main;

import androidx.lifecycle.ViewModelProvider;

import com.velrifen.ropes.ui.MainActivity;

/**
 * Members injector of MainActivity: sets its factory field directly, so that field cannot be
 * private.
 */
public final class MainActivityMembersInjector {
    /**
     * A plain field write that does not check viewModelFactory for null.
     */
    public static void injectFactory(MainActivity target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
