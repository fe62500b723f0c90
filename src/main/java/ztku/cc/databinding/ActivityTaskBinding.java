/*
 * Ties the activity_task layout's views to typed fields in one pass. The inflate overloads create
 * the view tree and hand it to bind. bind looks up seven child views by id, casts the root to
 * FrameLayout and builds the binding only when every view is found; otherwise it throws, naming
 * the first missing id. After construction the object only holds fixed references, so callers read
 * the public fields and getRoot directly.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.main.R;

/**
 * Binding for R.layout.activity_task: toolbar, the help page container, the answer field, the download and submit buttons and the float icon and text.
 */
public final class ActivityTaskBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose covariant return type lets callers get the
   * FrameLayout without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated without parent-derived layout
    // params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because attaching here would make inflate return
    // the parent instead of the layout's own top view. bind needs that top view to search its
    // children and to cast it.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    // The view is added by hand, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the single throw below. id is set before each
    // search so that it names the view that was not found. For example, if button1 and button2
    // exist but editText does not, the break leaves id at R.id.editText.
    missingId: {
      id = R.id.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast assumes the layout's top view is a
      // FrameLayout and throws ClassCastException otherwise.
      return new ActivityTaskBinding((FrameLayout) rootView, button1, button2, editText, imageView, linear, textView, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ActivityTaskBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button1, @NonNull MaterialButton button2, @NonNull TextInputEditText editText, @NonNull ImageView imageView, @NonNull LinearLayout linear, @NonNull TextView textView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.editText = editText;
    this.imageView = imageView;
    this.linear = linear;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
