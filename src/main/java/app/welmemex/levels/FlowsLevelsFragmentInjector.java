package app.welmemex.levels;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of FlowsLevelsFragment: sets its factory field directly, so that field cannot
 * be private.
 */
public final class FlowsLevelsFragmentInjector {
    /**
     * Assigns the field directly with no check; a later call replaces the earlier factory.
     */
    public static void injectFactory(FlowsLevelsFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
