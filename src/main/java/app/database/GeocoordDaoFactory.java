/*
 * Supplies a GeoCoordDao by pulling a GeocoordDatabase from its provider on each get call and
 * handing it to DatabaseModule.provideGeoCoordDao. The resulting DAO is the type that
 * GeocoordRepositoryFactory asks for through its own provider.
 */
package app.database;

import com.velrifen.ropes.data.local.geocoords.GeocoordDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import geocoords.dao.GeoCoordDao;

import javax.inject.Provider;

public final class GeocoordDaoFactory implements Factory<GeoCoordDao> {
  private final DatabaseModule module;

  private final Provider<GeocoordDatabase> databaseProvider;

  public GeocoordDaoFactory(DatabaseModule module,
      Provider<GeocoordDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GeoCoordDao get() {
    // The database is fetched on every call rather than held, so whether several DAOs share one
    // database depends on how the database provider is scoped.
    return provideGeocoordDao(module, databaseProvider.get());
  }

  public static GeocoordDaoFactory create(DatabaseModule module,
      Provider<GeocoordDatabase> databaseProvider) {
    return new GeocoordDaoFactory(module, databaseProvider);
  }

  /**
   * Throws if the module's provideGeoCoordDao returns null, so GeoCoordDao consumers always get a
   * value.
   */
  public static GeoCoordDao provideGeocoordDao(DatabaseModule instance,
      GeocoordDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeoCoordDao(database));
  }
}
