package com.google.android.material.internal;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import animation.AnimationUtils;
import math.Interpolation;
import resources.TextAppearance;
import resources.TypefaceRequest;

public final class u6e6u6d7u6e4_2 {

    // Whether two floats are equal within a small tolerance.
    public static boolean ۦۖۦ(float a, float b) {
        // Lets an interpolated size that lands within 0.001 of a target size count as that size,
        // so the paint snaps to it with a scale of 1.
        return Math.abs(a - b) < 0.001f;
    }

    // Interpolates from start to end, easing the fraction first when an interpolator is given.
    public static float ۦۖۧ(float start, float end, float fraction, TimeInterpolator timeInterpolator) {
        // With no interpolator the fraction is used as given.
        if (timeInterpolator != null) {
            fraction = timeInterpolator.getInterpolation(fraction);
        }
        LinearInterpolator linearInterpolator = AnimationUtils.LINEAR_INTERPOLATOR;
        return Interpolation.lerp(end, start, fraction, start);
    }

    // Blends two ARGB colors channel by channel.
    public static int ۦۖ۫(float ratio, int from, int to) {
        float inverseRatio = 1.0f - ratio;
        float alpha = Color.alpha(to) * ratio + Color.alpha(from) * inverseRatio;
        float red = Color.red(to) * ratio + Color.red(from) * inverseRatio;
        float green = Color.green(to) * ratio + Color.green(from) * inverseRatio;
        float blue = Color.blue(to) * ratio + Color.blue(from) * inverseRatio;
        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }

    // The primary text is ۦۘ۬ and the secondary text is ۦۘ۫; "start" is fraction 0, "end" is fraction 1.
    public float O_3; // current Y of the secondary text
    public float ۦۖۖ; // start Y of the secondary text
    public float ۦۖۗ; // end Y of the primary text
    public ColorStateList ۦۖۘ; // start color of the secondary text
    public ColorStateList ۦۖۙ; // end color of the primary text
    public ColorStateList ۦۖۛ; // start color of the primary text
    public float ۦۖۜ; // start Y of the primary text
    public ColorStateList ۦۖ۟; // end color of the secondary text
    public float ۦۖۥ; // end text size of the primary text
    public float ۦۖۧ; // start text size of the primary text
    public boolean ۦۖۨ; // whether both bounds are non-empty
    public float ۦۖ۬; // current fraction
    public TypefaceRequest ۦۗۖ; // font request for the secondary text end appearance
    public TypefaceRequest ۦۗۗ; // font request for the secondary text start appearance
    public TypefaceRequest ۦۗۘ; // font request for the primary text end appearance
    public Typeface ۦۗۙ; // start typeface of the secondary text
    public Typeface ۦۗۚ; // typeface currently applied to the primary paint
    public Typeface ۦۗۛ; // end typeface of the secondary text
    public Typeface ۦۗۜ; // start typeface of the primary text
    public Typeface ۦۗ۟; // typeface currently applied to the secondary paint
    public TypefaceRequest ۦۗ۠; // font request for the primary text start appearance
    public float ۦۗۡ; // end X of the primary text
    public float ۦۗۢ; // end X of the secondary text
    public float ۦۗۤ; // start X of the secondary text
    public float ۦۗۥ; // current Y of the primary text
    public Typeface ۦۗۦ; // end typeface of the primary text
    public float ۦۗۧ; // current X of the primary text
    public float ۦۗۨ; // current X of the secondary text
    public float ۦۗ۫; // end Y of the secondary text
    public float ۦۗ۬; // start X of the primary text
    public TimeInterpolator ۦۘۖ; // interpolator for the text size
    public float ۦۘۗ; // end shadow radius of the primary text
    public float ۦۘۚ; // scale of the secondary text
    public float ۦۘۛ; // current text size of the primary text
    public float ۦۘۜ; // scale of the primary text
    public boolean ۦۘ۟; // forces the text to be re-ellipsized
    public float ۦۘ۠; // current text size of the secondary text
    public int[] ۦۘۡ; // drawable state used to resolve colors
    public boolean ۦۘۢ; // whether the displayed text is right-to-left
    public CharSequence ۦۘۤ; // ellipsized primary text
    public CharSequence ۦۘۥ; // ellipsized secondary text
    public Bitmap ۦۘۦ;
    public Bitmap ۦۘۧ;
    public CharSequence ۦۘ۫; // secondary text
    public CharSequence ۦۘ۬; // primary text
    public ColorStateList ۦۙۖ; // start shadow color of the primary text
    public ColorStateList ۦۙۙ; // start shadow color of the secondary text
    public float ۦۙۛ; // start shadow radius of the primary text
    public float ۦۙۜ; // start shadow radius of the secondary text
    public float ۦۙ۟; // start shadow dy of the primary text
    public float ۦۙ۠; // start shadow dy of the secondary text
    public float ۦۙۡ; // start shadow dx of the primary text
    public float ۦۙۢ; // start shadow dx of the secondary text
    public float ۦۙۤ; // end shadow dy of the secondary text
    public float ۦۙۥ; // end shadow dx of the secondary text
    public float ۦۙۦ; // end shadow dy of the primary text
    public ColorStateList ۦۙۧ; // end shadow color of the primary text
    public ColorStateList ۦۙۨ; // end shadow color of the secondary text
    public float ۦۙ۫; // end shadow radius of the secondary text
    public float ۦۙ۬; // end shadow dx of the primary text
    public int ۦۖۡ = 16; // start gravity
    public int ۦۖۦ = 16; // end gravity
    public float ۦۖۤ = 15.0f; // start text size of the secondary text
    public float ۦۖۚ = 15.0f; // end text size of the secondary text
    public boolean ۦۘۨ = true; // whether text direction is detected from the text itself
    public final View ۦۖ۫;
    public final TextPaint ۦۘۘ; // paint of the primary text
    public final TextPaint ۦۘۙ; // paint of the secondary text
    public final Rect ۥۡ۬ۤ; // end bounds
    public final Rect ۦۖۢ; // start bounds
    public final RectF ۦۖ۠; // current bounds

    public u6e6u6d7u6e4_2(View view) {
        this.ۦۖ۫ = view;
        // 129 combines the anti-alias and subpixel text paint flags.
        this.ۦۘۘ = new TextPaint(129);
        new TextPaint(this.ۦۘۘ);
        this.ۦۘۙ = new TextPaint(129);
        new TextPaint(this.ۦۘۙ);
        this.ۥۡ۬ۤ = new Rect();
        this.ۦۖۢ = new Rect();
        this.ۦۖ۠ = new RectF();
    }

    // Applies a text appearance to the secondary text at its start state.
    public final void ۦۖۘ(int resId) {
        TextAppearance textAppearance = new TextAppearance(this.ۦۖ۫.getContext(), resId);
        ColorStateList textColor = textAppearance.textColor;
        if (textColor != null) {
            this.ۦۖۘ = textColor;
        }
        float textSize = textAppearance.textSize;
        // A size of 0 leaves the previous size in place. A null color or shadow color also keeps
        // the previous value, while shadow offsets and radius are always overwritten.
        if (textSize != 0.0f) {
            this.ۦۖۤ = textSize;
        }
        ColorStateList shadowColor = textAppearance.shadowColor;
        if (shadowColor != null) {
            this.ۦۙۙ = shadowColor;
        }
        this.ۦۙۢ = textAppearance.shadowDx;
        this.ۦۙ۠ = textAppearance.shadowDy;
        this.ۦۙۜ = textAppearance.shadowRadius;
        // The earlier request for this slot is marked cancelled before it is replaced, so only the
        // newest request stays live.
        TypefaceRequest typefaceRequest = this.ۦۗۗ;
        if (typefaceRequest != null) {
            typefaceRequest.cancelled = true;
        }
        u6e6u6d7u6ec_2 callback = new u6e6u6d7u6ec_2(this, 3);
        textAppearance.resolveFont();
        this.ۦۗۗ = new TypefaceRequest(callback, textAppearance.typeface);
        textAppearance.fetchFont(this.ۦۖ۫.getContext(), this.ۦۗۗ);
        // Positions depend on sizes, so they are recomputed after every appearance change.
        ۦۖۥ();
    }

    // Applies a text appearance to the primary text at its start state.
    public final void ۦۖۙ(int resId) {
        TextAppearance textAppearance = new TextAppearance(this.ۦۖ۫.getContext(), resId);
        ColorStateList textColor = textAppearance.textColor;
        if (textColor != null) {
            this.ۦۖۛ = textColor;
        }
        float textSize = textAppearance.textSize;
        if (textSize != 0.0f) {
            this.ۦۖۧ = textSize;
        }
        ColorStateList shadowColor = textAppearance.shadowColor;
        if (shadowColor != null) {
            this.ۦۙۖ = shadowColor;
        }
        this.ۦۙۡ = textAppearance.shadowDx;
        this.ۦۙ۟ = textAppearance.shadowDy;
        this.ۦۙۛ = textAppearance.shadowRadius;
        // The earlier request for this slot is marked cancelled before it is replaced.
        TypefaceRequest typefaceRequest = this.ۦۗ۠;
        if (typefaceRequest != null) {
            typefaceRequest.cancelled = true;
        }
        u6e6u6d7u6ec_2 callback = new u6e6u6d7u6ec_2(this, 1);
        textAppearance.resolveFont();
        this.ۦۗ۠ = new TypefaceRequest(callback, textAppearance.typeface);
        textAppearance.fetchFont(this.ۦۖ۫.getContext(), this.ۦۗ۠);
        ۦۖۥ();
    }

    // Applies a text appearance to the secondary text at its end state.
    public final void ۦۖۚ(int resId) {
        TextAppearance textAppearance = new TextAppearance(this.ۦۖ۫.getContext(), resId);
        ColorStateList textColor = textAppearance.textColor;
        if (textColor != null) {
            this.ۦۖ۟ = textColor;
        }
        float textSize = textAppearance.textSize;
        if (textSize != 0.0f) {
            this.ۦۖۚ = textSize;
        }
        ColorStateList shadowColor = textAppearance.shadowColor;
        if (shadowColor != null) {
            this.ۦۙۨ = shadowColor;
        }
        this.ۦۙۥ = textAppearance.shadowDx;
        this.ۦۙۤ = textAppearance.shadowDy;
        this.ۦۙ۫ = textAppearance.shadowRadius;
        // The earlier request for this slot is marked cancelled before it is replaced.
        TypefaceRequest typefaceRequest = this.ۦۗۖ;
        if (typefaceRequest != null) {
            typefaceRequest.cancelled = true;
        }
        u6e6u6d7u6ec_2 callback = new u6e6u6d7u6ec_2(this, 2);
        textAppearance.resolveFont();
        this.ۦۗۖ = new TypefaceRequest(callback, textAppearance.typeface);
        textAppearance.fetchFont(this.ۦۖ۫.getContext(), this.ۦۗۖ);
        ۦۖۥ();
    }

    // Applies a text appearance to the primary text at its end state.
    public final void ۦۖۛ(int resId) {
        TextAppearance textAppearance = new TextAppearance(this.ۦۖ۫.getContext(), resId);
        ColorStateList textColor = textAppearance.textColor;
        if (textColor != null) {
            this.ۦۖۙ = textColor;
        }
        float textSize = textAppearance.textSize;
        if (textSize != 0.0f) {
            this.ۦۖۥ = textSize;
        }
        ColorStateList shadowColor = textAppearance.shadowColor;
        if (shadowColor != null) {
            this.ۦۙۧ = shadowColor;
        }
        this.ۦۙ۬ = textAppearance.shadowDx;
        this.ۦۙۦ = textAppearance.shadowDy;
        this.ۦۘۗ = textAppearance.shadowRadius;
        // The earlier request for this slot is marked cancelled before it is replaced.
        TypefaceRequest typefaceRequest = this.ۦۗۘ;
        if (typefaceRequest != null) {
            typefaceRequest.cancelled = true;
        }
        u6e6u6d7u6ec_2 callback = new u6e6u6d7u6ec_2(this, 0);
        textAppearance.resolveFont();
        this.ۦۗۘ = new TypefaceRequest(callback, textAppearance.typeface);
        textAppearance.fetchFont(this.ۦۖ۫.getContext(), this.ۦۗۘ);
        ۦۖۥ();
    }

    // Recomputes the text positions for both states once the view has a size.
    public final void ۦۖۥ() {
        View view = this.ۦۖ۫;
        // Does nothing until the view has a size; positions stay as they were until a later call.
        if (view.getHeight() > 0 && view.getWidth() > 0) {
            // The current sizes are saved because measuring below switches the paints to the end
            // and then the start sizes. They are restored after positions are known.
            float currentTextSize = this.ۦۘۛ;
            float currentSecondTextSize = this.ۦۘ۠;
            boolean noSecondText = TextUtils.isEmpty(this.ۦۘ۫);

            // End state
            ۥۡ۬ۤ(this.ۦۖۥ);
            ۦۖۢ(this.ۦۖۚ);
            CharSequence text = this.ۦۘۤ;
            Paint paint = this.ۦۘۘ;
            float textWidth;
            if (text != null) {
                textWidth = paint.measureText(text, 0, text.length());
            } else {
                textWidth = 0.0f;
            }
            CharSequence secondText = this.ۦۘۥ;
            Paint secondPaint = this.ۦۘۙ;
            float secondTextWidth;
            if (secondText != null) {
                secondTextWidth = secondPaint.measureText(secondText, 0, secondText.length());
            } else {
                secondTextWidth = 0.0f;
            }
            // Resolves start and end gravity to left and right; 1 is the right-to-left layout
            // direction.
            int endGravity = GravityCompat.getAbsoluteGravity(this.ۦۖۦ, this.ۦۘۢ ? 1 : 0);
            float textHeight = paint.descent() - paint.ascent();
            paint.descent();
            float secondTextHeight = secondPaint.descent() - secondPaint.ascent();
            secondPaint.descent();
            Rect endRect = this.ۥۡ۬ۤ;
            if (noSecondText) {
                // 0x70 masks vertical gravity; 48 is top, 80 is bottom, and anything else is
                // treated as centred.
                int verticalGravity = endGravity & 0x70;
                if (verticalGravity != 48) {
                    if (verticalGravity != 80) {
                        // Baseline offset that centres the line vertically. Example: ascent -30
                        // and descent 10 give (40 / 2) - 10 = 10 below the centre.
                        float centerOffset = (paint.descent() - paint.ascent()) / 2.0f - paint.descent();
                        this.ۦۖۗ = endRect.centerY() + centerOffset;
                    } else {
                        this.ۦۖۗ = endRect.bottom;
                    }
                } else {
                    // Ascent is negative, so subtracting it puts the top of the glyphs on the top
                    // edge.
                    this.ۦۖۗ = endRect.top - paint.ascent();
                }
            } else {
                // Both lines share the height with equal gaps above, between and below them.
                float gap = (endRect.height() - (secondTextHeight + textHeight)) / 3.0f;
                this.ۦۖۗ = endRect.top + gap - paint.ascent();
                // Secondary baseline: two gaps, plus the primary line height, plus the secondary
                // ascent below the top.
                this.ۦۗ۫ = gap * 2.0f + endRect.top + textHeight - secondPaint.ascent();
            }
            // 0x800007 masks horizontal gravity, which is already resolved to left or right. 1 is
            // centre, 5 is right, and anything else falls back to the left edge for both lines.
            int horizontalGravity = endGravity & 0x800007;
            float endSecondX;
            if (horizontalGravity != 1) {
                if (horizontalGravity != 5) {
                    endSecondX = endRect.left;
                    this.ۦۗۡ = endSecondX;
                } else {
                    float right = endRect.right;
                    this.ۦۗۡ = right - textWidth;
                    endSecondX = right - secondTextWidth;
                }
            } else {
                this.ۦۗۡ = endRect.centerX() - textWidth / 2.0f;
                float centerX = endRect.centerX();
                endSecondX = centerX - secondTextWidth / 2.0f;
            }
            this.ۦۗۢ = endSecondX;

            // Start state
            ۥۡ۬ۤ(this.ۦۖۧ);
            ۦۖۢ(this.ۦۖۤ);
            CharSequence startText = this.ۦۘۤ;
            float startTextWidth;
            if (startText != null) {
                startTextWidth = paint.measureText(startText, 0, startText.length());
            } else {
                startTextWidth = 0.0f;
            }
            CharSequence startSecondText = this.ۦۘۥ;
            float startSecondTextWidth;
            if (startSecondText != null) {
                startSecondTextWidth = secondPaint.measureText(startSecondText, 0, startSecondText.length());
            } else {
                startSecondTextWidth = 0.0f;
            }
            // Computed with the primary paint at its start size and reused to space the secondary
            // line below.
            float startCenterOffset = (paint.descent() - paint.ascent()) / 2.0f - paint.descent();
            float startSecondTextHeight = secondPaint.descent() - secondPaint.ascent();
            secondPaint.descent();
            int startGravity = GravityCompat.getAbsoluteGravity(this.ۦۖۡ, this.ۦۘۢ ? 1 : 0);
            Rect startRect = this.ۦۖۢ;
            if (noSecondText) {
                int verticalGravity = startGravity & 0x70;
                if (verticalGravity != 48) {
                    if (verticalGravity != 80) {
                        float centerOffset = (paint.descent() - paint.ascent()) / 2.0f - paint.descent();
                        this.ۦۖۜ = startRect.centerY() + centerOffset;
                    } else {
                        this.ۦۖۜ = startRect.bottom;
                    }
                } else {
                    this.ۦۖۜ = startRect.top - paint.ascent();
                }
            } else {
                int verticalGravity = startGravity & 0x70;
                float startSecondY;
                if (verticalGravity != 48) {
                    // At bottom gravity the secondary baseline sits on the bottom edge, and the
                    // primary baseline is placed above it.
                    if (verticalGravity == 80) {
                        startSecondY = startRect.bottom;
                        this.ۦۖۜ = startSecondY - startSecondTextHeight - startCenterOffset;
                    } else {
                        float startY = startRect.centerY() + startCenterOffset;
                        this.ۦۖۜ = startY;
                        startSecondY = startY + startSecondTextHeight + startCenterOffset;
                    }
                } else {
                    float startY = startRect.top - paint.ascent();
                    this.ۦۖۜ = startY;
                    startSecondY = startY + startSecondTextHeight + startCenterOffset;
                }
                this.ۦۖۖ = startSecondY;
            }
            int startHorizontalGravity = startGravity & 0x800007;
            float startSecondX;
            if (startHorizontalGravity != 1) {
                if (startHorizontalGravity != 5) {
                    startSecondX = startRect.left;
                    this.ۦۗ۬ = startSecondX;
                } else {
                    float right = startRect.right;
                    this.ۦۗ۬ = right - startTextWidth;
                    startSecondX = right - startSecondTextWidth;
                }
            } else {
                this.ۦۗ۬ = startRect.centerX() - startTextWidth / 2.0f;
                float centerX = startRect.centerX();
                startSecondX = centerX - startSecondTextWidth / 2.0f;
            }
            this.ۦۗۤ = startSecondX;

            // Cached bitmaps are dropped because the positions and sizes they were drawn from have
            // changed.
            ۦۖ۠();
            // Restores the sizes saved before measuring.
            ۥۡ۬ۤ(currentTextSize);
            ViewCompat.postInvalidateOnAnimation(view);
            ۦۖ۟(currentSecondTextSize);
            // Re-runs the current fraction so the current positions use the new start and end
            // values.
            ۦۖ۬(this.ۦۖ۬);
        }
    }

    // Resolves the text direction, falling back to the view's layout direction.
    public final boolean ۦۖۨ(CharSequence charSequence) {
        // Layout direction 1 is right-to-left.
        boolean layoutRtl = true;
        if (ViewCompat.getLayoutDirection(this.ۦۖ۫) != 1) {
            layoutRtl = false;
        }
        // When detection is on, the first strong character decides the direction; the layout
        // direction applies only when the text has none.
        if (this.ۦۘۨ) {
            return (layoutRtl ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR)
                    .isRtl(charSequence, 0, charSequence.length());
        }
        return layoutRtl;
    }

    // Updates bounds, positions, sizes, colors and shadows for the given fraction.
    public final void ۦۖ۬(float fraction) {
        RectF currentRect = this.ۦۖ۠;
        Rect startRect = this.ۦۖۢ;
        float startLeft = startRect.left;
        Rect endRect = this.ۥۡ۬ۤ;
        currentRect.left = ۦۖۧ(startLeft, endRect.left, fraction, null);
        currentRect.top = ۦۖۧ(this.ۦۖۜ, this.ۦۖۗ, fraction, null);
        currentRect.right = ۦۖۧ(startRect.right, endRect.right, fraction, null);
        currentRect.bottom = ۦۖۧ(startRect.bottom, endRect.bottom, fraction, null);
        this.ۦۗۧ = ۦۖۧ(this.ۦۗ۬, this.ۦۗۡ, fraction, null);
        this.ۦۗۥ = ۦۖۧ(this.ۦۖۜ, this.ۦۖۗ, fraction, null);
        this.ۦۗۨ = ۦۖۧ(this.ۦۗۤ, this.ۦۗۢ, fraction, null);
        this.O_3 = ۦۖۧ(this.ۦۖۖ, this.ۦۗ۫, fraction, null);
        // Only the text sizes go through the size interpolator; bounds, positions and shadows move
        // linearly.
        ۥۡ۬ۤ(ۦۖۧ(this.ۦۖۧ, this.ۦۖۥ, fraction, this.ۦۘۖ));
        View view = this.ۦۖ۫;
        ViewCompat.postInvalidateOnAnimation(view);
        ۦۖ۟(ۦۖۧ(this.ۦۖۤ, this.ۦۖۚ, fraction, this.ۦۘۖ));
        ColorStateList endColor = this.ۦۖۙ;
        ColorStateList startColor = this.ۦۖۛ;
        Paint paint = this.ۦۘۘ;
        // Compares list identity. When both states share one list, its color is used without
        // blending.
        paint.setColor(endColor != startColor ? ۦۖ۫(fraction, ۦۖۡ(startColor), ۦۖۡ(this.ۦۖۙ)) : ۦۖۡ(endColor));
        // Shadow colors are always blended, even when both ends are the same.
        paint.setShadowLayer(ۦۖۧ(this.ۦۙۛ, this.ۦۘۗ, fraction, null), ۦۖۧ(this.ۦۙۡ, this.ۦۙ۬, fraction, null),
                ۦۖۧ(this.ۦۙ۟, this.ۦۙۦ, fraction, null), ۦۖ۫(fraction, ۦۖۡ(this.ۦۙۖ), ۦۖۡ(this.ۦۙۧ)));
        ColorStateList endSecondColor = this.ۦۖ۟;
        ColorStateList startSecondColor = this.ۦۖۘ;
        Paint secondPaint = this.ۦۘۙ;
        secondPaint.setColor(endSecondColor != startSecondColor ? ۦۖ۫(fraction, ۦۖۡ(startSecondColor), ۦۖۡ(this.ۦۖ۟)) : ۦۖۡ(endSecondColor));
        secondPaint.setShadowLayer(ۦۖۧ(this.ۦۙۜ, this.ۦۙ۫, fraction, null), ۦۖۧ(this.ۦۙۢ, this.ۦۙۥ, fraction, null),
                ۦۖۧ(this.ۦۙ۠, this.ۦۙۤ, fraction, null), ۦۖ۫(fraction, ۦۖۡ(this.ۦۙۙ), ۦۖۡ(this.ۦۙۨ)));
        ViewCompat.postInvalidateOnAnimation(view);
    }

    /**
     * Applies a secondary text size, then requests a redraw.
     */
    public final void ۦۖ۟(float textSize) {
        ۦۖۢ(textSize);
        ViewCompat.postInvalidateOnAnimation(this.ۦۖ۫);
    }

    // Recycles the cached bitmaps.
    public final void ۦۖ۠() {
        Bitmap bitmap = this.ۦۘۦ;
        if (bitmap != null) {
            bitmap.recycle();
            // Cleared after recycling so a recycled bitmap is never used again.
            this.ۦۘۦ = null;
        }
        Bitmap bitmap2 = this.ۦۘۧ;
        if (bitmap2 != null) {
            bitmap2.recycle();
            this.ۦۘۧ = null;
        }
    }

    // Color for the current drawable state, or 0 when there is no list.
    public final int ۦۖۡ(ColorStateList colorStateList) {
        // A missing list yields 0, which is fully transparent.
        if (colorStateList == null) {
            return 0;
        }
        int[] state = this.ۦۘۡ;
        if (state != null) {
            // A state with no match in the list also falls back to 0.
            return colorStateList.getColorForState(state, 0);
        }
        return colorStateList.getDefaultColor();
    }

    // Applies a text size to the secondary text and re-ellipsizes it when needed.
    public final void ۦۖۢ(float textSize) {
        // Without secondary text nothing is sized or ellipsized.
        if (this.ۦۘ۫ == null) {
            return;
        }
        float availableWidth = this.ۥۡ۬ۤ.width();
        float startWidth = this.ۦۖۢ.width();
        // The paint only ever holds the start or the end size; sizes in between are carried by the
        // scale. Example: start 15, end 20, requested 17.5 gives paint size 15 and scale 17.5 / 15
        // ≈ 1.167.
        boolean isEndSize = ۦۖۦ(textSize, this.ۦۖۚ);
        float newTextSize;
        boolean updateText;
        if (isEndSize) {
            newTextSize = this.ۦۖۚ;
            this.ۦۘۚ = 1.0f;
            Typeface typeface = this.ۦۗ۟;
            Typeface typeface2 = this.ۦۗۛ;
            if (typeface != typeface2) {
                this.ۦۗ۟ = typeface2;
                updateText = true;
            } else {
                updateText = false;
            }
        } else {
            newTextSize = this.ۦۖۤ;
            Typeface typeface3 = this.ۦۗ۟;
            Typeface typeface4 = this.ۦۗۙ;
            if (typeface3 != typeface4) {
                this.ۦۗ۟ = typeface4;
                updateText = true;
            } else {
                updateText = false;
            }
            if (ۦۖۦ(textSize, newTextSize)) {
                this.ۦۘۚ = 1.0f;
            } else {
                this.ۦۘۚ = textSize / this.ۦۖۤ;
            }
            // Width to ellipsize at the start size. If the start text, scaled up to the end size,
            // would overflow the end bounds, the width is narrowed to fit. Example: start width
            // 300, end width 200, sizes 15 to 20 give a ratio of 1.333; 300 × 1.333 = 400 > 200,
            // so the width is min(150, 300) = 150.
            float sizeRatio = this.ۦۖۚ / this.ۦۖۤ;
            if (startWidth * sizeRatio > availableWidth) {
                availableWidth = Math.min(availableWidth / sizeRatio, startWidth);
            } else {
                availableWidth = startWidth;
            }
        }
        // With no positive width the new size is not committed and the re-ellipsize flag stays
        // set, so a later call with real bounds still updates the text.
        if (availableWidth > 0.0f) {
            updateText = this.ۦۘ۠ != newTextSize || this.ۦۘ۟ || updateText;
            this.ۦۘ۠ = newTextSize;
            this.ۦۘ۟ = false;
        }
        // Ellipsizes on first use or whenever the size, typeface or flag changed.
        if (this.ۦۘۥ == null || updateText) {
            TextPaint textPaint = this.ۦۘۙ;
            textPaint.setTextSize(this.ۦۘ۠);
            textPaint.setTypeface(this.ۦۗ۟);
            // Linear text is on only while the text is drawn scaled.
            textPaint.setLinearText(this.ۦۘۚ != 1.0f);
            CharSequence ellipsize = TextUtils.ellipsize(this.ۦۘ۫, textPaint, availableWidth, TextUtils.TruncateAt.END);
            // The direction is re-detected only when the ellipsized text actually changes.
            if (!TextUtils.equals(ellipsize, this.ۦۘۥ)) {
                this.ۦۘۥ = ellipsize;
                this.ۦۘۢ = ۦۖۨ(ellipsize);
            }
        }
    }

    // Bounds are valid only when both rectangles are non-empty.
    public final void ۦۖۤ() {
        Rect endRect = this.ۥۡ۬ۤ;
        Rect startRect;
        boolean valid;
        // Both rectangles must have positive width and height.
        if (endRect.width() > 0 && endRect.height() > 0 && (startRect = this.ۦۖۢ).width() > 0 && startRect.height() > 0) {
            valid = true;
        } else {
            valid = false;
        }
        this.ۦۖۨ = valid;
    }

    // Applies a text size to the primary text and re-ellipsizes it when needed.
    public final void ۥۡ۬ۤ(float textSize) {
        // Without primary text nothing is sized or ellipsized.
        if (this.ۦۘ۬ == null) {
            return;
        }
        float availableWidth = this.ۥۡ۬ۤ.width();
        float startWidth = this.ۦۖۢ.width();
        // The paint only ever holds the start or the end size; a size in between becomes a scale
        // against the start size, as for the secondary text.
        boolean isEndSize = ۦۖۦ(textSize, this.ۦۖۥ);
        float newTextSize;
        boolean updateText;
        if (isEndSize) {
            newTextSize = this.ۦۖۥ;
            this.ۦۘۜ = 1.0f;
            Typeface typeface = this.ۦۗۚ;
            Typeface typeface2 = this.ۦۗۦ;
            if (typeface != typeface2) {
                this.ۦۗۚ = typeface2;
                updateText = true;
            } else {
                updateText = false;
            }
        } else {
            newTextSize = this.ۦۖۧ;
            Typeface typeface3 = this.ۦۗۚ;
            Typeface typeface4 = this.ۦۗۜ;
            if (typeface3 != typeface4) {
                this.ۦۗۚ = typeface4;
                updateText = true;
            } else {
                updateText = false;
            }
            if (ۦۖۦ(textSize, newTextSize)) {
                this.ۦۘۜ = 1.0f;
            } else {
                this.ۦۘۜ = textSize / this.ۦۖۧ;
            }
            // Same width rule as for the secondary text, using the primary start and end sizes.
            float sizeRatio = this.ۦۖۥ / this.ۦۖۧ;
            if (startWidth * sizeRatio > availableWidth) {
                availableWidth = Math.min(availableWidth / sizeRatio, startWidth);
            } else {
                availableWidth = startWidth;
            }
        }
        // Without a positive width the size and the re-ellipsize flag stay pending, as for the
        // secondary text.
        if (availableWidth > 0.0f) {
            updateText = this.ۦۘۛ != newTextSize || this.ۦۘ۟ || updateText;
            this.ۦۘۛ = newTextSize;
            this.ۦۘ۟ = false;
        }
        // Ellipsizes on first use or whenever the size, typeface or flag changed.
        if (this.ۦۘۤ == null || updateText) {
            TextPaint textPaint = this.ۦۘۘ;
            textPaint.setTextSize(this.ۦۘۛ);
            textPaint.setTypeface(this.ۦۗۚ);
            textPaint.setLinearText(this.ۦۘۜ != 1.0f);
            CharSequence ellipsize = TextUtils.ellipsize(this.ۦۘ۬, textPaint, availableWidth, TextUtils.TruncateAt.END);
            if (!TextUtils.equals(ellipsize, this.ۦۘۤ)) {
                this.ۦۘۤ = ellipsize;
                this.ۦۘۢ = ۦۖۨ(ellipsize);
            }
        }
    }
}
