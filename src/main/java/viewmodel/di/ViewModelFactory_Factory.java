/*
 * Builds a FlowViewModel from the repository that the injected provider supplies. It asks the
 * provider again on each get, so each view model gets whatever that provider returns at that
 * moment.
 */
package viewmodel.di;

import app.data.local.WelmemexRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FlowViewModel; each get builds a new view model.
 */
public final class ViewModelFactory_Factory implements Factory<FlowViewModel> {
  private final Provider<WelmemexRepository> provider;

  public ViewModelFactory_Factory(Provider<WelmemexRepository> provider) {
    this.provider = provider;
  }

  @Override
  public FlowViewModel get() {
    return newInstance(provider.get());
  }

  public static ViewModelFactory_Factory create(Provider<WelmemexRepository> provider) {
    return new ViewModelFactory_Factory(provider);
  }

  /**
   * This is static so that callers that already hold a repository can build a view model without a
   * provider.
   */
  public static FlowViewModel newInstance(WelmemexRepository repository) {
    return new FlowViewModel(repository);
  }
}
