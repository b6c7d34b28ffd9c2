package app.inject;

import ui.fragments.MainFiguresFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of MainFiguresFragment; AppComponents implements it and its factory by hand.
 */
public interface MainFiguresFragmentSubcomponent extends AndroidInjector<MainFiguresFragment> {
  /**
   * The factory AppComponents implements to build a MainFiguresFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<MainFiguresFragment> {
  }
}
