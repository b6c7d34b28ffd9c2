/*
 * Assigns the fragment's viewModelFactory field directly, so that field must be accessible from
 * this package.
 */
package app.inject2;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelInjector {
    public static void injectFactory(SingleLinesFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
