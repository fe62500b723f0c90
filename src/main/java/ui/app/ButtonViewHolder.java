/*
 * Holds one list row's view and keeps its MaterialButton, found once by id, so binding need not
 * search again.
 */
package ui.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.main.R;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
	public final MaterialButton button;
	public ButtonViewHolder(View view) {
		super(view);
		this.button = view.findViewById(R.id.button);
	}
}
