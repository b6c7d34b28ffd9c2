/*
 * A grid of tinted radio buttons, one per color name, that acts as a single-choice group by
 * unchecking every other button itself. setColors appends names, and addColorButtons creates
 * buttons only for names past nextIndex, so later calls add just the new ones. A click checks the
 * pressed button and reports its color name to the listener, and setSelectedColor checks the
 * button whose tag matches.
 */
package com.velrifen.ropes.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import com.velrifen.ropes.R
import app.util2.getColorByName

class MultiRowRadioGroup(context: Context, attrs: AttributeSet?) : GridLayout(context, attrs) {
	private var paddingVertical = 6
	private var paddingHorizontal = 6

	private var nextIndex = 0
	private var margin = 6
	private var scale = 1.5f
	private var selectedColor: String? = null

    private val colors = mutableListOf<String>()
    private val buttons = mutableListOf<RadioButton>()

	/**
	 * Must be set through setOnColorChanged before any button is clicked, or reading it throws.
	 */
	private lateinit var colorChangedListener: OnColorChangedListener

	init {
		View.inflate(context, R.layout.widget_multi_row_radio_group, this)
		setAlignmentMode(ALIGN_BOUNDS)

		val attrTypedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiRowRadioGroup)
		// Paddings and margin are read as plain integers and applied as pixels.
		paddingVertical = attrTypedArray.getInt(R.styleable.MultiRowRadioGroup_rg_padding_vertical, 6)
		paddingHorizontal = attrTypedArray.getInt(R.styleable.MultiRowRadioGroup_rg_padding_horizontal, 6)
		margin = attrTypedArray.getInt(R.styleable.MultiRowRadioGroup_rg_button_margin, 6)
		scale = attrTypedArray.getFloat(R.styleable.MultiRowRadioGroup_rg_button_scale, 1.5f)
		attrTypedArray.recycle()
	}

	private fun addColorButtons() {
		// One params object is shared by every button created in this call.
		val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		params.setMargins(margin, margin, margin, margin)

		// Example: with three buttons already made and setColors adding two names, drop(3) leaves
		// only indexes 3 and 4.
		colors.withIndex().drop(nextIndex).forEach { (index, color) ->
			val colorStates = arrayOf(
					intArrayOf(android.R.attr.state_enabled)
			)

			val colorList = ColorStateList(colorStates, intArrayOf(context.getColorByName(color)))
			val button = AppCompatRadioButton(context)
			button.tag = color

			// With no preset color the first color starts checked, and index 0 is only reached in
			// the first batch.
			if (index == 0 && selectedColor.isNullOrEmpty()) {
				button.isChecked = true
			} else if (color == selectedColor) {
				button.isChecked = true
			}

			button.apply {
				scaleX = scale
				scaleY = scale
			}
			button.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
			button.layoutParams = params
			button.buttonTintList = colorList
			button.setOnClickListener {
				handleButtonClick(color, it)
			}

			// Inserting at nextIndex keeps the buttons in color order, ahead of any children from
			// the inflated layout.
			addView(button, nextIndex)
			buttons.add(button)

			nextIndex += 1
		}
	}

	private fun handleButtonClick(color: String, it: View) {
		checkOnly(it as RadioButton)
		colorChangedListener.onColorChanged(color)
	}

	private fun checkOnly(button: RadioButton) {
		buttons.forEach {
			// The buttons are not in a RadioGroup, so only this loop keeps a single one checked.
			it.isChecked = it == button
		}
	}

	private fun updateCheckedStates() {
		buttons.forEach {
			// Matches on the tag that addColorButtons set to the color name.
			it.isChecked = it.tag == selectedColor
		}
	}

	fun setColors(colors: List<String>) {
		this.colors.addAll(colors)
		addColorButtons()
		invalidate()
	}

	fun setOnColorChanged(callback: OnColorChangedListener) {
		this.colorChangedListener = callback
	}

	fun setSelectedColor(color: String) {
		// Only the first non-empty color is applied; later calls are ignored while one is set.
		if (selectedColor.isNullOrEmpty()) {
			this.selectedColor = color
			updateCheckedStates()
		}
	}

	interface OnColorChangedListener {
		fun onColorChanged(color: String)
	}
}
