/*
 * Turns an array of labels into chip views for a flow layout. The superclass receives the labels
 * as a list. createView inflates one chip layout per position, sets its text and attaches a
 * MenuClickListener carrying the position, the group type and the shared holder.
 */
package ui.app.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;

import java.util.Arrays;

import app.draw.ViewListHolder;
import app.main.R;

/**
 * One basic_chip per label; a chip's click is MenuClickListener(position, type, holder).
 */
public final class MenuChipAdapter extends ViewListHolder {
    public final Fragment fragment;
    public final String[] labels;
    public final int type;
    public final HomeFragmentHolder holder;

    public MenuChipAdapter(Fragment fragment, String[] labels, int type, HomeFragmentHolder holder) {
        super(Arrays.asList(labels));
        this.fragment = fragment;
        this.labels = labels;
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final View createView(int position) {
        // Inflated with a null parent, so no parent is attached here and the flow layout places
        // the returned view.
        View result = fragment.getLayoutInflater().inflate(R.layout.basic_chip, null);
        Chip chip = result.findViewById(R.id.chip);
        chip.setText(labels[position]);
        // position indexes labels directly: position 0 with type 2 is that group's first tool.
        chip.setOnClickListener(new MenuClickListener(position, type, holder));
        return result;
    }
}
