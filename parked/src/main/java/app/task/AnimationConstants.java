/*
 * Holds shared, preallocated values as interface constants so callers can reuse one boxed number,
 * point, filter, typeface, bitmap or text attributes object instead of creating new ones. Each
 * field is set once, when the interface is first initialized, and that includes building a 1x1
 * ALPHA_8 bitmap.
 */
package app.task;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

import app.animation.TextAttributes;

public interface AnimationConstants {
  /**
   * An empty array, usable as the typed argument to toArray and similar calls.
   */
  public static final Integer[] INTEGER_ARRAY = new Integer[0];
  public static final Float FLOAT_0 = 0.0f;
  /**
   * Both aliases refer to the same boxed object as FLOAT_0, so a reference comparison between any
   * two of them is true.
   */
  public static final Float FLOAT_0_ALIAS = FLOAT_0;
  public static final Float FLOAT_0_SECOND_ALIAS = FLOAT_0_ALIAS;
  public static final Float FLOAT_1 = 1.0f;
  public static final Float FLOAT_2 = 2.0f;
  public static final Float FLOAT_3 = 3.0f;
  public static final Float FLOAT_4 = 4.0f;
  public static final Float FLOAT_5 = 5.0f;
  public static final Float FLOAT_6 = 6.0f;
  public static final Float FLOAT_7 = 7.0f;
  public static final Float FLOAT_8 = 8.0f;
  public static final Float FLOAT_9 = 9.0f;
  public static final Float FLOAT_10 = 10.0f;
  public static final Float FLOAT_11 = 11.0f;
  public static final Float FLOAT_12 = 12.0f;
  public static final Float FLOAT_12_1 = 12.1f;
  public static final Float FLOAT_13 = 13.0f;
  public static final Float FLOAT_14 = 14.0f;
  public static final Float FLOAT_15 = 15.0f;
  public static final Float FLOAT_15_ALIAS = FLOAT_15;
  public static final Float FLOAT_16 = 16.0f;
  public static final Float FLOAT_16_ALIAS = FLOAT_16;
  public static final Float FLOAT_17 = 17.0f;
  public static final Float FLOAT_17_ALIAS = FLOAT_17;
  public static final Float FLOAT_18 = 18.0f;
  public static final Integer INT_1 = 1;
  public static final Integer INT_2 = 2;
  public static final Integer INT_3 = 3;
  public static final Integer INT_4 = 4;
  public static final Integer INT_5 = 5;
  /**
   * Each PointF is mutable and shared by every user of this interface, so a write to its x or y is
   * seen by all readers.
   */
  public static final PointF POINT_1 = new PointF();
  public static final PointF POINT_2 = new PointF();
  public static final PointF POINT_3 = new PointF();
  public static final PointF POINT_4 = new PointF();
  public static final PointF POINT_5 = new PointF();
  public static final ColorFilter COLOR_FILTER = new ColorFilter();
  public static final Typeface TYPEFACE = Typeface.DEFAULT;
  public static final Bitmap BITMAP =
      Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
  public static final TextAttributes TEXT_ATTRIBUTES = new TextAttributes();
  /**
   * The value comes from a static method call, not a literal, so it is not a compile-time constant
   * and is not inlined into the classes that read it.
   */
  public static final String DYNAMIC_TEXT_NAME = createDynamicTextName();
  
  static String createDynamicTextName() {
    return "dynamic_text";
  }
}
