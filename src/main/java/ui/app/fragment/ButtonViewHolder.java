/*
 * Holds one RecyclerView row and keeps its MaterialButton so binding code does not need to look it
 * up again.
 */
package ui.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.main.R;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public final MaterialButton button;

    public ButtonViewHolder(View view) {
        super(view);
        // findViewById gives null if the row layout has no btnText view.
        button = view.findViewById(R.id.btnText);
    }
}
