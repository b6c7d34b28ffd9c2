package app.database

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.RoomDatabase
import app.core.FigureStorage
import app.data.local.BoardRepository
import app.data.local.GeoCoordRepository
import app.data.local.SingleLineRepository
import app.data.local.WelmemexRepository
import com.velrifen.ropes.data.local.geocoords.GeocoordDatabase
import com.velrifen.ropes.data.local.singleline.SingleLineDatabase
import com.velrifen.ropes.data.local.valleno.RopesDatabase
import com.velrifen.ropes.data.local.valleno.VallenoDatabase
import com.velrifen.ropes.data.local.welmemex.WelmemexDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Builds the repositories through the database factories and modules in the order AppComponents
 * does, and closes the process-wide databases so that the next build opens the files again, as a
 * new start of the app would.
 */
object DataLayer {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * One module serves every build. The databases themselves live in the static instance fields
     * that closeDatabases resets.
     */
    private val module = DatabaseModule()

    fun board(): BoardRepository {
        // The board repository needs both databases, and valleno feeds two of its DAOs.
        val ropes = RopesDatabaseFactory.create(module) { context }
        val valleno = VallenoDatabaseFactory.create(module) { context }
        return CompositeRepositoryFactory.create(
            RopesDaoFactory.create(module, ropes),
            VallenoAltDaoFactory.create(module, valleno),
            VallenoDaoFactory.create(module, valleno)
        ).get()
    }

    fun welmemex(): WelmemexRepository {
        val database = WelmemexDatabaseFactory.create(module) { context }
        return WelmemexRepositoryFactory.create(
            WelmemexDaoFactory.create(module, database),
            WelmemexAltDaoFactory.create(module, database)
        ).get()
    }

    fun singleLine(): SingleLineRepository {
        val database = SingleLineDatabaseFactory.create(module) { context }
        return SingleLineRepositoryFactory.create(SingleLineDaoFactory.create(module, database)).get()
    }

    fun geoCoord(): GeoCoordRepository {
        val database = GeocoordDatabaseFactory.create(module) { context }
        return GeocoordRepositoryFactory.create(GeocoordDaoFactory.create(module, database)).get()
    }

    fun rawCount(prefix: String) = FigureStorage.findRawResourceNames(prefix).size

    /**
     * With [deleteFiles] the database files go too, so that the next test starts on a fresh device:
     * Robolectric keeps them from one test to the next.
     */
    fun closeDatabases(deleteFiles: Boolean = false) {
        // Field names are given as each database class declares them, so WelmemexDatabase's is
        // lowercase.
        listOf(
            RopesDatabase::class.java to "INSTANCE",
            VallenoDatabase::class.java to "INSTANCE",
            WelmemexDatabase::class.java to "instance",
            SingleLineDatabase::class.java to "INSTANCE",
            GeocoordDatabase::class.java to "INSTANCE",
        ).forEach { (type, name) ->
            val field = type.getDeclaredField(name).apply { isAccessible = true }
            (field.get(null) as RoomDatabase?)?.close()
            // Nulling the field makes the next factory call open a new instance instead of
            // returning the closed one.
            field.set(null, null)
        }
        // The files are deleted only after every database is closed, so no open instance still
        // holds one.
        if (deleteFiles) context.databaseList().forEach { context.deleteDatabase(it) }
    }

    /** Room refuses queries on the main thread, which is the test's thread. */
    fun <T> io(block: suspend CoroutineScope.() -> T): T = runBlocking(Dispatchers.IO, block)

    /** For the writes that the repositories launch without waiting for them. */
    fun waitUntil(done: suspend () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s. Each poll runs done on the IO dispatcher, since it may
        // query Room.
        while (!io { done() }) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The first value the LiveData delivers on the main thread. */
    fun <T> LiveData<T>.await(): T? {
        var value: T? = null
        var delivered = false
        val observer = Observer<T> { value = it; delivered = true }
        // observeForever needs no lifecycle owner. The observer is removed once the first value
        // arrives.
        observeForever(observer)
        val end = System.currentTimeMillis() + 5000
        while (!delivered) {
            check(System.currentTimeMillis() < end) { "no value" }
            // Values posted to the main thread stay queued until its looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        removeObserver(observer)
        // The wait ends on delivery, not on a non-null value, so a delivered null is returned as
        // null.
        return value
    }
}
