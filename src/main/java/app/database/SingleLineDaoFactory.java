/*
 * Takes a SingleLineDatabase from its provider on each get call and asks
 * DatabaseModule.provideSingleLineDao for the DAO. SingleLineRepositoryFactory takes this DAO
 * type, which makes this the step between the single-line database and its repository.
 */
package app.database;

import singleline.dao.SingleLineDao;

import com.velrifen.ropes.data.local.singleline.SingleLineDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleLineDaoFactory implements Factory<SingleLineDao> {
  private final DatabaseModule module;

  private final Provider<SingleLineDatabase> databaseProvider;

  public SingleLineDaoFactory(DatabaseModule module,
      Provider<SingleLineDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SingleLineDao get() {
    // Fetching the database per call rather than storing it keeps this factory's state limited to
    // its two constructor arguments.
    return provideSingleLineDao(module, databaseProvider.get());
  }

  public static SingleLineDaoFactory create(DatabaseModule module,
      Provider<SingleLineDatabase> databaseProvider) {
    return new SingleLineDaoFactory(module, databaseProvider);
  }

  /**
   * Throws if the module's provideSingleLineDao returns null; SingleLineRepository never receives a
   * null DAO.
   */
  public static SingleLineDao provideSingleLineDao(DatabaseModule instance,
      SingleLineDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideSingleLineDao(database));
  }
}
