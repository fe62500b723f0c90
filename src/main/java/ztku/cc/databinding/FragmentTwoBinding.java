/*
 * Binds the fragment_two layout: a MaterialButton bt and a LinearLayoutCompat linear under a
 * LinearLayout root. inflate creates the tree and calls bind, which finds both views by id or
 * throws naming the first one missing.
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

/**
 * Binds R.layout.fragment_two: the download button above the tutorial page.
 */
public final class FragmentTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bt;

  /**
   * Because the lookup result is assigned to this type, a view with id linear of another class
   * makes bind throw ClassCastException rather than return null.
   */
  @NonNull
  public final LinearLayoutCompat linear;

  private FragmentTwoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bt, @NonNull LinearLayoutCompat linear) {
    this.rootView = rootView;
    this.bt = bt;
    this.linear = linear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the LinearLayout. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwoBinding bind(@NonNull View rootView) {
    int id;
    // bt is searched before linear. If bt is missing, linear is never looked up and the message
    // names R.id.bt.
    missingId: {
      id = R.id.bt;
      MaterialButton bt = ViewBindings.findChildViewById(rootView, id);
      if (bt == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayoutCompat linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentTwoBinding((LinearLayout) rootView, bt, linear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
