/*
 * Builds a SingleLinePlayingFieldViewModel around a SingleLineRepository that it gets through a
 * Provider.
 */
package app.singleline;

import app.data.local.SingleLineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SingleLinePlayingFieldViewModel; each get builds a new view model.
 */
public final class SingleLinePlayingFieldViewModelFactory implements Factory<SingleLinePlayingFieldViewModel> {
  private final Provider<SingleLineRepository> provider;

  public SingleLinePlayingFieldViewModelFactory(Provider<SingleLineRepository> provider) {
    this.provider = provider;
  }

  @Override
  public SingleLinePlayingFieldViewModel get() {
    // The provider is read on each get rather than at construction, so building the factory does
    // not yet touch the repository.
    return newInstance(provider.get());
  }

  public static SingleLinePlayingFieldViewModelFactory create(
      Provider<SingleLineRepository> provider) {
    return new SingleLinePlayingFieldViewModelFactory(provider);
  }

  /**
   * Direct path that skips the provider when a repository is already at hand.
   */
  public static SingleLinePlayingFieldViewModel newInstance(SingleLineRepository repository) {
    return new SingleLinePlayingFieldViewModel(repository);
  }
}
