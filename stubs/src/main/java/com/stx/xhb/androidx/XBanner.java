// Stand-in for XBanner (com.stx.xhb.androidx.XBanner, not served by any registry here): only the
// members the app calls. A swipeable pager with one ImageView page per model; the app's
// XBannerAdapter fills each page.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager2 pager;
    private final List<Object> models = new ArrayList<>();
    private XBannerAdapter bannerAdapter;

    public XBanner(Context context) {
        this(context, null);
    }

    /**
     * Pages here never turn by themselves or show indicator dots, both of which XBanner does by
     * default.
     */
    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setAdapter(new PageAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<?> data) {
        models.clear();
        if (data != null) models.addAll(data);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        pager.getAdapter().notifyDataSetChanged();
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, models.get(position), holder.itemView, position);
            }
        }

        @Override
        public int getItemCount() {
            return models.size();
        }
    }
}
