package app.inject;

import com.velrifen.ropes.ui.MainActivity;

import dagger.android.AndroidInjector;

/**
 * Injector of MainActivity; AppComponents implements it and its factory by hand.
 */
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
  /**
   * The factory AppComponents implements to build a MainActivity injector.
   */
  interface Factory extends AndroidInjector.Factory<MainActivity> {
  }
}
