package app.database;

import app.welmemex.dao.WelmemexLevelDao;

import com.velrifen.ropes.data.local.welmemex.WelmemexDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for WelmemexLevelDao, which it takes from a WelmemexDatabase through the module.
 */
public final class WelmemexDaoFactory implements Factory<WelmemexLevelDao> {
  private final DatabaseModule module;

  private final Provider<WelmemexDatabase> databaseProvider;

  public WelmemexDaoFactory(DatabaseModule module,
      Provider<WelmemexDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Fetches the database at call time rather than at construction, so building the factory opens
   * nothing.
   */
  @Override
  public WelmemexLevelDao get() {
    return provideWelmemexDao(module, databaseProvider.get());
  }

  public static WelmemexDaoFactory create(DatabaseModule module,
      Provider<WelmemexDatabase> databaseProvider) {
    return new WelmemexDaoFactory(module, databaseProvider);
  }

  /**
   * Throws if the module's provideWelmemexLevelsDao returns null; callers can rely on a non-null
   * WelmemexLevelDao.
   */
  public static WelmemexLevelDao provideWelmemexDao(DatabaseModule instance,
      WelmemexDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideWelmemexLevelsDao(database));
  }
}
