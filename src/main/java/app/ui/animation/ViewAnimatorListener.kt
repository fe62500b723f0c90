/*
 * Applies each ValueAnimator frame to a view, and the type field decides which kind. The view is
 * cast to the class that type expects, so a mismatched view throws ClassCastException on the first
 * frame.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import me.wcy.lrcview.LrcView
import ztku.cc.ui.widget.CustomStepView

class ViewAnimatorListener(private val type: Int, private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // 0: expands a text view's width, 1: scrolls an LrcView, else: advances a step view
        when (type) {
            0 -> {
                val textView = view as TextView
                // The text stays hidden from the first frame until the final frame, so it is shown
                // only once its width animation ends.
                if (animator.animatedFraction == 0.0f) {
                    textView.visibility = View.INVISIBLE
                }
                // Here animatedValue must be an Int, such as from ValueAnimator.ofInt, while type
                // 1 expects a Float.
                textView.layoutParams.width = animator.animatedValue as Int
                if (animator.animatedFraction == 1.0f) {
                    textView.visibility = View.VISIBLE
                }
                // Changing layoutParams.width has no visible effect until a new layout pass is
                // requested.
                textView.requestLayout()
            }

            1 -> {
                with (view as LrcView) {
                    offset = animator.animatedValue as Float
                    invalidate()
                }
            }
            else -> {
                with (view as CustomStepView) {
                    // Progress follows the interpolated fraction from 0 to 1, not animatedValue,
                    // so the animator's own values do not matter here.
                    this.progress = animator.animatedFraction
                    this.invalidate()
                }
            }
        }
    }

}
