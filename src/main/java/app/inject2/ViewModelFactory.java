/*
 * Constructs a SingleLinesViewModel from a SingleLineRepository fetched from its provider on each
 * get call, so every call yields a new view model.
 */
package app.inject2;

import app.data.local.SingleLineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelFactory implements Factory<SingleLinesViewModel> {
  private final Provider<SingleLineRepository> provider;

  public ViewModelFactory(Provider<SingleLineRepository> provider) {
    this.provider = provider;
  }

  @Override
  public SingleLinesViewModel get() {
    return newInstance(provider.get());
  }

  public static ViewModelFactory create(Provider<SingleLineRepository> provider) {
    return new ViewModelFactory(provider);
  }

  /**
   * Being static, this lets callers that already hold a repository build the view model without a
   * provider.
   */
  public static SingleLinesViewModel newInstance(SingleLineRepository repository) {
    return new SingleLinesViewModel(repository);
  }
}
