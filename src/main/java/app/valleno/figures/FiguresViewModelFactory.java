/*
 * Builds FiguresViewModel instances for Dagger. create wraps a BoardRepository provider, get
 * resolves that provider on every call, and newInstance is the step both paths end in, taking a
 * repository directly.
 */
package app.valleno.figures;

import app.data.local.BoardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FiguresViewModel; each get builds a new view model.
 */
public final class FiguresViewModelFactory implements Factory<FiguresViewModel> {
  private final Provider<BoardRepository> provider;

  public FiguresViewModelFactory(Provider<BoardRepository> provider) {
    this.provider = provider;
  }

  @Override
  public FiguresViewModel get() {
    // Each call resolves the provider again, so the repository's lifetime follows its own
    // binding's scope.
    return newInstance(provider.get());
  }

  public static FiguresViewModelFactory create(Provider<BoardRepository> provider) {
    return new FiguresViewModelFactory(provider);
  }

  public static FiguresViewModel newInstance(BoardRepository repository) {
    return new FiguresViewModel(repository);
  }
}
