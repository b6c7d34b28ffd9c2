/*
 * Builds a CreativeModeViewModel around a WelmemexRepository that it gets through a Provider.
 */
package app.ui.creative;

import app.data.local.WelmemexRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CreativeModeViewModel; each get builds a new view model.
 */
public final class CreativeModeViewModelFactory implements Factory<CreativeModeViewModel> {
  private final Provider<WelmemexRepository> provider;

  public CreativeModeViewModelFactory(Provider<WelmemexRepository> provider) {
    this.provider = provider;
  }

  @Override
  public CreativeModeViewModel get() {
    // Each call returns a new view model; the provider decides whether the repository behind it is
    // shared.
    return newInstance(provider.get());
  }

  public static CreativeModeViewModelFactory create(Provider<WelmemexRepository> provider) {
    return new CreativeModeViewModelFactory(provider);
  }

  /**
   * Skips the provider for callers that already hold a repository.
   */
  public static CreativeModeViewModel newInstance(WelmemexRepository repository) {
    return new CreativeModeViewModel(repository);
  }
}
