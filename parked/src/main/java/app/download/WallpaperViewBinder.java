/*
 * Implements two callbacks on one object, and each casts owner to a different type. onClick treats
 * owner as an Activity, fills the clicked view's icon and caption from AppSettings, and then gives
 * the view a new click listener. bind treats owner as a WallpaperFragment and passes the refresh
 * layout to WallpaperFragment.loadLayout. Each method therefore needs an owner of its own matching
 * type, or the cast throws ClassCastException.
 */
package app.download;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.click.ClickListener;
import app.listener.LayoutBinder;
import app.main.AppSettings;
import app.main.MainActivity;
import app.main.R;
import ztku.cc.ui.app.yellow.YellowClickListener;
import ztku.cc.ui.fragment.wallpaper.WallpaperFragment;
import ztku.cc.ui.widget.StrokeTextView;

public final class WallpaperViewBinder implements ClickListener, LayoutBinder {
    public final Object owner;
    public WallpaperViewBinder(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = (Activity) this.owner;
        View imageView = view.findViewById(R.id.imageView);
        ImageView vipIcon = (ImageView) imageView;

        View textView = view.findViewById(R.id.textView);
        StrokeTextView vipTitle = (StrokeTextView) textView;

        // Yields the Glide RequestManager for the activity; the icon URL from AppSettings is then
        // loaded into vipIcon.
        RequestManager requestManager = com.bumptech.glide.u6e6u6d6u6e8_2.ۦۖۨ(activity).ۦۖۨ(activity);
        MainActivity.Companion.getClass();
        requestManager.load(AppSettings.getInstance().getVipFloatIcon()).into(vipIcon);

        vipTitle.setText(AppSettings.getInstance().getVipFloatText());
        // Replaces whatever click listener the view had, so later taps go to
        // YellowClickListener(5, activity) and not to this method.
        view.setOnClickListener(new YellowClickListener(5, activity));
    }

    @Override
    public final void bind(SmartRefreshLayout refreshLayout) {
        WallpaperFragment.loadLayout((WallpaperFragment) this.owner, refreshLayout);
    }
}
