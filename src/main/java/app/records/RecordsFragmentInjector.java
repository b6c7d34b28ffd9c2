package app.records;

import androidx.lifecycle.ViewModelProvider;

/**
 * Members injector of RecordsFragment: sets its factory field directly, so that field cannot be
 * private.
 */
public final class RecordsFragmentInjector {
    /**
     * A plain field write that does not check viewModelFactory for null.
     */
    public static void injectFactory(RecordsFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
