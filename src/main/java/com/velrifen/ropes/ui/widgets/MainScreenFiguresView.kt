/*
 * A square group of four stacked images that cross-fade in a ring, each image fading out as the
 * next fades in, on a two-second beat. The layout is inflated once and children are looked up
 * through viewCache. onMeasure derives the side and the padding, and onLayout makes the first
 * image fully visible and the other three transparent. startAnimation pairs a timer with the four
 * fade pairs and repeats the pairing, while stopAnimation and detaching from the window dispose it
 * through the shared CompositeDisposable.
 */
package com.velrifen.ropes.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.velrifen.ropes.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.util2.DisplayUtils
import app.util2.fadeIn
import app.util2.fadeOut
import app.util2.show
import java.util.concurrent.TimeUnit

class MainScreenFiguresView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {
	private val disposables = CompositeDisposable()
	val viewCache = mutableMapOf<Int, View?>()
	private var width: Int = 0
	private var padding: Int = 0

	init {
		inflateLayout(attrs, defStyleAttr)
	}

	private fun createAnimationLoop(): Observable<Disposable> {
		// The timer counts from zero on each subscription, so every repeat restarts the two-second
		// beat.
		val ticks = Observable.interval(2000, TimeUnit.MILLISECONDS)

		// The inflated layout must hold these four ids as AppCompatImageView, or the cast throws.
		val first = getCachedView(R.id.first_image) as AppCompatImageView
		val second = getCachedView(R.id.second_image) as AppCompatImageView
		val third = getCachedView(R.id.third_image) as AppCompatImageView
		val fourth = getCachedView(R.id.fourth_image) as AppCompatImageView


		val firstPair = createFadePair(first, second)
		//Повторяем на следующей паре
		val secondPair = createFadePair(second, third)
		//Повторяем на следующей паре
		val thirdPair = createFadePair(third, fourth)
		//Повторяем на следующей паре - замыкаем на первую
		val fourthPair = createFadePair(fourth, first)

		//Выбор произвойдет при смене времени
		val pairObservable = Observable.just(firstPair, secondPair, thirdPair, fourthPair)

		// zip pairs the n-th tick with the n-th pair and completes after the fourth, so one pass
		// takes 8 s: ticks at 2, 4, 6 and 8 s start pairs one to four, and the last pair fades
		// back to the first image.
		return Observable.zip(ticks, pairObservable, { _, pair -> subscribeAnimation(pair) })
	}

	private fun subscribeAnimation(pair: Completable): Disposable =
			pair.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(AndroidSchedulers.mainThread())
			.subscribe()

	private fun createFadePair(first: View, second: View): Completable {
		val fadeOutFirst = first.fadeOut(1000)
		val fadeInSecond = second
				.fadeIn(1000)

		// mergeWith runs the fade-out and the fade-in together and completes once both have
		// completed.
		return fadeOutFirst.mergeWith(fadeInSecond)
	}

	private fun inflateLayout(attrs: AttributeSet?, defStyleAttr: Int) {
		(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
				.inflate(R.layout.widget_animated_group, this, true)
	}

	private fun resetFigure(view: View, alpha: Float = 0f) {
		// Left and bottom padding are the negative of padding; for example, padding 192 gives
		// (-192, 192, 192, -192).
		val nPadding = (padding * -1)
		view.setPadding(nPadding, padding, padding, nPadding)
		view.alpha = alpha
		view.show()
		invalidate()
	}

	// Looks a child view up once and keeps it for later calls
	fun getCachedView(id: Int): View? {
		var view = viewCache[id]
		// Views that are not found are not cached, so a failed lookup is tried again on the next
		// call.
		if (view == null) {
			view = findViewById(id)
			if (view != null) {
				viewCache[id] = view
			}
		}
		return view
	}

	fun startAnimation() {
            val animationObservable = createAnimationLoop()

            disposables.add(animationObservable
                    .repeat()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe())
        }

	fun stopAnimation() {
		// clear, unlike dispose, leaves the composite usable, so startAnimation can be called
		// again.
		disposables.clear()
	}

	override fun onDetachedFromWindow() {
		disposables.clear()
		super.onDetachedFromWindow()
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		super.onLayout(changed, l, t, r, b)

		val first = getCachedView(R.id.first_image) as AppCompatImageView
		// This runs on every layout pass, so each relayout puts the first image back at full alpha
		// and the rest at zero.
		resetFigure(first, 1f)

		val second = getCachedView(R.id.second_image) as AppCompatImageView
		resetFigure(second)

		val third = getCachedView(R.id.third_image) as AppCompatImageView
		resetFigure(third)

		val fourth = getCachedView(R.id.fourth_image) as AppCompatImageView
		resetFigure(fourth)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Both sides come from the screen height; with a 1920 px height the view is 1920 x 1920
		// and padding is 192.
		this.width = DisplayUtils.getScreenHeight(context)
		padding = width / 10
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.EXACTLY)
		)
	}
}
