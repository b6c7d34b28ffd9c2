package com.velrifen.ropes

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.velrifen.ropes.ui.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app in Robolectric as a user opens it (README: "Start the app"), and writes a picture
 * of the screen that the start leads to into target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        // setup drives the activity to resumed. The next screen is known only once it starts one.
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val next = waitForStartedActivity(start)
        // The intent is passed on with the class, so its extras reach the screen.
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        // About one second of looper turns lets posted work lay out the screen before it is drawn.
        repeat(50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val root = screen.window.decorView
        // createBitmap throws on a zero width or height, which a screen that never laid out would
        // have.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative, so it resolves against the working directory of the run.
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen ${screen.javaClass.simpleName} written to ${file.path}")
    }

    companion object {
        /**
         * Runs the main looper, its clock going on as time passes, until [activity] starts the next
         * screen (the levels load off it first).
         */
        fun waitForStartedActivity(activity: Activity): Intent {
            // Up to 500 turns of 20 ms each: about ten seconds of looper time, and as much wall
            // time.
            repeat(500) {
                // idleFor moves the looper clock on, so delayed posts run too, not only those
                // already due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                shadowOf(activity).nextStartedActivity?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("${activity.javaClass.simpleName} started no activity")
        }
    }
}
