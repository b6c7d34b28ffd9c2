/*
 * A square image button whose side and padding are percentages of the screen height, and which
 * scales down and back before passing a tap to the caller's listener. The view registers itself as
 * its click listener and stores the caller's listener in clickListener. onClick plays a two-step
 * scale AnimatorSet and calls that listener from its end callback. The percentages come from XML
 * attributes in initAttributes and can be changed through the public fields before measuring.
 */
package com.velrifen.ropes.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.velrifen.ropes.R
import app.util2.DisplayUtils

open class RoundedSquareButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
		AppCompatImageButton(context, attrs, defStyleAttr), View.OnClickListener {
    var paddingInPercent: Int = 30
    var sizeInPercent: Int = 30
    private var padding: Int = 0

    private var clickListener: View.OnClickListener? = null


	private var isAnimating = false

	private fun createScaleAnimator(view: AppCompatImageButton, scale: Float): ObjectAnimator {
		val xScale = PropertyValuesHolder.ofFloat("scaleX", scale)
		val yScale = PropertyValuesHolder.ofFloat("scaleY", scale)
		// Each leg animates both scale properties from their current value to scale in 50 ms.
		return ObjectAnimator.ofPropertyValuesHolder(view, xScale, yScale).apply { duration = 50 }
	}

	private fun createClickAnimation(producer: () -> Unit): AnimatorSet {
		// Scales to 80% and back to 100%, 100 ms in total, before the caller's listener runs.
		return AnimatorSet().apply {
			playSequentially(
					createScaleAnimator(this@RoundedSquareButton, 0.8f),
					createScaleAnimator(this@RoundedSquareButton, 1f)
			)

			addListener(object : AnimatorListenerAdapter(){
				override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
					isAnimating = true
					super.onAnimationStart(animation, isReverse)
				}
				override fun onAnimationEnd(animation: Animator) {
					isAnimating = false
					super.onAnimationEnd(animation)
					producer()

				}
			})
		}
	}

	init {
		initAttributes(attrs, defStyleAttr)
	}

    private fun applyPadding(padding: Int = this.padding) {
	    setPadding(padding, padding, padding, padding)
    }

	/**
	 * This is open and called from init, so an override runs before the subclass's own property
	 * initializers.
	 */
	open fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
		super.setOnClickListener(this)

		val attrTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedSquareButton, defStyleAttr, 0)
		sizeInPercent = attrTypedArray.getInt(R.styleable.RoundedSquareButton_button_size_in_percent, 30)
		paddingInPercent = attrTypedArray.getInt(R.styleable.RoundedSquareButton_button_padding_in_percent, 30)
		attrTypedArray.recycle()

		// The padding from the dimension holds only until the first measure, which replaces it
		// with the percentage padding.
		val padding = context.resources.getDimensionPixelSize(R.dimen.image_button_padding)
		applyPadding(padding)
	}

	override fun onClick(p0: View?) {
		val animation = createClickAnimation {
			// Each tap starts a new animation, and the click reaches the caller only when that
			// animation ends.
			clickListener?.onClick(p0)
		}
		animation.start()
	}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses integer math; for example, a 1920 px height at 30% gives a 576 px side, and 30% of
        // that gives 172 px of padding.
        val size = DisplayUtils.getScreenHeight(context) * this.sizeInPercent / 100
        padding = this.paddingInPercent * size / 100

        applyPadding()

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        )
    }

	/**
	 * Only stores the listener; the base class keeps this view as its listener, which
	 * initAttributes set.
	 */
	override fun setOnClickListener(p0: OnClickListener?) {
		clickListener = p0
	}
}
