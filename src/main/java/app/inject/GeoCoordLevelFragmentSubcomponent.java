package app.inject;

import app.geocoords.GeoCoordLevelFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of GeoCoordLevelFragment; AppComponents implements it and its factory by hand.
 */
public interface GeoCoordLevelFragmentSubcomponent extends AndroidInjector<GeoCoordLevelFragment> {
  /**
   * The factory AppComponents implements to build a GeoCoordLevelFragment injector for each
   * instance.
   */
  interface Factory extends AndroidInjector.Factory<GeoCoordLevelFragment> {
  }
}
