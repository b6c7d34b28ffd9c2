/*
 * Wraps DAOs in the Local* repository classes and returns them typed as their repository
 * interfaces, so callers see only the interface. It holds no state, and each call builds a new
 * repository object. The DAOs it needs come from DatabaseModule's provide...Dao methods.
 */
package app.database

import app.data.local.BoardRepository
import app.data.local.GeoCoordRepository
import app.data.local.LocalBoardRepository
import app.data.local.LocalGeoCoordRepository
import app.data.local.LocalGeoflowsRepository
import app.data.local.LocalSingleLineRepository
import app.data.local.SingleLineRepository
import app.data.local.WelmemexRepository
import app.data.repository.FigureDao
import app.data.repository.FigureRecordDao
import app.data.repository.LevelDao
import app.welmemex.dao.WelmemexDao
import app.welmemex.dao.WelmemexLevelDao
import geocoords.dao.GeoCoordDao
import singleline.dao.SingleLineDao

object RepositoryModule {

    fun createSingleLineRepository(singleLineDao: SingleLineDao): SingleLineRepository {
        return LocalSingleLineRepository(singleLineDao)
    }

    fun createGeoCoordRepository(geoCoordDao: GeoCoordDao): GeoCoordRepository {
        return LocalGeoCoordRepository(geoCoordDao)
    }

    fun createFigureRepository(
        figureRecordDao: FigureRecordDao,
        geoFiguresDao: FigureDao,
        geoFigureLevelsDao: LevelDao,
    ): BoardRepository {
        // Arguments pass through in parameter order. The three DAO types all differ, so a swapped
        // argument fails to compile instead of silently mixing up DAOs.
        return LocalBoardRepository(figureRecordDao, geoFiguresDao, geoFigureLevelsDao)
    }

    fun createWelmemexRepository(
        welmeMexLevelsDao: WelmemexLevelDao,
        geoFlowsDao: WelmemexDao,
    ): WelmemexRepository {
        // The level DAO goes first and the flow DAO second. The WelmemexRepository returned is a
        // LocalGeoflowsRepository.
        return LocalGeoflowsRepository(welmeMexLevelsDao, geoFlowsDao)
    }
}
