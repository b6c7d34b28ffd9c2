/*
 * Builds FigureEditorViewModel instances for Dagger from a BoardRepository provider. get asks the
 * provider for a repository on every call, create wraps a provider in a new factory, and
 * newInstance builds a view model from a repository the caller already holds.
 */
package app.valleno.creative;

import app.data.local.BoardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FigureEditorViewModel; each get builds a new view model.
 */
public final class FigureEditorViewModelFactory implements Factory<FigureEditorViewModel> {
  private final Provider<BoardRepository> provider;

  public FigureEditorViewModelFactory(Provider<BoardRepository> provider) {
    this.provider = provider;
  }

  @Override
  public FigureEditorViewModel get() {
    // Whether two view models share one repository depends on how the BoardRepository binding is
    // scoped, not on this class.
    return newInstance(provider.get());
  }

  public static FigureEditorViewModelFactory create(Provider<BoardRepository> provider) {
    return new FigureEditorViewModelFactory(provider);
  }

  public static FigureEditorViewModel newInstance(BoardRepository repository) {
    return new FigureEditorViewModel(repository);
  }
}
