package app.inject;

import com.velrifen.ropes.ui.screens.valleno.MainBoardActivity;

import dagger.android.AndroidInjector;

/**
 * Injector of MainBoardActivity; AppComponents implements it and its factory by hand.
 */
public interface MainBoardActivitySubcomponent extends AndroidInjector<MainBoardActivity> {
  /**
   * The factory AppComponents implements to build a MainBoardActivity injector for each instance.
   */
  interface Factory extends AndroidInjector.Factory<MainBoardActivity> {
  }
}
