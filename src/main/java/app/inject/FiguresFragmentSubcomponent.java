package app.inject;

import app.valleno.figures.FiguresFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of FiguresFragment; AppComponents implements it and its factory by hand.
 */
public interface FiguresFragmentSubcomponent extends AndroidInjector<FiguresFragment> {
  /**
   * The factory AppComponents implements to build a FiguresFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<FiguresFragment> {
  }
}
