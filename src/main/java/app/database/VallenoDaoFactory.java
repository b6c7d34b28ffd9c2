package app.database;

import app.data.repository.LevelDao;

import com.velrifen.ropes.data.local.valleno.VallenoDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LevelDao, which it takes from a VallenoDatabase through the module.
 */
public final class VallenoDaoFactory implements Factory<LevelDao> {
  private final DatabaseModule module;

  private final Provider<VallenoDatabase> databaseProvider;

  public VallenoDaoFactory(DatabaseModule module,
      Provider<VallenoDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Resolves the database lazily on each get, so it is only opened when the DAO is first needed.
   */
  @Override
  public LevelDao get() {
    return provideVallenoDao(module, databaseProvider.get());
  }

  public static VallenoDaoFactory create(DatabaseModule module,
      Provider<VallenoDatabase> databaseProvider) {
    return new VallenoDaoFactory(module, databaseProvider);
  }

  /**
   * Throws if the module's provideGeoFigureLevelsDao returns null, so injected LevelDao values are
   * never null.
   */
  public static LevelDao provideVallenoDao(DatabaseModule instance, VallenoDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeoFigureLevelsDao(database));
  }
}
