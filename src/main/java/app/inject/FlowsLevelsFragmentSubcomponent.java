package app.inject;

import app.welmemex.levels.FlowsLevelsFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of FlowsLevelsFragment; AppComponents implements it and its factory by hand.
 */
public interface FlowsLevelsFragmentSubcomponent extends AndroidInjector<FlowsLevelsFragment> {
  /**
   * The factory AppComponents implements to build a FlowsLevelsFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<FlowsLevelsFragment> {
  }
}
