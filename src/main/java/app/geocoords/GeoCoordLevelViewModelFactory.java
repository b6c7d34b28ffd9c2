/*
 * Holds a repository provider and builds a GeoCoordLevelViewModel from it on each get; create
 * wraps a provider, and newInstance builds the view model from a repository directly.
 */
package app.geocoords;

import app.data.local.GeoCoordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GeoCoordLevelViewModel; each get builds a new view model.
 */
public final class GeoCoordLevelViewModelFactory implements Factory<GeoCoordLevelViewModel> {
  private final Provider<GeoCoordRepository> provider;

  public GeoCoordLevelViewModelFactory(Provider<GeoCoordRepository> provider) {
    this.provider = provider;
  }

  @Override
  public GeoCoordLevelViewModel get() {
    // The provider is asked on every call, so its own scoping decides whether view models share
    // one repository.
    return newInstance(provider.get());
  }

  public static GeoCoordLevelViewModelFactory create(Provider<GeoCoordRepository> provider) {
    return new GeoCoordLevelViewModelFactory(provider);
  }

  public static GeoCoordLevelViewModel newInstance(GeoCoordRepository repository) {
    return new GeoCoordLevelViewModel(repository);
  }
}
