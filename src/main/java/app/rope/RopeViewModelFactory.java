/*
 * Builds a SingleLineGroupViewModel around a SingleLineRepository that it gets through a Provider.
 */
package app.rope;

import app.data.local.SingleLineRepository;

import ui.singleline.SingleLineGroupViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SingleLineGroupViewModel; each get builds a new view model.
 */
public final class RopeViewModelFactory implements Factory<SingleLineGroupViewModel> {
  private final Provider<SingleLineRepository> provider;

  public RopeViewModelFactory(Provider<SingleLineRepository> provider) {
    this.provider = provider;
  }

  @Override
  public SingleLineGroupViewModel get() {
    // Each get asks the provider for a repository and wraps it in a new view model; nothing is
    // cached here.
    return newInstance(provider.get());
  }

  /**
   * Static form of the constructor.
   */
  public static RopeViewModelFactory create(Provider<SingleLineRepository> provider) {
    return new RopeViewModelFactory(provider);
  }

  public static SingleLineGroupViewModel newInstance(SingleLineRepository repository) {
    return new SingleLineGroupViewModel(repository);
  }
}
