/*
 * Builds MainViewModel from four repository providers. get asks each provider once per call, in
 * the order board, welmemex, single line, geocoord, and passes the results to newInstance; create
 * is a static shorthand for the constructor.
 */
package app.main;

import app.data.local.BoardRepository;
import app.data.local.GeoCoordRepository;
import app.data.local.SingleLineRepository;
import app.data.local.WelmemexRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for MainViewModel; each get builds a new view model.
 */
public final class MainViewModelFactory implements Factory<MainViewModel> {
  /**
   * Providers are stored rather than resolved, so no repository is fetched until get runs.
   */
  private final Provider<BoardRepository> boardRepositoryProvider;

  private final Provider<WelmemexRepository> welmemexRepositoryProvider;

  private final Provider<SingleLineRepository> singleLineRepositoryProvider;

  private final Provider<GeoCoordRepository> geoCoordRepositoryProvider;

  public MainViewModelFactory(
      Provider<BoardRepository> boardRepositoryProvider,
      Provider<WelmemexRepository> welmemexRepositoryProvider,
      Provider<SingleLineRepository> singleLineRepositoryProvider,
      Provider<GeoCoordRepository> geoCoordRepositoryProvider) {
    // The constructor only stores the providers and asks none of them for a repository.
    this.boardRepositoryProvider = boardRepositoryProvider;
    this.welmemexRepositoryProvider = welmemexRepositoryProvider;
    this.singleLineRepositoryProvider = singleLineRepositoryProvider;
    this.geoCoordRepositoryProvider = geoCoordRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The arguments follow MainViewModel's constructor order, board, welmemex, single line,
    // geocoord, and a fresh set of repositories is requested on every call.
    return newInstance(boardRepositoryProvider.get(), welmemexRepositoryProvider.get(),
        singleLineRepositoryProvider.get(), geoCoordRepositoryProvider.get());
  }

  public static MainViewModelFactory create(
      Provider<BoardRepository> boardRepositoryProvider,
      Provider<WelmemexRepository> welmemexRepositoryProvider,
      Provider<SingleLineRepository> singleLineRepositoryProvider,
      Provider<GeoCoordRepository> geoCoordRepositoryProvider) {
    // Passes the providers through in the same order the constructor takes them.
    return new MainViewModelFactory(boardRepositoryProvider, welmemexRepositoryProvider,
        singleLineRepositoryProvider, geoCoordRepositoryProvider);
  }

  public static MainViewModel newInstance(
      BoardRepository boardRepository,
      WelmemexRepository welmemexRepository,
      SingleLineRepository singleLineRepository,
      GeoCoordRepository geoCoordRepository) {
    // Needs no providers, so a view model can be built from repositories already at hand.
    return new MainViewModel(boardRepository, welmemexRepository, singleLineRepository,
        geoCoordRepository);
  }
}
