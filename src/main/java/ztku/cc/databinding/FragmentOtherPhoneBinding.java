/*
 * Binds the fragment_other_phone layout to typed fields: a MaterialButton bt1 and a
 * LinearLayoutCompat linear under a LinearLayout root. inflate creates the tree and calls bind.
 * bind searches for both views and either returns a binding with every field non-null or throws a
 * NullPointerException naming the view that was not found.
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

public final class FragmentOtherPhoneBinding implements ViewBinding {
  /**
   * Private; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bt1;

  @NonNull
  public final LinearLayoutCompat linear;

  private FragmentOtherPhoneBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bt1,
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
  public static FragmentOtherPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the inflated root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, leaving the attach to the addView below.
    View root = inflater.inflate(R.layout.fragment_other_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherPhoneBinding bind(@NonNull View rootView) {
    int id;
    // bt1 is looked up first and linear second. Since id changes just before each lookup, a break
    // out of the block leaves it on whichever view was missing.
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

      // Requires the root element to be a LinearLayout for the cast.
      return new FragmentOtherPhoneBinding((LinearLayout) rootView, bt1, linear);
    }
    // The resource name of the missing id makes the thrown message point at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
