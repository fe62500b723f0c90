/*
 * Binds the activity_web_picture layout. inflate builds the view tree and passes it to bind, which
 * finds six descendants by id in a fixed order and returns a binding only when all are present.
 * getRoot returns the CoordinatorLayout at the top of the layout. The public field root is a
 * separate LinearLayout found inside it by R.id.root, so the two are not interchangeable. The
 * object only holds these references after construction.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.R;

/**
 * Holds the views of the activity_web_picture layout. Every field is non-null once bind returns, because
 * bind throws rather than build a partial binding.
 */
public final class ActivityWebPictureBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not the layout's top view: this is the LinearLayout with id root, distinct from rootView
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public static ActivityWebPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own CoordinatorLayout rather than
    // the parent, which bind then casts.
    View root = inflater.inflate(R.layout.activity_web_picture, parent, false);
    // Attaching is done manually, so true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  private ActivityWebPictureBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText textInputEditText, @NonNull ExtendedFloatingActionButton fab, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.root = root;
    this.toolbar = toolbar;
    this.textInputLayout = textInputLayout;
    this.textInputEditText = textInputEditText;
    this.fab = fab;
    this.rv = rv;
  }

  @NonNull
  public static ActivityWebPictureBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup so the break leaves id pointing at the missing view.
    // For example, if root, toolbar and textInputLayout are found but textInputEditText is not,
    // the exception names R.id.textInputEditText.
    missingId: {
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }
      id = R.id.textInputEditText;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }
      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }
      // The cast throws ClassCastException if bind is given a view that is not a
      // CoordinatorLayout, even when all six children exist.
      return new ActivityWebPictureBinding((CoordinatorLayout) rootView, root, toolbar, textInputLayout, textInputEditText, fab, rv);
    }
    // Converts the int id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
