/*
 * Binds the fragment_tabs_wallpaper layout: a TabLayout, a SmartRefreshLayout and a RecyclerView
 * under a LinearLayout root. inflate creates the views and passes the top one to bind. bind looks
 * the three up by id in that order and builds the binding only when all are found, otherwise
 * throwing with the missing id's name.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.main.R;

/**
 * Binds R.layout.fragment_tabs_wallpaper: the main wallpaper page with its tab row and the refresh
 * layout around the grid.
 */
public final class FragmentTabsWallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RecyclerView rv;

  private FragmentTabsWallpaperBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs, @NonNull SmartRefreshLayout srl, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.srl = srl;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabsWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so inflate returns the LinearLayout, not the parent, which would break
    // the cast in bind.
    View root = inflater.inflate(R.layout.fragment_tabs_wallpaper, parent, false);
    // Adding by hand means true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabsWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // The search order tabs, srl, rv decides which id is reported. If both srl and rv were absent,
    // only R.id.srl is named, because the first failure breaks out.
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Cast to LinearLayout; a root of another type throws ClassCastException.
      return new FragmentTabsWallpaperBinding((LinearLayout) rootView, tabs, srl, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
