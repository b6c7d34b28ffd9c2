package app.inject;

import app.welmemex.adapter.GeoCoordFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of GeoCoordFragment; AppComponents implements it and its factory by hand.
 */
public interface GeoCoordFragmentSubcomponent extends AndroidInjector<GeoCoordFragment> {
  /**
   * The factory AppComponents implements to build a GeoCoordFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<GeoCoordFragment> {
  }
}
