package app.inject;

import geocoord.groups.CoordGroupFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of CoordGroupFragment; AppComponents implements it and its factory by hand.
 */
public interface CoordsFragmentSubcomponent extends AndroidInjector<CoordGroupFragment> {
  /**
   * The factory AppComponents implements to build a CoordGroupFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<CoordGroupFragment> {
  }
}
