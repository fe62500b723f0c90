/*
 * Drives many different widgets from one ValueAnimator listener, where kind, fixed at
 * construction, picks how target is cast and what each frame changes. Most branches take the
 * animated value, boxed as Integer or Float, or the animated fraction, and push it into a scrim
 * alpha, a scroll position, an alpha, a scale or a redraw. The target's runtime type must match
 * its kind, or the cast fails on the first frame.
 */
package app.task;

import android.animation.ValueAnimator;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.robinhood.ticker.TickerView;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.header.FlyRefreshHeader;
import com.scwang.smartrefresh.header.waterdrop.WaterDropView;
import com.shuhart.stepview.StepView;

import anim.ByteSource;
import anim.ScaleAnimState;

import ui.ViewHandle;

import ztku.cc.ui.app.widget.RotatePan;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final int kind;
   public final Object target;

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      // kind selects the type of the target and how it reacts to the update
      switch (kind) {
         case 0: {
            var host = (AnimationHost) this.target;
            var listener = host.listener;
            if (listener != null) {
               var layout = host.tracker;
               // With no initializer the reported progress is 0; otherwise progress equal to start
               // gives 0 and equal to end gives 1.
               var initializer = layout.initializer;

               // position of the current progress between start and end
               var progress = initializer == null ? 0 :
                  (layout.progress - initializer.start) / (initializer.end - initializer.start);

               listener.onProgress(progress);
            }
            return;
         }

         case 1: {
            var target = (CollapsingToolbarLayout) this.target;
            // The animator must produce Integer values here, or this cast fails.
            var alpha = (Integer) animation.getAnimatedValue();
            target.setScrimAlpha(alpha);
            return;
         }

         case 2: {
            var target = (SubtitleCollapsingToolbarLayout) this.target;
            var alpha = (Integer) animation.getAnimatedValue();
            target.setScrimAlpha(alpha);
            return;
         }

         case 3: {
            var val = (Float) animation.getAnimatedValue();
            var target = (BottomSheetBehavior) this.target;
            // Without a shape drawable the update does nothing visible.
            if (target.materialShapeDrawable != null) {
               target.materialShapeDrawable.setInterpolation(val);
            }
            return;
         }

         case 4: {
            ((Float) animation.getAnimatedValue()).floatValue();
            var handle = (ViewHandle) this.target;
            int flags = ViewHandle.flags;
            handle.getClass();
            // always ends in a NullPointerException
            throw null;
         }

         case 5: {
            var tabLayout = (TabLayout) this.target;
            // Scrolls the tab strip horizontally to the animated offset, keeping y at 0.
            var scrollX = (Integer) animation.getAnimatedValue();
            tabLayout.scrollTo(scrollX, 0);
            return;
         }

         case 6: {
            var value = ((Float) animation.getAnimatedValue()).floatValue();
            var holder = (com.google.android.material.textfield.u6e6u6d6u6ec_2) this.target;
            holder.ۦۖ۬.setAlpha(value);
            return;
         }

         case 7: {
            var target = ((TextInputLayout) this.target).ۦۛۘ;
            var value = (Float) animation.getAnimatedValue();
            target.ۦۖۘ(value);
            return;
         }

         case 8: {
            // Fades and grows the view in: at fraction 0.25 alpha and scale are both 0.25, while
            // the evaluator moves the scroll offset from the target position towards 0.
            var fraction = animation.getAnimatedFraction();
            var animationHandler = (ByteSource) this.target;
            animationHandler.scale.view.setAlpha(fraction);

            var state = animationHandler.scale;
            state.view.scrollTo(state.evaluator.evaluate(fraction, state.targetX, 0),
               state.evaluator.evaluate(fraction, state.targetY, 0).intValue());

            state.view.setScaleX(fraction);
            // When keepAspect is true only the horizontal scale changes.
            if (!state.keepAspect) state.view.setScaleY(fraction);
            return;
         }

         case 9: {
            var fraction = animation.getAnimatedFraction();
            var state = (ScaleAnimState) this.target;
            // Mirror of kind 8: at fraction 0.25 alpha and scale are 0.75, and the scroll offset
            // runs from 0 towards the target position.
            var alpha = 1f - fraction;
            state.view.setAlpha(alpha);

            state.view.scrollTo(state.evaluator.evaluate(fraction, 0, state.targetX),
               state.evaluator.evaluate(fraction, 0, state.targetY));

            state.view.setScaleX(alpha);
            if (!state.keepAspect) state.view.setScaleY(alpha);
            return;
         }

         case 10: {
            var view = (TickerView) this.target;
            view.ۦۗۧ.ۦۖۛ(animation.getAnimatedFraction());
            view.ۦۖ۫();
            view.invalidate();
            return;
         }

         case 11: {
            var target = (BezierCircleHeader) this.target;
            // The animated Float is stored on the header, then invalidate() requests a redraw so
            // the new value can be drawn.
            target.ۦۗۛ = (Float) animation.getAnimatedValue();
            target.invalidate();
            return;
         }

         case 12: {
            var target = (FlyRefreshHeader) this.target;
            var value = (Float) animation.getAnimatedValue();
            target.ۥۡ۬ۤ(value, 0, 0, 0, true);
            return;
         }

         case 13: {
            var target = (WaterDropView) this.target;
            ((Float) animation.getAnimatedValue()).floatValue();
            target.getClass();
            // always ends in a NullPointerException
            throw null;
         }

         case 14: {
            var animatedFraction = animation.getAnimatedFraction();
            var stepView = (StepView) this.target;
            stepView.getClass();
            stepView.invalidate();
            return;
         }

         default: {
            // Java's % keeps the dividend's sign, so -90 stays -90 here; adding 360 and reducing
            // again gives 270, while 450 ends as 90.
            var degrees = ((Integer) animation.getAnimatedValue()) % 360;
            var target = (RotatePan) this.target;
            target.angle = (degrees + 360) % 360; // 解决负数
            // The redraw is scheduled for the next display frame rather than done at once.
            ViewCompat.postInvalidateOnAnimation(target);
            return;
         }
      }
   }

   public AnimationUpdateListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
}
