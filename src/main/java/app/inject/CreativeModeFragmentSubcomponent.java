package app.inject;

import app.ui.creative.CreativeModeFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of CreativeModeFragment; AppComponents implements it and its factory by hand.
 */
public interface CreativeModeFragmentSubcomponent extends AndroidInjector<CreativeModeFragment> {
  /**
   * The factory AppComponents implements to build a CreativeModeFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<CreativeModeFragment> {
  }
}
