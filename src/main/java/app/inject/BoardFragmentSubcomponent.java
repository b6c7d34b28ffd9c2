package app.inject;

import app.valleno.board.BoardFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of BoardFragment; AppComponents implements it and its factory by hand.
 */
public interface BoardFragmentSubcomponent extends AndroidInjector<BoardFragment> {
  /**
   * The factory AppComponents implements to build a BoardFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<BoardFragment> {
  }
}
