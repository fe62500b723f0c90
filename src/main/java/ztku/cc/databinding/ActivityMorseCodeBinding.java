/*
 * Binds the activity_morse_code layout: a CoordinatorLayout root and nine views beneath it. They
 * include a LinearLayout with id root, a text input and its layout, two buttons, an
 * AutoCompleteTextView and two cards. inflate creates the tree and defers to bind, which finds
 * each view by id in a fixed order. bind either builds the binding with all nine or throws for the
 * first one absent. The private constructor sets every final field once, so a binding never
 * changes after creation.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.R;

/**
 * Holds the views of the activity_morse_code layout. Every field is non-null once bind returns, because
 * bind throws rather than build a partial binding.
 */
public final class ActivityMorseCodeBinding implements ViewBinding {
  /**
   * The top of the inflated tree. It is distinct from the field root, which is a child found by
   * R.id.root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  /**
   * Declared as AutoCompleteTextView, so the view with R.id.textView must be one or a subclass, or
   * the typed assignment in bind fails.
   */
  @NonNull
  public final AutoCompleteTextView textView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialCardView copy;

  @NonNull
  public static ActivityMorseCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMorseCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view as the layout root for bind. A given parent
    // only supplies layout params, and it must be non-null for the later addView.
    View root = inflater.inflate(R.layout.activity_morse_code, parent, false);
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

  private ActivityMorseCodeBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText textInputEditText, @NonNull MaterialButton button1, @NonNull MaterialButton button2, @NonNull AutoCompleteTextView textView, @NonNull MaterialCardView card, @NonNull MaterialCardView copy) {
    this.rootView = rootView;
    this.root = root;
    this.toolbar = toolbar;
    this.textInputLayout = textInputLayout;
    this.textInputEditText = textInputEditText;
    this.button1 = button1;
    this.button2 = button2;
    this.textView = textView;
    this.card = card;
    this.copy = copy;
  }

  @NonNull
  public static ActivityMorseCodeBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups share one id variable, and each assignment comes before its lookup, so the id
    // left when a break fires is the one reported. For example, with root, toolbar and both inputs
    // present but button1 missing, the message carries the resource name of R.id.button1.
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
      id = R.id.textView;
      AutoCompleteTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.copy;
      MaterialCardView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }
      // The cast needs a CoordinatorLayout at the top of activity_morse_code. The views are passed
      // in the order the constructor declares them.
      return new ActivityMorseCodeBinding((CoordinatorLayout) rootView, root, toolbar, textInputLayout, textInputEditText, button1, button2, textView, card, copy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
