/*
 * RecyclerView adapter that shows each LineModel as one row describing its first two points and
 * its color. Rows are inflated from ListItemBinding and filled by LineViewHolder.bindLine. For
 * completed lines, bindCompleted then overwrites the text and styling.
 */
package app.welmemex.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemBinding
import com.velrifen.ropes.data.models.geocoords.LineModel

class LineAdapter(listTasks: List<LineModel>) : RecyclerView.Adapter<LineViewHolder>() {
    private var lines: List<LineModel> = listTasks

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LineViewHolder {
        return LineViewHolder(
            ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: LineViewHolder,
        position: Int
    ) {
        // Each line needs a non-null color and at least two points, or the !! and index 1 throw.
        // Points past the second are not shown.
        val color = lines[position].color!!
        val firstPointName = lines[position].points!![0].name
        val firstPointX = lines[position].points!![0].x
        val firstPointY = lines[position].points!![0].y
        val secondPointName = lines[position].points!![1].name
        val secondPointX = lines[position].points!![1].x
        val secondPointY = lines[position].points!![1].y
        holder.bindLine(
            firstPointName,
            firstPointX,
            firstPointY,
            secondPointName,
            secondPointX,
            secondPointY,
            color
        )
        // bindLine always runs first, so a recycled holder drops a previous completed style before
        // bindCompleted restyles completed rows.
        if (lines[position].completed) {
            holder.bindCompleted(
                firstPointName,
                firstPointX,
                firstPointY,
                secondPointName,
                secondPointX,
                secondPointY
            )
        }
    }

    override fun getItemCount(): Int = lines.size
}
