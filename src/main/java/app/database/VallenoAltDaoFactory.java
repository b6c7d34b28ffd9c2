package app.database;

import app.data.repository.FigureDao;

import com.velrifen.ropes.data.local.valleno.VallenoDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for FigureDao; it draws on the same VallenoDatabase provider as LevelDao.
 */
public final class VallenoAltDaoFactory implements Factory<FigureDao> {
  private final DatabaseModule module;

  private final Provider<VallenoDatabase> databaseProvider;

  public VallenoAltDaoFactory(DatabaseModule module,
      Provider<VallenoDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Each call pulls the database from the provider, so both valleno DAOs share it only if it is
   * scoped.
   */
  @Override
  public FigureDao get() {
    return provideVallenoAltDao(module, databaseProvider.get());
  }

  public static VallenoAltDaoFactory create(DatabaseModule module,
      Provider<VallenoDatabase> databaseProvider) {
    return new VallenoAltDaoFactory(module, databaseProvider);
  }

  /**
   * A null result from the module's provideGeoFiguresDao throws here, so FigureDao is never
   * injected as null.
   */
  public static FigureDao provideVallenoAltDao(DatabaseModule instance, VallenoDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeoFiguresDao(database));
  }
}
