/*
 * Hands out five database instances, each obtained from that database type's own
 * getDatabase(context), along with the DAOs read from them. A caller first gets a database from
 * one of the provide...Database methods, then passes it to the matching DAO method. The DAO
 * methods never touch the Context. The class keeps no state of its own, so what each call returns
 * depends only on the database accessors.
 */
package app.database

import android.content.Context
import app.data.repository.FigureDao
import app.data.repository.FigureRecordDao
import app.data.repository.LevelDao
import app.welmemex.dao.WelmemexDao
import app.welmemex.dao.WelmemexLevelDao
import com.velrifen.ropes.data.local.valleno.VallenoDatabase
import com.velrifen.ropes.data.local.valleno.RopesDatabase
import com.velrifen.ropes.data.local.geocoords.GeocoordDatabase
import com.velrifen.ropes.data.local.welmemex.WelmemexDatabase
import com.velrifen.ropes.data.local.singleline.SingleLineDatabase
import geocoords.dao.GeoCoordDao
import singleline.dao.SingleLineDao

class DatabaseModule {
    /**
     * Each database comes from its getDatabase, so repeated calls go through that accessor rather
     * than building here.
     */
    fun provideRopesDatabase(context: Context): RopesDatabase {
        return RopesDatabase.getDatabase(context)
    }

    fun provideSingleLineDatabase(context: Context): SingleLineDatabase {
        return SingleLineDatabase.getDatabase(context)
    }

    fun provideGeocoordDatabase(context: Context): GeocoordDatabase {
        return GeocoordDatabase.getDatabase(context)
    }

    fun provideVallenoDatabase(context: Context): VallenoDatabase {
        return VallenoDatabase.getDatabase(context)
    }

    fun provideWelmemexDatabase(context: Context): WelmemexDatabase {
        return WelmemexDatabase.getDatabase(context)
    }

    fun provideGeoCoordDao(geoCoordDatabase: GeocoordDatabase): GeoCoordDao {
        return geoCoordDatabase.geocoordDao()
    }

    /**
     * The level DAO and the figure DAO both come from the Valleno database, so handing the same
     * Valleno instance to both methods gives DAOs backed by that one database object.
     */
    fun provideGeoFigureLevelsDao(vallenoDatabase: VallenoDatabase): LevelDao {
        return vallenoDatabase.levelDao()
    }

    fun provideGeoFiguresDao(vallenoDatabase: VallenoDatabase): FigureDao {
        return vallenoDatabase.figureDao()
    }

    fun provideSingleLineDao(singleLineDatabase: SingleLineDatabase): SingleLineDao {
        return singleLineDatabase.singleLineDao()
    }

    /**
     * Figure records come from the Ropes database rather than the Valleno one. The board
     * repository in RepositoryModule therefore combines DAOs from two different databases.
     */
    fun provideFigureRecordDao(ropesDatabase: RopesDatabase): FigureRecordDao {
        return ropesDatabase.figureRecordDao()
    }

    /**
     * Welmemex exposes its DAOs through get-prefixed accessors, and this method and the next are
     * the only ones here that read from it.
     */
    fun provideGeoFlowsDao(welmemexDatabase: WelmemexDatabase): WelmemexDao {
        return welmemexDatabase.getFlowDao()
    }

    fun provideWelmemexLevelsDao(welmemexDatabase: WelmemexDatabase): WelmemexLevelDao {
        return welmemexDatabase.getLevelDao()
    }
}
