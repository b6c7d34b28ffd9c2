package app.welmemex.ui;

import app.data.local.WelmemexRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FlowsViewModel; each get builds a new view model.
 */
public final class WelmemexViewModelFactory implements Factory<FlowsViewModel> {
  private final Provider<WelmemexRepository> provider;

  public WelmemexViewModelFactory(Provider<WelmemexRepository> provider) {
    this.provider = provider;
  }

  @Override
  public FlowsViewModel get() {
    // Asks the provider on every call, so its scope decides whether view models share a
    // repository.
    return newInstance(provider.get());
  }

  public static WelmemexViewModelFactory create(Provider<WelmemexRepository> provider) {
    return new WelmemexViewModelFactory(provider);
  }

  /**
   * Builds the view model without needing a factory instance.
   */
  public static FlowsViewModel newInstance(WelmemexRepository repository) {
    return new FlowsViewModel(repository);
  }
}
