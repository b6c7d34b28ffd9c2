/*
 * Records each uncaught exception with Crashlytics and then passes it to the default handler that
 * was set before install. That handler decides how the process ends, and if none was set, nothing
 * runs after the record.
 */
package util

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports an uncaught exception to Crashlytics, then lets the previous handler end the process.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    private var previous: Thread.UncaughtExceptionHandler? = null

    fun install() {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // A second install would make this handler its own previous handler, so each crash would
        // call itself without end.
        if (current === this) return
        previous = current
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        previous?.uncaughtException(thread, throwable)
    }

    companion object {
        val instance = CrashHandler()
    }
}
