/*
 * Builds PlayViewModel instances for Dagger from a BoardRepository provider. get resolves the
 * provider on each call and passes the repository to newInstance, and create wraps a provider in a
 * new factory.
 */
package ui.play;

import app.data.local.BoardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PlayViewModel; each get builds a new view model.
 */
public final class PlayViewModelFactory implements Factory<PlayViewModel> {
  private final Provider<BoardRepository> provider;

  public PlayViewModelFactory(Provider<BoardRepository> provider) {
    this.provider = provider;
  }

  @Override
  public PlayViewModel get() {
    // Repository sharing between view models depends on the provider binding's scope.
    return newInstance(provider.get());
  }

  public static PlayViewModelFactory create(Provider<BoardRepository> provider) {
    return new PlayViewModelFactory(provider);
  }

  public static PlayViewModel newInstance(BoardRepository repository) {
    return new PlayViewModel(repository);
  }
}
