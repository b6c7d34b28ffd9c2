package app.util2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject

//Computation defined by function literal is run once the view is laid out
//The listener is unregistered on the first global layout, hence the function will be invoked only once
fun View.doOnLayoutOnce(function: () -> Unit) {
    // The observer is captured now, but the removal uses whatever observer the view holds when the
    // layout fires.
    this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed before function runs, so any layout that function triggers
            // cannot invoke it again.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            function()
        }
    })
}
//Fade in functions
fun View.fadeIn(duration: Long): Completable {
    val animationSubject = CompletableSubject.create()
    // The Disposable is not used, and disposing does not stop the animation.
    fun startFadeIn(disposable: Disposable) {
        //Sets the alpha to 1.0; i.e. fully opaque; i.e. visible
        animate()
            .setDuration(duration)
            .alpha(1.0f)                                       //Once the animation ends, the subject is completed
            .withEndAction { animationSubject.onComplete() }
    }
    // The animation starts on subscription, not when fadeIn is called. Each new subscriber
    // restarts it, and a subscriber after completion gets onComplete at once.
    return animationSubject.doOnSubscribe(::startFadeIn)
}
//Fade out functions
fun View.fadeOut(duration: Long): Completable {
    val animationSubject = CompletableSubject.create()
    fun startFadeOut(disposable: Disposable) {
        //Sets the alpha to 0.0; i.e. fully transparent; i.e. invisible
        animate()
            .setDuration(duration)
            .alpha(0.0f)                                           //Once the animation ends, the subject is completed
            .withEndAction { animationSubject.onComplete() }
    }
    // Like fadeIn, nothing animates until this Completable is subscribed.
    return animationSubject.doOnSubscribe(::startFadeOut)
}


//This function hides a view
fun View.hide() { visibility = View.GONE }

//This function makes the view invisible while keeping its layout space
fun View.invisible() { visibility = View.INVISIBLE }


//This function returns whether the fragment with the given tag exists and is visible
fun AppCompatActivity.isFragmentVisible(tag: String) = (supportFragmentManager.findFragmentByTag(tag)?.isVisible ?: false)

//This function starts an activity and finishes the current one
fun Activity.startActivityAndFinish(cls: Class<*>) {
    // Unlike returnToMain, no task flags are set, so earlier activities stay on the back stack.
    val launchIntent = Intent(this, cls)
    startActivity(launchIntent)
    finish()
}

//Replace fragment with frame id with fragment; set whether to keep the previous back stack entry or not
//The tag of the fragment is assumed to be the name of the fragment
fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int, addToBackStack: Boolean = true) {
    //Pop the top back stack entry if addToBackStack is not true
    if (!addToBackStack) supportFragmentManager.popBackStack()
    //Retrieve the fragment name
    val fragmentName = fragment::class.java.simpleName
    //Perform fragment transaction
    supportFragmentManager.beginTransaction()    //Starts a fragment transaction
            .replace(frameId, fragment, fragmentName)//Replace the frame with fragment and sets its tag
            .addToBackStack(null)                                //Add it to the fragment stack
            .commit()
}

fun View.startAnimation(anim: Animation) = startAnimation(anim)

//Sets visibility of view to visible or invisible; if the state is not known, don't set the visibility of it
fun View.setVisible(visible: Boolean?) {
    // False gives INVISIBLE, which keeps layout space, not GONE. Null leaves the visibility
    // untouched.
    visible?.let {visibility = if (visible) View.VISIBLE else View.INVISIBLE}
}



//This function makes a view visible
fun View.show() { visibility = View.VISIBLE }
