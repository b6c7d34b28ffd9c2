// Stand-in for the view binding class that the Android Gradle plugin generates for layout activity_main.
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.velrifen.ropes.R

/**
 * Unlike the generated binding, this stub has no static bind(View), and its root is a plain View.
 */
class ActivityMainBinding private constructor(val root: View) {
    val firstLabel: TextView = root.findViewById(R.id.firstLabel)
    val secondLabel: TextView = root.findViewById(R.id.secondLabel)
    val thirdLabel: TextView = root.findViewById(R.id.thirdLabel)
    val fourthLabel: TextView = root.findViewById(R.id.fourthLabel)
    val boardButton: View = root.findViewById(R.id.boardButton)
    val flowsButton: View = root.findViewById(R.id.flowsButton)
    val singleLineButton: View = root.findViewById(R.id.singleLineButton)
    val coordButton: View = root.findViewById(R.id.coordButton)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}
