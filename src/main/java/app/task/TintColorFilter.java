/*
 * Builds a color filter that paints one color with SRC_ATOP, tinting content while keeping its
 * alpha.
 */
package app.task;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class TintColorFilter extends PorterDuffColorFilter {
   public TintColorFilter(int color) {
      super(color, PorterDuff.Mode.SRC_ATOP);
   }
}
