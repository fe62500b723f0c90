/*
 * Wraps the activity_new_theme layout, whose root FrameLayout is exposed both through getRoot and
 * as main. Unlike the other bindings, bind performs no child lookups: it casts the given view and
 * uses it for both fields.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.main.R;

public final class ActivityNewThemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as the root view returned by getRoot.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public static ActivityNewThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_new_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ActivityNewThemeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @NonNull
  public static ActivityNewThemeBinding bind(@NonNull View rootView) {
    // Explicit check: a null rootView gives a NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root view itself is the "main" view
    FrameLayout main = (FrameLayout) rootView;
    // A root that is not a FrameLayout has already failed at the cast above with
    // ClassCastException. No missing-view path exists because nothing is searched.
    return new ActivityNewThemeBinding(main, main);
  }
}
