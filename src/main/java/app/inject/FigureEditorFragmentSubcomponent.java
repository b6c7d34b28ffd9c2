package app.inject;

import app.valleno.creative.FigureEditorFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of FigureEditorFragment; AppComponents implements it and its factory by hand.
 */
public interface FigureEditorFragmentSubcomponent extends AndroidInjector<FigureEditorFragment> {
  /**
   * The factory AppComponents implements to build a FigureEditorFragment injector for each
   * instance.
   */
  interface Factory extends AndroidInjector.Factory<FigureEditorFragment> {
  }
}
