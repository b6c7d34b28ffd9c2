// Stand-in for the Kotlin Android Extensions' generated accessors of layout item_geocoord
// (kotlinx.android.synthetic.main.item_geocoord.view): each property looks its view up by id in
// the view it is called on (a holder's itemView).
package kotlinx.android.synthetic.main.item_geocoord.view

import android.view.View
import android.widget.TextView
import com.velrifen.ropes.R

val View.button_geocoord: View get() = findViewById(R.id.button_geocoord)
val View.text_geocoord_title: TextView get() = findViewById(R.id.text_geocoord_title)
