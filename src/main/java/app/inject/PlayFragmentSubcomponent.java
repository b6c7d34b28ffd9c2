package app.inject;

import ui.play.PlayFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of PlayFragment; AppComponents implements it and its factory by hand.
 */
public interface PlayFragmentSubcomponent extends AndroidInjector<PlayFragment> {
  /**
   * The factory AppComponents implements to build a PlayFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<PlayFragment> {
  }
}
