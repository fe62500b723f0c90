/*
 * Wraps one fragment reference, so chip click listeners can reach the page they belong to. The
 * field is final and set once.
 */
package ui.app.fragment;

import androidx.fragment.app.Fragment;

/**
 * Holds the home page whose chips were tapped; the click listeners cast fragment to that page.
 */
public class HomeFragmentHolder {
    public final Fragment fragment;

    public HomeFragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
