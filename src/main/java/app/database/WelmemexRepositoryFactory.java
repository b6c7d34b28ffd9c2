package app.database;

import app.data.local.WelmemexRepository;
import app.welmemex.dao.WelmemexDao;
import app.welmemex.dao.WelmemexLevelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that combines both welmemex DAOs into one WelmemexRepository.
 */
public final class WelmemexRepositoryFactory implements Factory<WelmemexRepository> {
  private final Provider<WelmemexLevelDao> welmemexDaoProvider;

  private final Provider<WelmemexDao> welmemexAltDaoProvider;

  public WelmemexRepositoryFactory(Provider<WelmemexLevelDao> welmemexDaoProvider,
      Provider<WelmemexDao> welmemexAltDaoProvider) {
    this.welmemexDaoProvider = welmemexDaoProvider;
    this.welmemexAltDaoProvider = welmemexAltDaoProvider;
  }

  /**
   * Both DAOs come from providers on each call; whether they share one WelmemexDatabase depends on
   * its scope.
   */
  @Override
  public WelmemexRepository get() {
    return provideWelmemexRepository(welmemexDaoProvider.get(), welmemexAltDaoProvider.get());
  }

  public static WelmemexRepositoryFactory create(Provider<WelmemexLevelDao> welmemexDaoProvider,
      Provider<WelmemexDao> welmemexAltDaoProvider) {
    return new WelmemexRepositoryFactory(welmemexDaoProvider, welmemexAltDaoProvider);
  }

  /**
   * Argument order matches RepositoryModule.createWelmemexRepository: the level DAO first, then
   * WelmemexDao. A null result throws.
   */
  public static WelmemexRepository provideWelmemexRepository(WelmemexLevelDao welmemexDao,
      WelmemexDao welmemexAltDao) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createWelmemexRepository(welmemexDao, welmemexAltDao));
  }
}
