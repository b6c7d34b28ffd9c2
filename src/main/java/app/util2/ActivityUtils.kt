package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.inputmethod.InputMethodManager
import com.velrifen.ropes.R
import com.velrifen.ropes.ui.MainActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Random

//CompatActivities are not used, thus we do not use getContext version
fun Context.getColorById(id: Int): Int {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) resources.getColor(id) else resources.getColor(
        id,
        null
    )
}

fun Context.getColorByName(name: String): Int {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) resources.getColor(getColorId(name)) else resources.getColor(
        getColorId(name),
        null
    )
}

fun Context.getColorId(name: String): Int {
    // This returns 0 when no color has that name, and getColor then throws
    // Resources.NotFoundException.
    return resources.getIdentifier(name, "color", packageName)
}

fun Context.getCelebrationText(isHighScore: Boolean): String {
    //When we have a high score, display a certain message
    return if (isHighScore) {
        resources.getString(R.string.new_highscore)
    } else {
        //Else, display a random celebration message
        val messages = resources.getStringArray(R.array.congratulation_messages)
        // An empty congratulation_messages array makes nextInt(0) throw IllegalArgumentException.
        messages[Random().nextInt(messages.size)]
    }
}

fun Context.getRowCount(): Int {
    val smallerDimension = DisplayUtils.getSmallerDimension(this)
    val selectedCubePercent = resources.getInteger(R.integer.cube_smallscreen_percent)
    // Integer math. For example, with a smaller side of 1080 and 10 percent, 1080 / 108 = 10
    // cubes, times 2 gives 20.
    return smallerDimension / (smallerDimension * selectedCubePercent / 100) * 2
}

fun Context.getRawResourceId(name: String): Int {
    return resources.getIdentifier(name, "raw", packageName)
}


fun Activity.returnToMain() {
    val newIntent = Intent(this, MainActivity::class.java)
    //Start MainActivity in a new task and clear all other activities of the existing task,
    //so that only one instance of MainActivity remains.
    newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(newIntent)
    // Finishing after startActivity ends this activity even if it is not removed by the task
    // clear.
    finish()
}

@Suppress("DEPRECATION") //Deprecation will be suppressed for an acceptable fallback
fun Context.vibrate() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        //Vibrate for 100 milliseconds
        try {
            // The amplitude 10 sits on the 1..255 scale, so this is a weak pulse. Only a
            // NullPointerException is caught here; any other exception propagates.
            vibrator.vibrate(VibrationEffect.createOneShot(100, 10))
        } catch (e: NullPointerException) {
            //Recover from the error.
            //First, try to do what we can with what we have.
            try {
                vibrator.vibrate(150)
            } catch (e1: Exception) {
                //Anyway, we are only interested in the original exception, since it contains information for debugging.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    } else {
        //Vibrate for 150 milliseconds
        vibrator.vibrate(150)
    }
}

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
}
