package app.inject;

import app.settings.SettingsFragment;

import dagger.android.AndroidInjector;

/**
 * Injector of SettingsFragment; AppComponents implements it and its factory by hand.
 */
public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
  /**
   * The factory AppComponents implements to build a SettingsFragment injector.
   */
  interface Factory extends AndroidInjector.Factory<SettingsFragment> {
  }
}
