package app.inject;

import app.inject2.SingleLinesFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of SingleLinesFragment; AppComponents implements it and its factory by hand.
 */
public interface SingleLinesFragmentSubcomponent extends AndroidInjector<SingleLinesFragment> {
  /**
   * The factory AppComponents implements to build a SingleLinesFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<SingleLinesFragment> {
  }
}
