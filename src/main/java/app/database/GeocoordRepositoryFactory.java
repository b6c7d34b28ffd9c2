/*
 * Wraps a GeoCoordDao into a GeoCoordRepository through the singleton RepositoryModule.INSTANCE.
 * Unlike the database factories, it needs no module field, only a DAO provider.
 */
package app.database;

import app.data.local.GeoCoordRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import geocoords.dao.GeoCoordDao;

import javax.inject.Provider;

public final class GeocoordRepositoryFactory implements Factory<GeoCoordRepository> {
  private final Provider<GeoCoordDao> daoProvider;

  public GeocoordRepositoryFactory(Provider<GeoCoordDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public GeoCoordRepository get() {
    // The DAO provider is read on every get, so each call goes back through the provider and into
    // createGeoCoordRepository.
    return provideGeocoordRepository(daoProvider.get());
  }

  public static GeocoordRepositoryFactory create(Provider<GeoCoordDao> daoProvider) {
    return new GeocoordRepositoryFactory(daoProvider);
  }

  /**
   * Throws if RepositoryModule.createGeoCoordRepository returns null, so consumers always get a
   * repository.
   */
  public static GeoCoordRepository provideGeocoordRepository(GeoCoordDao dao) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createGeoCoordRepository(dao));
  }
}
