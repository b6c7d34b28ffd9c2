/*
 * Builds a SettingsViewModel from four repositories (board, welmemex, single-line and geo-coord),
 * each reached through its own Provider. The providers are stored at construction and read only
 * when get is called, so the repositories are looked up once per view model, at that time.
 */
package app.settings;

import app.data.local.BoardRepository;
import app.data.local.GeoCoordRepository;
import app.data.local.SingleLineRepository;
import app.data.local.WelmemexRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SettingsViewModel; each get builds a new view model.
 */
public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
  private final Provider<BoardRepository> boardRepositoryProvider;

  private final Provider<WelmemexRepository> welmemexRepositoryProvider;

  private final Provider<SingleLineRepository> singleLineRepositoryProvider;

  private final Provider<GeoCoordRepository> geoCoordRepositoryProvider;

  /**
   * No provider is checked for null here; a null one fails only when get is called.
   */
  public SettingsViewModelFactory(
      Provider<BoardRepository> boardRepositoryProvider,
      Provider<WelmemexRepository> welmemexRepositoryProvider,
      Provider<SingleLineRepository> singleLineRepositoryProvider,
      Provider<GeoCoordRepository> geoCoordRepositoryProvider) {
    this.boardRepositoryProvider = boardRepositoryProvider;
    this.welmemexRepositoryProvider = welmemexRepositoryProvider;
    this.singleLineRepositoryProvider = singleLineRepositoryProvider;
    this.geoCoordRepositoryProvider = geoCoordRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The argument order matches the SettingsViewModel constructor. Because all four types differ,
    // a mix-up fails to compile rather than passing the wrong repository.
    return newInstance(boardRepositoryProvider.get(), welmemexRepositoryProvider.get(),
        singleLineRepositoryProvider.get(), geoCoordRepositoryProvider.get());
  }

  /**
   * Static form of the constructor, with the same argument order.
   */
  public static SettingsViewModelFactory create(
      Provider<BoardRepository> boardRepositoryProvider,
      Provider<WelmemexRepository> welmemexRepositoryProvider,
      Provider<SingleLineRepository> singleLineRepositoryProvider,
      Provider<GeoCoordRepository> geoCoordRepositoryProvider) {
    return new SettingsViewModelFactory(boardRepositoryProvider, welmemexRepositoryProvider,
        singleLineRepositoryProvider, geoCoordRepositoryProvider);
  }

  /**
   * Takes repositories that are already resolved, for callers that hold them directly rather than
   * through providers.
   */
  public static SettingsViewModel newInstance(
      BoardRepository boardRepository,
      WelmemexRepository welmemexRepository,
      SingleLineRepository singleLineRepository,
      GeoCoordRepository geoCoordRepository) {
    return new SettingsViewModel(boardRepository, welmemexRepository, singleLineRepository,
        geoCoordRepository);
  }
}
