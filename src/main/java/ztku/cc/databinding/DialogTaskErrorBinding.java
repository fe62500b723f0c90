/*
 * Binds the dialog_task_error layout by finding its button, chip, content and title views under a
 * LinearLayout root. inflate creates the tree, optionally adds it to a parent, and defers to bind.
 * bind fails with a NullPointerException naming the first missing id instead of returning a
 * partial binding.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import app.main.R;

/**
 * Binding for R.layout.dialog_task_error: the wrong-answer dialog.
 */
public final class DialogTaskErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final Chip chip;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  @NonNull
  public static DialogTaskErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's own LinearLayout, not the parent. A
    // true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_task_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button, chip, content, title, and id always holds the one being
    // searched. If only title is absent, the exception names R.id.title.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.chip;
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given view is not a LinearLayout.
      return new DialogTaskErrorBinding((LinearLayout) rootView, button, chip, content, title);
    }
    // The resource name gives a readable id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private DialogTaskErrorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button, @NonNull Chip chip, @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.chip = chip;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
