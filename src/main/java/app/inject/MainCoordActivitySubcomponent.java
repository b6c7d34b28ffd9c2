package app.inject;

import com.velrifen.ropes.ui.screens.geocoords.MainCoordActivity;

import dagger.android.AndroidInjector;

/**
 * Injector of MainCoordActivity; AppComponents implements it and its factory by hand.
 */
public interface MainCoordActivitySubcomponent extends AndroidInjector<MainCoordActivity> {
  /**
   * The factory AppComponents implements to build a MainCoordActivity injector for each instance.
   */
  interface Factory extends AndroidInjector.Factory<MainCoordActivity> {
  }
}
