/*
 * Builds one chip view per position, with text from the labels array. Each chip's click is wired
 * to a listener that gets the separate tags list, not the labels.
 */
package ui.app.fragment;

import android.view.View;

import app.draw.ViewListHolder;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

import app.main.R;
import ztku.cc.adapter.ItemClickListener;

public final class ChipTagAdapter extends ViewListHolder {

    public final String[] labels;
    public final ArrayList tags;
    public final Home3FragmentHolder holder;

    public ChipTagAdapter(Home3FragmentHolder holder, List mData, String[] labels, ArrayList tags) {
        super(mData);
        this.holder = holder;
        this.labels = labels;
        this.tags = tags;
    }

    @Override
    public final View createView(int position) {
        View result = ((Home3Fragment) holder.fragment).getLayoutInflater().inflate(R.layout.basic_chip, null);
        Chip chip = result.findViewById(R.id.chip);
        chip.setText(labels[position]);
        // The chip shows labels[position], but the listener gets tags with the same position and
        // code 9, where ChipLabelAdapter passes labels and 8.
        chip.setOnClickListener(new ItemClickListener(this, tags, position, 9));
        return result;
    }
}
