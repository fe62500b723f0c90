/*
 * Binds activity_picture_text: a CoordinatorLayout root and ten views under it. They include the
 * image img, the cards ys and ys1, a DiscreteSeekBar, two buttons and a text input with its
 * layout. inflate creates the tree and passes the root to bind, which looks up each id in turn and
 * throws for the first one absent. As a result, every field of a built binding is set. All fields
 * are final and assigned once by the private constructor.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.R;

/**
 * Holds the views of the activity_picture_text layout. Every field is non-null once bind returns, because
 * bind throws rather than build a partial binding.
 */
public final class ActivityPictureTextBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialCardView ys;

  @NonNull
  public final MaterialCardView ys1;

  @NonNull
  public final ImageView img;

  /**
   * Typed as DiscreteSeekBar from org.adw.library, so the layout's seekbar1 must be that widget or
   * a subclass.
   */
  @NonNull
  public final DiscreteSeekBar seekbar1;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public static ActivityPictureTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself for bind. The parent only
    // lends layout params, and adding the root afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_picture_text, parent, false);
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

  private ActivityPictureTextBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull MaterialCardView ys, @NonNull MaterialCardView ys1, @NonNull ImageView img, @NonNull DiscreteSeekBar seekbar1, @NonNull MaterialButton button1, @NonNull MaterialButton button2, @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText textInputEditText) {
    this.rootView = rootView;
    this.root = root;
    this.toolbar = toolbar;
    this.ys = ys;
    this.ys1 = ys1;
    this.img = img;
    this.seekbar1 = seekbar1;
    this.button1 = button1;
    this.button2 = button2;
    this.textInputLayout = textInputLayout;
    this.textInputEditText = textInputEditText;
  }

  @NonNull
  public static ActivityPictureTextBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw while id still holds the
    // missing view's id. The ten lookups run in field order.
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
      // ys and ys1 are separate ids, both MaterialCardView; a missing ys is reported before ys1 is
      // looked up.
      id = R.id.ys;
      MaterialCardView ys = ViewBindings.findChildViewById(rootView, id);
      if (ys == null) {
        break missingId;
      }
      id = R.id.ys1;
      MaterialCardView ys1 = ViewBindings.findChildViewById(rootView, id);
      if (ys1 == null) {
        break missingId;
      }
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }
      id = R.id.seekbar1;
      DiscreteSeekBar seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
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
      // The root must be a CoordinatorLayout for this cast, and the arguments follow the
      // constructor's order.
      return new ActivityPictureTextBinding((CoordinatorLayout) rootView, root, toolbar, ys, ys1, img, seekbar1, button1, button2, textInputLayout, textInputEditText);
    }
    // Example: with everything up to seekbar1 found but button1 missing, id is R.id.button1 and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
