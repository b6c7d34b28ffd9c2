package app.welmemex.ui;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of FlowsFragment: sets its factory field directly, so that field cannot be
 * private.
 */
public final class WelmemexFragmentInjector {
    public static void injectFactory(FlowsFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
