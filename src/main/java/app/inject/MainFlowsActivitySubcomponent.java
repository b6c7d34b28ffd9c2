package app.inject;

import com.velrifen.ropes.ui.screens.welmemex.MainFlowsActivity;

import dagger.android.AndroidInjector;

/**
 * Injector of MainFlowsActivity; AppComponents implements it and its factory by hand.
 */
public interface MainFlowsActivitySubcomponent extends AndroidInjector<MainFlowsActivity> {
  /**
   * The factory AppComponents implements to build a MainFlowsActivity injector for each instance.
   */
  interface Factory extends AndroidInjector.Factory<MainFlowsActivity> {
  }
}
