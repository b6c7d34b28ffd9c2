/*
 * Turns a SingleLineDao into a SingleLineRepository through RepositoryModule.INSTANCE. This is the
 * last data step before ViewModelFactory, which takes a SingleLineRepository provider to build
 * SingleLinesViewModel.
 */
package app.database;

import app.data.local.SingleLineRepository;
import singleline.dao.SingleLineDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleLineRepositoryFactory implements Factory<SingleLineRepository> {
  private final Provider<SingleLineDao> daoProvider;

  public SingleLineRepositoryFactory(Provider<SingleLineDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SingleLineRepository get() {
    // Each get call fetches a DAO from the provider and passes it to createSingleLineRepository;
    // this class caches nothing between calls.
    return provideSingleLineRepository(daoProvider.get());
  }

  public static SingleLineRepositoryFactory create(Provider<SingleLineDao> daoProvider) {
    return new SingleLineRepositoryFactory(daoProvider);
  }

  /**
   * Throws if RepositoryModule.createSingleLineRepository returns null, so the view model never
   * receives a null repository.
   */
  public static SingleLineRepository provideSingleLineRepository(SingleLineDao dao) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createSingleLineRepository(dao));
  }
}
