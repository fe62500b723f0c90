/*
 * Binds the fragment_one_oppo layout to typed fields: four MaterialButtons, bt1 to bt4, and a
 * LinearLayoutCompat linear, all under a LinearLayout root. inflate builds the tree and passes it
 * to bind. bind resolves the five views in order and builds the binding only when all are found,
 * so no public field is ever null.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.main.R;

public final class FragmentOneOppoBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bt1;

  @NonNull
  public final MaterialButton bt2;

  @NonNull
  public final MaterialButton bt3;

  @NonNull
  public final MaterialButton bt4;

  @NonNull
  public final LinearLayoutCompat linear;

  private FragmentOneOppoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bt1,
      @NonNull MaterialButton bt2, @NonNull MaterialButton bt3, @NonNull MaterialButton bt4,
      @NonNull LinearLayoutCompat linear) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.bt3 = bt3;
    this.bt4 = bt4;
    this.linear = linear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneOppoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Because the inflater does not attach, the addView
    // below is the single place the view joins parent.
    View root = inflater.inflate(R.layout.fragment_one_oppo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneOppoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go bt1, bt2, bt3, bt4, then linear, and the first null breaks out. Since id is
    // assigned before each search, with bt3 missing the message names R.id.bt3 and bt4 and linear
    // are not searched.
    missingId: {
      id = R.id.bt1;
      MaterialButton bt1 = ViewBindings.findChildViewById(rootView, id);
      if (bt1 == null) {
        break missingId;
      }

      id = R.id.bt2;
      MaterialButton bt2 = ViewBindings.findChildViewById(rootView, id);
      if (bt2 == null) {
        break missingId;
      }

      id = R.id.bt3;
      MaterialButton bt3 = ViewBindings.findChildViewById(rootView, id);
      if (bt3 == null) {
        break missingId;
      }

      id = R.id.bt4;
      MaterialButton bt4 = ViewBindings.findChildViewById(rootView, id);
      if (bt4 == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayoutCompat linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FragmentOneOppoBinding((LinearLayout) rootView, bt1, bt2, bt3, bt4, linear);
    }
    // Resolves the failing id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
