/*
 * Inflates or wraps the activity_oppo layout and keeps typed references to its two buttons, its
 * edit text and its text view. Both inflate methods build the view tree and pass it to bind, which
 * can also wrap a tree inflated elsewhere. bind looks up the four required children in a fixed
 * order and constructs the binding only when every one is found. The first one missing ends the
 * chain with a NullPointerException that names it.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.main.R;

public final class ActivityOppoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bt1;

  @NonNull
  public final MaterialButton bt2;

  @NonNull
  public final EditText et1;

  @NonNull
  public final TextView tv;

  @NonNull
  public static ActivityOppoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params and
    // attaching happens below on request. If attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_oppo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityOppoBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton bt1,
      @NonNull MaterialButton bt2, @NonNull EditText et1, @NonNull TextView tv) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.et1 = et1;
    this.tv = tv;
  }

  @NonNull
  public static ActivityOppoBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message
    int id = 2131296409;
    // Each result is cast to its declared widget class, so a view that has the right id but a
    // different class throws ClassCastException.
    MaterialButton bt1 = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131296409);
    if (bt1 != null) {
      id = 2131296410;
      MaterialButton bt2 = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131296410);
      if (bt2 != null) {
        id = 2131296564;
        EditText et1 = (EditText) ViewBindings.findChildViewById(rootView, 2131296564);
        if (et1 != null) {
          id = 2131297150;
          TextView tv = (TextView) ViewBindings.findChildViewById(rootView, 2131297150);
          if (tv != null) {
            // Reached only when all four lookups return non-null. The root must be a
            // ConstraintLayout, or this cast throws.
            return new ActivityOppoBinding((ConstraintLayout) rootView, bt1, bt2, et1, tv);
          }
        }
      }
    }
    // id still holds the last id tried. For example, if bt1 is found but bt2 is not, it is
    // 2131296410 here, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
