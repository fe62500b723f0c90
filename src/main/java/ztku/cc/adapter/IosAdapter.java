/*
 * Fills a RecyclerView with cards from a list of IosDataItem. The adapter keeps the caller's list
 * by reference, so changes to it show only after the adapter is notified. The static methods are
 * click-handler bodies: ItemClick opens the help dialog when there is a help string, onChoiceClick
 * records a single-choice pick in an IntRef, and the other three only dismiss their dialog.
 */
package ztku.cc.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.download.CommonUtils;
import app.main.R;
import kotlin.jvm.internal.Ref;
import ztku.cc.data.IosDataItem;
import ztku.cc.databinding.ItemCardviewBinding;

/**
 * The iOS-style theme cards: title, icon and the three covers img1..img3. A tap opens the item's
 * help page.
 */
public final class IosAdapter extends RecyclerView.Adapter<IosAdapter.ViewHolder> {
    public final Context context;
    public final FragmentManager fragmentManager;
    private final ArrayList<IosDataItem> list;

    public IosAdapter(Context context, FragmentManager fragmentManager, ArrayList<IosDataItem> list) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself; the parent is still
        // passed so the root gets its layout params.
        return new ViewHolder(ItemCardviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemCardviewBinding binding = holder.binding;
        IosDataItem item = list.get(position);
        binding.title.setText(item.getTitle());
        // rounded_corners fills each slot while it loads, and a failed load shows ic_white.
        // IMMEDIATE ranks these loads ahead of lower-priority requests.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.rounded_corners)
                .error(R.drawable.ic_white)
                .priority(Priority.IMMEDIATE);
        Glide.with(context).load(item.getIcon()).apply(options).into(binding.icon);
        Glide.with(context).load(item.getImg1()).apply(options).into(binding.cover1);
        Glide.with(context).load(item.getImg2()).apply(options).into(binding.cover2);
        Glide.with(context).load(item.getImg3()).apply(options).into(binding.cover3);
        // The help string and position are fixed at bind time; rebinding the holder for another
        // row replaces this listener.
        binding.getRoot().setOnClickListener(new ItemClickListener(this, item.getHelp(), position, 1));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // Card tap: the item's help page in a web dialog.
    public static void ItemClick(IosAdapter adapter, int position, String help, View view) {
        // TextUtils.isEmpty is true for both null and "", so a tap on an item without a help page
        // does nothing.
        if (!TextUtils.isEmpty(help)) {
            CommonUtils.showTaskIssueDialog(adapter.context, help, true);
        }
    }

    // Single-choice dialog item: remembers the choice.
    public static void onChoiceClick(Ref.IntRef choice, DialogInterface dialog, int which) {
        // Each tap overwrites element, so only the last pick is kept.
        choice.element = which;
    }

    public static void onDialogClick(IosAdapter adapter, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final ItemCardviewBinding binding;

        ViewHolder(ItemCardviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
