package com.bumptech.glide;

/**
 * Stand-in for a small library piece that R8 renamed into Glide's package: an RxJava-style global
 * error hook (MediaUtils.subscribe reports a failure here) and a plain int field (PictureBlurCallback
 * stores the last progress in it).
 */
public final class u6e6u6d6u6ec_2 {
    public static int ۦۖ۠;

    /** Prints the throwable. */
    public static void ۦۗۥ(Throwable error) {
        error.printStackTrace();
    }
}
