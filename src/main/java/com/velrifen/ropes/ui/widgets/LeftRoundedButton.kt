/*
 * A button that shrinks its label text and grows it back when tapped, and only after that
 * animation ends passes the click to the listener the caller set. The view registers itself as its
 * own click listener and keeps the caller's listener in clickListener. onClick builds a two-step
 * AnimatorSet whose end callback forwards the click, and isAnimating drops taps that arrive while
 * a set is running. Measuring ignores the parent and fixes the size to a share of the screen.
 */
package com.velrifen.ropes.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import com.velrifen.ropes.R
import app.util2.DisplayUtils

class LeftRoundedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatButton(context, attrs, defStyleAttr),
        View.OnClickListener {
	private var clickListener: OnClickListener? = null
	private var isAnimating = false

	/**
	 * Builds one 200 ms leg of the press animation, and each frame writes the current pixel value
	 * back as the text size, so the two legs of a press take 400 ms.
	 */
	private fun getSizeAnimation(v: AppCompatButton, from: Float, to: Float): ValueAnimator {
		return ValueAnimator.ofFloat(from, to).apply {
			duration = 200
			addUpdateListener {
				updateTextSize(v, this@LeftRoundedButton, it)
			}
		}
	}

	private fun updateTextSize(
            v: AppCompatButton,
            owner: LeftRoundedButton,
            animator: ValueAnimator
    ) {
		val newSize = (animator.animatedValue as Float)
		// textSize is read in pixels but this setter takes sp, so the animated pixel value is
		// converted before it is written back.
		v.textSize = DisplayUtils.pixelsToSp(newSize, owner.context)
	}

	init {
		initView(attrs, defStyleAttr)
	}

	private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
		// Registers this view with the base class, so every tap reaches onClick below; the
		// overridden setOnClickListener only stores the caller's listener.
		super.setOnClickListener(this)

		setBackgroundResource(R.drawable.shape_left_rounded_boder)

		val padding = context.resources.getDimensionPixelSize(R.dimen.custom_button_padding)

		setPadding(padding, padding, padding, padding)

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// getColor with a theme argument exists only from API 23, so older versions use the
			// one-argument form.
			setTextColor(resources.getColor(R.color.text_color, null))
		} else {
			setTextColor(resources.getColor(R.color.text_color))
		}

		typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
		// Sets the base text size in pixels from the dimension, and the press animation reads this
		// value as its starting point.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_normal))
	}


	private fun createClickAnimation(producer: () -> Unit) = AnimatorSet().apply {
		val normal = textSize
		// Example: a 40 px label shrinks to 34 px and then returns to 40 px.
		val small = (textSize * 0.85).toFloat()



		playSequentially(
				getSizeAnimation(this@LeftRoundedButton, normal, small),
				getSizeAnimation(this@LeftRoundedButton, small, normal)
		)
		addListener(object : AnimatorListenerAdapter(){
			override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
				isAnimating = true
				super.onAnimationStart(animation, isReverse)
			}
			override fun onAnimationEnd(animation: Animator) {
				isAnimating = false
				super.onAnimationEnd(animation)
				// The caller's listener runs only after both legs finish and isAnimating is
				// cleared.
				producer()

			}
		})
	}

	override fun onClick(p0: View?) {
		// Taps made while an animation runs are dropped, not queued.
		if (!isAnimating) {
			val animation = createClickAnimation {
				clickListener?.onClick(p0)
			}
			animation.start()
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// The parent's specs are ignored: on a 1080 x 1920 screen the button is measured as 432 x
		// 576 px.
		val w = DisplayUtils.getScreenWidth(context) * 4 / 10
		val h = DisplayUtils.getScreenHeight(context) * 3 / 10
		val modW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
		val modH = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
		super.onMeasure(modW, modH)
	}

	override fun setOnClickListener(p0: OnClickListener?) {
		clickListener = p0
	}
}
