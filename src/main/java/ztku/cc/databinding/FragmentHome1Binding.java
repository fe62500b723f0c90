/*
 * Binds the fragment_home_1 layout: a CoordinatorLayout root holding two MaterialCardViews, an
 * XBanner, an ExtendedFloatingActionButton, a LinearLayout, a SmartRefreshLayout and a
 * RecyclerView. inflate creates the view tree and always routes it through bind, which resolves
 * the seven children by ID in field order and constructs the holder only after all are found. Any
 * missing child aborts with a NullPointerException naming its ID, so callers never receive a
 * half-filled binding.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

import app.main.R;

public final class FragmentHome1Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView add;

  @NonNull
  public final MaterialCardView banner;

  @NonNull
  public final XBanner bannerView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final LinearLayout no;

  /**
   * Distinct from rootView: this is the child with ID root, while getRoot returns the
   * CoordinatorLayout at the top of the tree.
   */
  @NonNull
  public final SmartRefreshLayout root;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public static FragmentHome1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it; addView then attaches it only on request, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add;
      MaterialCardView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.banner;
      MaterialCardView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerView;
      XBanner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.no;
      LinearLayout no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      // Looked up like any other child; findChildViewById searches only the root's descendants, so
      // this never returns rootView itself.
      id = R.id.root;
      SmartRefreshLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentHome1Binding((CoordinatorLayout) rootView, add, banner, bannerView, fab,
          no, root, rv);
    }
    // Reached only through a break, when id holds the first ID that had no view; e.g. if fab is
    // absent, add, banner and bannerView were found and the message names the fab ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private FragmentHome1Binding(@NonNull CoordinatorLayout rootView, @NonNull MaterialCardView add,
      @NonNull MaterialCardView banner, @NonNull XBanner bannerView,
      @NonNull ExtendedFloatingActionButton fab, @NonNull LinearLayout no,
      @NonNull SmartRefreshLayout root, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.add = add;
    this.banner = banner;
    this.bannerView = bannerView;
    this.fab = fab;
    this.no = no;
    this.root = root;
    this.rv = rv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
