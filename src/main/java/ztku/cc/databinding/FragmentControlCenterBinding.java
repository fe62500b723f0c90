/*
 * Binds the fragment_control_center layout, whose root is a LinearLayoutCompat holding a
 * MaterialButton and a second LinearLayoutCompat. inflate produces the root view, bind finds both
 * children by ID in a fixed order and throws a NullPointerException naming the first one missing,
 * and getRoot returns the root the binding was built from.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.main.R;

public final class FragmentControlCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayoutCompat linear;

  @NonNull
  public static FragmentControlCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_control_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches below rootView only, so the root itself cannot satisfy either ID; a
    // break jumps to the error path with id still set to the lookup that failed.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayoutCompat linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // The root is cast, not checked: a root of any other class throws ClassCastException here.
      return new FragmentControlCenterBinding((LinearLayoutCompat) rootView, button, linear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private FragmentControlCenterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton button, @NonNull LinearLayoutCompat linear) {
    this.rootView = rootView;
    this.button = button;
    this.linear = linear;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
