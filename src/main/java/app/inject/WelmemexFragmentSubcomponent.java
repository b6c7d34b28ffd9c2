package app.inject;

import app.welmemex.ui.FlowsFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of FlowsFragment; AppComponents implements it and its factory by hand.
 */
public interface WelmemexFragmentSubcomponent extends AndroidInjector<FlowsFragment> {
  /**
   * The factory AppComponents implements to build a FlowsFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<FlowsFragment> {
  }
}
