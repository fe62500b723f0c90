package picture;

/**
 * Stand-in for DiscreteSeekBar's OnProgressChangeListener (org.adw.library:discreteseekbar, not
 * served) under the relocated name the app uses: onProgress on every change, onReset when a touch
 * starts, applyBlur when it ends.
 */
public interface PictureCallback {
    void onProgress(int progress);

    void onReset();

    void applyBlur();
}
