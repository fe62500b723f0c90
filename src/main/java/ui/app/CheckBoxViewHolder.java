/*
 * RecyclerView row holder that looks up the R.id.checkbox view once, at construction, so binding
 * code can reuse it without searching the row again.
 */
package ui.app;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.main.R;

public final class CheckBoxViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatCheckBox checkBox;

    public CheckBoxViewHolder(View view) {
        super(view);
        this.checkBox = view.findViewById(R.id.checkbox);
    }
}
