// Stand-in for the view binding class that the Android Gradle plugin generates for layout list_item.
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.velrifen.ropes.R

class ListItemBinding private constructor(val root: View) {
    val cardView: CardView = root.findViewById(R.id.cardView)
    val textView: TextView = root.findViewById(R.id.textView)
    val imageView: ImageView = root.findViewById(R.id.imageView)

    companion object {
        // If attached, root becomes parent here, unlike generated bindings.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ListItemBinding(inflater.inflate(R.layout.list_item, parent, attachToParent))
    }
}
