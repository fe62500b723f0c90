/*
 * Binds the fragment_step_main layout, which holds a CustomStepView and a ViewPager2 under a
 * LinearLayout root. inflate creates the tree and calls bind. bind finds both children by id, or
 * throws naming the one that is missing. The binding keeps no state beyond these three references.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ztku.cc.ui.widget.CustomStepView;

import app.main.R;

/**
 * Binds R.layout.fragment_step_main: the step indicator over the pages of the steps.
 */
public final class FragmentStepMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomStepView stepView;

  @NonNull
  public final ViewPager2 pager;

  private FragmentStepMainBinding(@NonNull LinearLayout rootView, @NonNull CustomStepView stepView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.stepView = stepView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout itself reaches bind. When attachToParent is true,
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_step_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepMainBinding bind(@NonNull View rootView) {
    int id;
    // stepView is searched first, then pager. If stepView exists but pager does not, id is left at
    // R.id.pager and that name appears in the exception.
    missingId: {
      id = R.id.stepView;
      CustomStepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentStepMainBinding((LinearLayout) rootView, stepView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
