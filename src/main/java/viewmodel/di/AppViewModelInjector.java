package viewmodel.di;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of AppViewModel: sets its factory field directly, so that field cannot be
 * private.
 */
public final class AppViewModelInjector {
    /**
     * Stores the given factory as is, replacing any earlier one. A null factory is not rejected.
     */
    public static void injectFactory(AppViewModel target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
