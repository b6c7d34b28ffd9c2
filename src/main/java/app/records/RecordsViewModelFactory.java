/*
 * Builds a RecordsViewModel from a WelmemexRepository that it gets through a Provider.
 */
package app.records;

import app.data.local.WelmemexRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RecordsViewModel; each get builds a new view model.
 */
public final class RecordsViewModelFactory implements Factory<RecordsViewModel> {
  private final Provider<WelmemexRepository> provider;

  public RecordsViewModelFactory(Provider<WelmemexRepository> provider) {
    this.provider = provider;
  }

  @Override
  public RecordsViewModel get() {
    // The provider is asked again on every get, so whether view models share one repository
    // depends on how that provider is bound.
    return newInstance(provider.get());
  }

  public static RecordsViewModelFactory create(Provider<WelmemexRepository> provider) {
    return new RecordsViewModelFactory(provider);
  }

  public static RecordsViewModel newInstance(WelmemexRepository repository) {
    return new RecordsViewModel(repository);
  }
}
