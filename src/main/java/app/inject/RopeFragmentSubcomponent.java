package app.inject;

import ui.singleline.SingleLineGroupsFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of SingleLineGroupsFragment; AppComponents implements it and its factory by hand.
 */
public interface RopeFragmentSubcomponent extends AndroidInjector<SingleLineGroupsFragment> {
  /**
   * The factory AppComponents implements to build a SingleLineGroupsFragment injector, despite the
   * interface name.
   */
  interface Factory extends AndroidInjector.Factory<SingleLineGroupsFragment> {
  }
}
