/*
 * Builds CoordPlayingFieldViewModel instances for Dagger from a GeoCoordRepository provider. get
 * resolves the provider and hands the repository to newInstance, and create only wraps a provider
 * in a new factory.
 */
package app.welmemex.adapter;

import app.data.local.GeoCoordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CoordPlayingFieldViewModel; each get builds a new view model.
 */
public final class CoordPlayingFieldViewModelFactory implements Factory<CoordPlayingFieldViewModel> {
  private final Provider<GeoCoordRepository> provider;

  public CoordPlayingFieldViewModelFactory(Provider<GeoCoordRepository> provider) {
    this.provider = provider;
  }

  @Override
  public CoordPlayingFieldViewModel get() {
    // The provider is asked again on every call, so any sharing of the repository between view
    // models comes from its binding's scope.
    return newInstance(provider.get());
  }

  public static CoordPlayingFieldViewModelFactory create(Provider<GeoCoordRepository> provider) {
    return new CoordPlayingFieldViewModelFactory(provider);
  }

  public static CoordPlayingFieldViewModel newInstance(GeoCoordRepository repository) {
    return new CoordPlayingFieldViewModel(repository);
  }
}
