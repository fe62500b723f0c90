/*
 * Activity with no lifecycle code of its own. It only nests an adapter type whose static
 * onItemClick takes the adapter, the row position and the tapped view and does nothing with them.
 */
package ztku.cc.ui.app.yellow;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the hidden section behind the feature password. That gate stays shut in every run
 * (DECISIONS 14), so the screen is written only as far as its callers need it: the class and its
 * list adapter's click entry (MenuClickListener).
 */
public class VideoActivity extends AppCompatActivity {

    /**
     * Holds no state. Its role here is to be the first parameter type of the static click entry.
     */
    public static class Recyclerview1Adapter {

        /** A row tap of the section's list; the section's content is not in the tree. */
        public static void onItemClick(Recyclerview1Adapter adapter, int position, View view) {
        }
    }
}
