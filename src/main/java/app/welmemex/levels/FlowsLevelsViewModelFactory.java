package app.welmemex.levels;

import app.data.local.WelmemexRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FlowsLevelsViewModel; each get builds a new view model.
 */
public final class FlowsLevelsViewModelFactory implements Factory<FlowsLevelsViewModel> {
  private final Provider<WelmemexRepository> provider;

  public FlowsLevelsViewModelFactory(Provider<WelmemexRepository> provider) {
    this.provider = provider;
  }

  @Override
  public FlowsLevelsViewModel get() {
    // Asks the provider on every call, so its scope decides whether view models share a
    // repository.
    return newInstance(provider.get());
  }

  public static FlowsLevelsViewModelFactory create(Provider<WelmemexRepository> provider) {
    return new FlowsLevelsViewModelFactory(provider);
  }

  /**
   * Builds the view model without needing a factory instance.
   */
  public static FlowsLevelsViewModel newInstance(WelmemexRepository repository) {
    return new FlowsLevelsViewModel(repository);
  }
}
