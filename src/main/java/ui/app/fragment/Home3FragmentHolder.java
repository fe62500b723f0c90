/*
 * Adds no state or behavior to HomeFragmentHolder. It only passes the fragment up to the parent
 * constructor.
 */
package ui.app.fragment;

import androidx.fragment.app.Fragment;

/**
 * The holder the Home3 chip adapters and the Home1 banner pages are given.
 */
public class Home3FragmentHolder extends HomeFragmentHolder {

    public Home3FragmentHolder(Fragment fragment) {
        super(fragment);
    }
}
