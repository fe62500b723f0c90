/*
 * Binds the fragment_huawei layout to typed fields. bind looks up a MaterialButton bt1 and a
 * LinearLayoutCompat linear under a LinearLayout root and keeps all three. Both inflate overloads
 * end in bind, so a layout that lacks either view fails when the binding is created, not later
 * when a field is used.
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

public final class FragmentHuaweiBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bt1;

  @NonNull
  public final LinearLayoutCompat linear;

  private FragmentHuaweiBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bt1,
      @NonNull LinearLayoutCompat linear) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.linear = linear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHuaweiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHuaweiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach. The addView below does that,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_huawei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHuaweiBinding bind(@NonNull View rootView) {
    int id;
    // bt1 is searched before linear. The id variable is updated first each time, so the exception
    // after the block reports whichever of the two was missing first.
    missingId: {
      id = R.id.bt1;
      MaterialButton bt1 = ViewBindings.findChildViewById(rootView, id);
      if (bt1 == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayoutCompat linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentHuaweiBinding((LinearLayout) rootView, bt1, linear);
    }
    // The numeric id is turned into its resource name so the NullPointerException message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
