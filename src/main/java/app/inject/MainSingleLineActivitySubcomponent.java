package app.inject;

import com.velrifen.ropes.ui.screens.singleline.MainSingleLineActivity;

import dagger.android.AndroidInjector;

/**
 * Injector of MainSingleLineActivity; AppComponents implements it and its factory by hand.
 */
public interface MainSingleLineActivitySubcomponent extends AndroidInjector<MainSingleLineActivity> {
  /**
   * The factory AppComponents implements to build a MainSingleLineActivity injector for each
   * instance.
   */
  interface Factory extends AndroidInjector.Factory<MainSingleLineActivity> {
  }
}
