/*
 * Fills one list row describing a line between two named points. bindLine writes HTML text with
 * the x values, the y values and the joining word in three font colors. It also resets the card to
 * white with black text and picks a background drawable by color key. bindCompleted restyles the
 * same row in gray, with white plain text and a fixed icon.
 */
package app.welmemex.adapter

import android.graphics.Color
import android.text.Html
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemBinding

class LineViewHolder(
    private val binding: ListItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bindLine(
        firstPoint: String,
        firstPointX: Int,
        firstPointY: Int,
        secondPoint: String,
        secondPointX: Int,
        secondPointY: Int,
        color: String
    ) {
        // Example: points A at 1,2 and B at 3,4 render as "A(1; 2) and B(3; 4)", with the x values
        // in one font color, the y values in another and "and" in a third.
        val point = Html.fromHtml(
            firstPoint + "(<font color=#FF4B4B>" + firstPointX + "</font>" + "; <font color=#19BD15>" + firstPointY + "</font>" + ") " +
                    "<font color=#2C98F7>and</font> " +
                    secondPoint + "(<font color=#FF4B4B>" + secondPointX + "</font>" + "; <font color=#19BD15>" + secondPointY + "</font>" + ")"
        )
        binding.textView.text = point
        binding.cardView.setCardBackgroundColor(Color.WHITE)
        binding.textView.setTextColor(Color.BLACK)
        // Resource 0 clears any icon left from bindCompleted when the holder is recycled, just as
        // the card and text colors are reset above.
        binding.imageView.setImageResource(0)
        binding.textView.setShadowLayer(5f, 3f, 3f, Color.WHITE)

        // Only these eight keys set a background. Any other key, such as white, grey or blue,
        // leaves imageView's background as it was.
        when (color) {
            "red" -> binding.imageView.background = ResourcesCompat.getDrawable(
                binding.imageView.resources,
                2131231044,
                null
            )
            "orange" -> binding.imageView.background = ResourcesCompat.getDrawable(
                binding.imageView.resources,
                2131231040,
                null
            )
            "light_blue" -> binding.imageView.background = ResourcesCompat.getDrawable(
                binding.imageView.resources,
                2131231038,
                null
            )
            "yellow" -> binding.imageView.background = ResourcesCompat.getDrawable(
                binding.imageView.resources,
                2131231050,
                null
            )
            "green" -> binding.imageView.background = ResourcesCompat.getDrawable(
                binding.imageView.resources,
                2131231036,
                null
            )
            "purple" -> binding.imageView.background = ResourcesCompat.getDrawable(
                binding.imageView.resources,
                2131231042,
                null
            )
            "violet" -> binding.imageView.background = ResourcesCompat.getDrawable(
                binding.imageView.resources,
                2131231048,
                null
            )
            "turquoise" -> binding.imageView.background = ResourcesCompat.getDrawable(
                binding.imageView.resources,
                2131231046,
                null
            )
        }
    }

    fun bindCompleted(firstPoint: String, firstPointX: Int, firstPointY: Int,
                      secondPoint: String, secondPointX: Int, secondPointY: Int) {
        // Only card color, icon, text and shadow are replaced. The imageView background set by
        // bindLine stays.
        binding.cardView.setCardBackgroundColor(Color.LTGRAY)
        binding.imageView.setImageResource(2131231115)
        // The text is plain, without HTML, so the coordinates show in the white text color set
        // below.
        binding.textView.text = firstPoint + "(" + firstPointX + "; " + firstPointY + ")" + " and " +
                secondPoint + "(" + secondPointX + "; " + secondPointY + ")"
        binding.textView.setShadowLayer(5f, 3f, 3f, Color.BLACK)
        binding.textView.setTextColor(Color.WHITE)
    }
}
