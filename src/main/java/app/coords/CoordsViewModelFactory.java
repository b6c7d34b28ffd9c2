/*
 * Holds a repository provider and builds a CoordGroupViewModel from it on each get; create wraps a
 * provider, and newInstance builds the view model from a repository directly.
 */
package app.coords;

import app.data.local.GeoCoordRepository;

import geocoord.groups.CoordGroupViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CoordGroupViewModel; each get builds a new view model.
 */
public final class CoordsViewModelFactory implements Factory<CoordGroupViewModel> {
  private final Provider<GeoCoordRepository> provider;

  public CoordsViewModelFactory(Provider<GeoCoordRepository> provider) {
    this.provider = provider;
  }

  @Override
  public CoordGroupViewModel get() {
    // The provider is asked on every call, so its own scoping decides whether view models share
    // one repository.
    return newInstance(provider.get());
  }

  public static CoordsViewModelFactory create(Provider<GeoCoordRepository> provider) {
    return new CoordsViewModelFactory(provider);
  }

  public static CoordGroupViewModel newInstance(GeoCoordRepository repository) {
    return new CoordGroupViewModel(repository);
  }
}
