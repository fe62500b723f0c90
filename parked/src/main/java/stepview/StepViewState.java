/*
 * Copies a CustomStepView's current field values, and its text view's typeface, into this object
 * once, when the constructor runs. Later changes to the view do not reach an existing snapshot.
 * Fields declared final here are fixed at construction. The non-final ones (selection, colors,
 * line height, progress, max progress, shadow color) can be reassigned without touching the view.
 * The stepView reference is kept so the source view can still be reached.
 */
package stepview;

import android.graphics.Typeface;

import java.util.List;

import ztku.cc.ui.widget.CustomStepView;

// Snapshot of a CustomStepView's drawing attributes.
public final class StepViewState {
    /**
     * The constructor does not set markerSize or stepTexts, so they start at 0 and null until
     * assigned.
     */
    public int markerSize;
    public List stepTexts;
    public final CustomStepView stepView;
    public int selectedIndex;
    public int lineColor;
    public int lineHeight;
    public int markerColor;
    public final int lineWidth;
    public final int markerRadius;
    public final int strokeWidth;
    public final int textSizeSp;
    public final int iconSize;
    public final int cornerRadius;
    public final int dashGap;
    public int progressColor;
    public float progress;
    public final int gravity;
    public int maxProgress;
    public final int padding;
    public int shadowColor;
    public final boolean animated;
    public final int animDuration;
    public final Typeface typeface;

    public StepViewState(CustomStepView customStepView) {
        this.stepView = customStepView;
        this.selectedIndex = customStepView.selectedIndex;
        this.lineColor = customStepView.lineColor;
        this.lineHeight = customStepView.lineHeight;
        this.markerColor = customStepView.markerColor;
        this.lineWidth = customStepView.lineWidth;
        this.markerRadius = customStepView.markerRadius;
        this.strokeWidth = customStepView.strokeWidth;
        this.textSizeSp = customStepView.textSizeSp;
        this.iconSize = customStepView.iconSize;
        this.cornerRadius = customStepView.cornerRadius;
        this.dashGap = customStepView.dashGap;
        this.progressColor = customStepView.progressColor;
        this.progress = customStepView.progress;
        this.gravity = customStepView.gravity;
        this.maxProgress = customStepView.maxProgress;
        this.padding = customStepView.padding;
        this.shadowColor = customStepView.shadowColor;
        this.animated = customStepView.animated;
        this.animDuration = customStepView.animDuration;
        // Reads the typeface through the view's textView, so that view must already exist when the
        // snapshot is taken.
        this.typeface = customStepView.textView.getTypeface();
    }
}
