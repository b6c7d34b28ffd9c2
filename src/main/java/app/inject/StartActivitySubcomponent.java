package app.inject;

import com.velrifen.ropes.ui.StartActivity;

import dagger.android.AndroidInjector;

/**
 * Injector of StartActivity; AppComponents implements it and its factory by hand.
 */
public interface StartActivitySubcomponent extends AndroidInjector<StartActivity> {
  /**
   * The factory AppComponents implements to build a StartActivity injector.
   */
  interface Factory extends AndroidInjector.Factory<StartActivity> {
  }
}
