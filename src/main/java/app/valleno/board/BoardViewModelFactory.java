/*
 * Builds a BoardViewModel around a BoardRepository that it gets through a Provider.
 */
package app.valleno.board;

import app.data.local.BoardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BoardViewModel; each get builds a new view model.
 */
public final class BoardViewModelFactory implements Factory<BoardViewModel> {
  private final Provider<BoardRepository> provider;

  public BoardViewModelFactory(Provider<BoardRepository> provider) {
    this.provider = provider;
  }

  @Override
  public BoardViewModel get() {
    // The provider is read on every get, so each view model gets whatever repository the provider
    // returns at that moment.
    return newInstance(provider.get());
  }

  public static BoardViewModelFactory create(Provider<BoardRepository> provider) {
    return new BoardViewModelFactory(provider);
  }

  public static BoardViewModel newInstance(BoardRepository repository) {
    return new BoardViewModel(repository);
  }
}
