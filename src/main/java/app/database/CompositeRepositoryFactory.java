package app.database;

import app.data.local.BoardRepository;
import app.data.repository.FigureDao;
import app.data.repository.FigureRecordDao;
import app.data.repository.LevelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that joins three DAOs from two databases into one BoardRepository:
 * FigureRecordDao from ropes, FigureDao and LevelDao from valleno.
 */
public final class CompositeRepositoryFactory implements Factory<BoardRepository> {
  private final Provider<FigureRecordDao> ropesDaoProvider;

  private final Provider<FigureDao> vallenoAltDaoProvider;

  private final Provider<LevelDao> vallenoDaoProvider;

  public CompositeRepositoryFactory(Provider<FigureRecordDao> ropesDaoProvider,
      Provider<FigureDao> vallenoAltDaoProvider, Provider<LevelDao> vallenoDaoProvider) {
    this.ropesDaoProvider = ropesDaoProvider;
    this.vallenoAltDaoProvider = vallenoAltDaoProvider;
    this.vallenoDaoProvider = vallenoDaoProvider;
  }

  /**
   * All three providers are resolved on each call, so every get may open or reuse up to two
   * databases.
   */
  @Override
  public BoardRepository get() {
    return provideCompositeRepository(ropesDaoProvider.get(), vallenoAltDaoProvider.get(), vallenoDaoProvider.get());
  }

  public static CompositeRepositoryFactory create(
      Provider<FigureRecordDao> ropesDaoProvider, Provider<FigureDao> vallenoAltDaoProvider,
      Provider<LevelDao> vallenoDaoProvider) {
    return new CompositeRepositoryFactory(ropesDaoProvider, vallenoAltDaoProvider, vallenoDaoProvider);
  }

  /**
   * Arguments go to RepositoryModule.createFigureRepository in the order ropes, alt, valleno;
   * swapping the two valleno DAOs would not compile, since their types differ.
   */
  public static BoardRepository provideCompositeRepository(FigureRecordDao ropesDao,
      FigureDao vallenoAltDao, LevelDao vallenoDao) {
    // Throws if createFigureRepository returns null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createFigureRepository(ropesDao, vallenoAltDao, vallenoDao));
  }
}
