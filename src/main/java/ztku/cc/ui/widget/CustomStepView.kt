/*
 * Draws a horizontal step indicator from three public fields. onDraw spaces the steps evenly
 * between the padded edges, paints every connecting segment grey first and then overdraws the
 * finished ones in green. The fields are plain properties, so new values show the next time the
 * view is drawn.
 */
package ztku.cc.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Step indicator: [stepCount] circles joined by a line. Circles up to [selectedIndex] are filled,
 * and the segment leading into [selectedIndex] is drawn up to [progress] (0..1).
 */
class CustomStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * Starts at 1, so before any animation the segment into the selected step is drawn in full.
     */
    var progress: Float = 1f
    var selectedIndex: Int = 0
    var stepCount: Int = 0

    /**
     * Scales the fixed dp sizes below to pixels; 3 dp is 9 px at density 3.
     */
    private val density = resources.displayMetrics.density
    private val donePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#4CAF50")
        strokeWidth = 3 * density
    }
    private val todoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = 3 * density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A zero or negative count draws nothing.
        if (stepCount <= 0) return
        val radius = 8 * density
        val cy = height / 2f
        // Insets by one diameter on each side so the end circles clear the padding; with width 400
        // px, no padding and density 1, the radius is 8, left 16 and right 384.
        val left = paddingLeft + radius * 2
        val right = width - paddingRight - radius * 2
        // With 3 steps the gap is (384 - 16) / 2 = 184, so centres fall at 16, 200 and 384; a
        // single step has no gap.
        val gap = if (stepCount > 1) (right - left) / (stepCount - 1) else 0f
        for (i in 0 until stepCount - 1) {
            val x0 = left + gap * i
            val x1 = x0 + gap
            canvas.drawLine(x0, cy, x1, cy, todoPaint)
            when {
                // Segment i joins step i to step i+1. With selectedIndex 2, segment 0 is fully
                // green and segment 1 is green up to progress, so 0.5 gives 92 px of the 184.
                i + 1 < selectedIndex -> canvas.drawLine(x0, cy, x1, cy, donePaint)
                i + 1 == selectedIndex -> canvas.drawLine(x0, cy, x0 + gap * progress.coerceIn(0f, 1f), cy, donePaint)
            }
        }
        for (i in 0 until stepCount) {
            // A lone step is centred on the whole width, ignoring padding.
            val cx = if (stepCount > 1) left + gap * i else width / 2f
            // Circles are drawn after the lines so they cover the line ends.
            canvas.drawCircle(cx, cy, radius, if (i <= selectedIndex) donePaint else todoPaint)
        }
    }
}
