package app.inject;

import app.singleline.SinglelineFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of SinglelineFragment; AppComponents implements it and its factory by hand.
 */
public interface SinglelineFragmentSubcomponent extends AndroidInjector<SinglelineFragment> {
  /**
   * The factory AppComponents implements to build a SinglelineFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<SinglelineFragment> {
  }
}
