/*
 * Builds one chip view per position, with text from the labels array and a click listener from the
 * holder's Home3Fragment.
 */
package ui.app.fragment;

import android.view.View;

import app.draw.ViewListHolder;

import com.google.android.material.chip.Chip;

import java.util.List;

import app.main.R;
import ztku.cc.adapter.ItemClickListener;

public final class ChipLabelAdapter extends ViewListHolder {

    public final String[] labels;
    public final Home3FragmentHolder holder;

    public ChipLabelAdapter(Home3FragmentHolder holder, List mData, String[] labels) {
        super(mData);
        this.holder = holder;
        this.labels = labels;
    }

    @Override
    public final View createView(int position) {
        // The cast throws ClassCastException if holder.fragment is not a Home3Fragment; inflating
        // with a null parent leaves the layout's root params unapplied.
        View result = ((Home3Fragment) holder.fragment).getLayoutInflater().inflate(R.layout.basic_chip, null);
        Chip chip = result.findViewById(R.id.chip);
        // position must be a valid index into labels, or this throws
        // ArrayIndexOutOfBoundsException.
        chip.setText(labels[position]);
        chip.setOnClickListener(new ItemClickListener(this, labels, position, 8));
        return result;
    }
}
