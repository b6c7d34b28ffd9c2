/*
 * Yields the FigureRecordDao that CompositeRepositoryFactory takes as its ropes argument. It gets
 * the DAO from a RopesDatabase provider through DatabaseModule.provideFigureRecordDao on each get
 * call.
 */
package app.database;

import app.data.repository.FigureRecordDao;

import com.velrifen.ropes.data.local.valleno.RopesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RopesDaoFactory implements Factory<FigureRecordDao> {
  private final DatabaseModule module;

  private final Provider<RopesDatabase> databaseProvider;

  public RopesDaoFactory(DatabaseModule module, Provider<RopesDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FigureRecordDao get() {
    return provideRopesDao(module, databaseProvider.get());
  }

  public static RopesDaoFactory create(DatabaseModule module,
      Provider<RopesDatabase> databaseProvider) {
    return new RopesDaoFactory(module, databaseProvider);
  }

  public static FigureRecordDao provideRopesDao(DatabaseModule instance, RopesDatabase database) {
    // checkNotNullFromProvides throws if provideFigureRecordDao returns null, so this method never
    // returns a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideFigureRecordDao(database));
  }
}
