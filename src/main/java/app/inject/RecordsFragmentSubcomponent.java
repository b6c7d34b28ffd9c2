package app.inject;

import app.records.RecordsFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of RecordsFragment; AppComponents implements it and its factory by hand.
 */
public interface RecordsFragmentSubcomponent extends AndroidInjector<RecordsFragment> {
  /**
   * The factory AppComponents implements to build a RecordsFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<RecordsFragment> {
  }
}
