/*
 * Binds the fragment_oppo3 layout to typed fields: MaterialButtons bt1, bt2 and bt3 plus a
 * LinearLayoutCompat linear under a LinearLayout root. inflate produces the tree and bind checks
 * the four views in a fixed order. bind wraps them only when each is present; otherwise it throws,
 * naming the first missing one.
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

public final class FragmentOppo3Binding implements ViewBinding {
  /**
   * Exposed solely through getRoot.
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
  public final LinearLayoutCompat linear;

  private FragmentOppo3Binding(@NonNull LinearLayout rootView, @NonNull MaterialButton bt1,
      @NonNull MaterialButton bt2, @NonNull MaterialButton bt3,
      @NonNull LinearLayoutCompat linear) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.bt3 = bt3;
    this.linear = linear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOppo3Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOppo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflater layout params. Attachment is done separately by addView, only when
    // requested.
    View root = inflater.inflate(R.layout.fragment_oppo3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOppo3Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. id is written before each
    // search, so it identifies the failing view; with bt1 missing, nothing else is searched and
    // the message names R.id.bt1.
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

      id = R.id.linear;
      LinearLayoutCompat linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // Only a LinearLayout root can pass this cast.
      return new FragmentOppo3Binding((LinearLayout) rootView, bt1, bt2, bt3, linear);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
