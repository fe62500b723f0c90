/*
 * Text view that outlines its text by drawing a second TextView, built from the same context,
 * attributes and style, with a stroke-only paint just before its own text. Each layout pass is
 * mirrored onto that view. Measure copies the current text and uses the same specs, layout gives
 * it the same bounds, and layout params are shared.
 */
package ztku.cc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public final class StrokeTextView extends AppCompatTextView {
   // Second text view drawn behind this one to outline the text.
   private TextView borderText;

   public StrokeTextView(Context context) {
      super(context);
      this.borderText = new TextView(context);
      this.init();
   }

   public StrokeTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.borderText = new TextView(context, attrs);
      this.init();
   }

   public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.borderText = new TextView(context, attrs, defStyle);
      this.init();
   }

   public final void init() {
      Paint paint = this.borderText.getPaint();
      // Stroke-only paint at width 4 draws just the glyph outlines.
      paint.setStrokeWidth(4.0F);
      paint.setStyle(Paint.Style.STROKE);
      this.borderText.setTextColor(ContextCompat.getColor(this.getContext(), 2131099696));
      // Gravity is copied only here, so later gravity changes are not carried over.
      this.borderText.setGravity(this.getGravity());
   }

   @Override
   public void onDraw(Canvas canvas) {
      // Drawn first so the filled text from super.onDraw lands on top of the outline.
      this.borderText.draw(canvas);
      super.onDraw(canvas);
   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      this.borderText.layout(left, top, right, bottom);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      CharSequence text = this.borderText.getText();
      // Text is synced only during measure; when it differs, postInvalidate requests a redraw.
      if (text == null || !text.equals(this.getText())) {
         this.borderText.setText(this.getText());
         this.postInvalidate();
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      this.borderText.measure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public void setLayoutParams(ViewGroup.LayoutParams params) {
      super.setLayoutParams(params);
      this.borderText.setLayoutParams(params);
   }
}
