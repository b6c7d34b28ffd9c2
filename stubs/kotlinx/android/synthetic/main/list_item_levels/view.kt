// Stands in for the Kotlin Android Extensions' generated accessors of layout list_item_levels
// (the kotlin-android-extensions plugin can't run in this build): each property looks its view up
// by id under the given view (a row's itemView).
package kotlinx.android.synthetic.main.list_item_levels.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.velrifen.ropes.R

val View.button_level: View
    get() = findViewById(R.id.button_level)

val View.level_title: TextView
    get() = findViewById(R.id.level_title)

val View.button_level_completed: View
    get() = findViewById(R.id.button_level_completed)

val View.iv_winner_cup: ImageView
    get() = findViewById(R.id.iv_winner_cup)

val View.text_progress_bg: TextView
    get() = findViewById(R.id.text_progress_bg)

val View.group_levels: Group
    get() = findViewById(R.id.group_levels)

val View.tv_completed_level_title: TextView
    get() = findViewById(R.id.tv_completed_level_title)

val View.group_levels_completed: Group
    get() = findViewById(R.id.group_levels_completed)
