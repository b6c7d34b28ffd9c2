package app.inject;

import viewmodel.di.AppViewModel;

import dagger.android.AndroidInjector;

/**
 * Injector of AppViewModel; AppComponents implements it and its factory by hand.
 */
public interface AppViewModelSubcomponent extends AndroidInjector<AppViewModel> {
  /**
   * The factory AppComponents implements to build an AppViewModel injector.
   */
  interface Factory extends AndroidInjector.Factory<AppViewModel> {
  }
}
