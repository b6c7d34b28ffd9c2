package app.database;

import app.welmemex.dao.WelmemexDao;

import com.velrifen.ropes.data.local.welmemex.WelmemexDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for WelmemexDao; it uses the same WelmemexDatabase provider as WelmemexLevelDao.
 */
public final class WelmemexAltDaoFactory implements Factory<WelmemexDao> {
  private final DatabaseModule module;

  private final Provider<WelmemexDatabase> databaseProvider;

  public WelmemexAltDaoFactory(DatabaseModule module,
      Provider<WelmemexDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * The database comes from the provider on each call, so sharing it with the other welmemex DAO
   * needs a scope.
   */
  @Override
  public WelmemexDao get() {
    return provideWelmemexAltDao(module, databaseProvider.get());
  }

  public static WelmemexAltDaoFactory create(DatabaseModule module,
      Provider<WelmemexDatabase> databaseProvider) {
    return new WelmemexAltDaoFactory(module, databaseProvider);
  }

  /**
   * A null from the module's provideGeoFlowsDao fails here with an exception instead of being
   * injected.
   */
  public static WelmemexDao provideWelmemexAltDao(DatabaseModule instance,
      WelmemexDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeoFlowsDao(database));
  }
}
