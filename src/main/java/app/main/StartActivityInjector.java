/*
 * Hands four repositories to a StartActivity by writing each one straight into a field, with one
 * static setter per repository. Nothing here checks for null or for a field that is already set,
 * so the last call for a field wins.
 */
package app.main;

import app.data.local.BoardRepository;
import app.data.local.GeoCoordRepository;
import app.data.local.SingleLineRepository;
import app.data.local.WelmemexRepository;

import com.velrifen.ropes.ui.StartActivity;

/**
 * Members injector of StartActivity: sets its four repository fields directly, so they cannot be
 * private.
 */
public final class StartActivityInjector {
    public static void injectBoardRepository(StartActivity target, BoardRepository boardRepository) {
        target.boardRepository = boardRepository;
    }

    public static void injectWelmemexRepository(StartActivity target, WelmemexRepository welmemexRepository) {
        // The welmemex repository goes into the field named geoflowsRepository.
        target.geoflowsRepository = welmemexRepository;
    }

    public static void injectSingleLineRepository(StartActivity target, SingleLineRepository singleLineRepository) {
        target.singleLineRepository = singleLineRepository;
    }

    public static void injectGeoCoordRepository(StartActivity target, GeoCoordRepository geoCoordRepository) {
        target.geoCoordRepository = geoCoordRepository;
    }
}
