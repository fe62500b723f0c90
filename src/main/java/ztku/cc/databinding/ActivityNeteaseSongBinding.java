/*
 * Keeps typed references to the twelve child views of the activity_netease_song layout under a
 * CoordinatorLayout root. These are an app bar, a collapsing toolbar, a toolbar, three card views,
 * an image view, an auto-complete text view, a text input pair, a refresh layout and an extended
 * floating action button. inflate creates the tree and passes it to bind, which also accepts a
 * tree inflated elsewhere. bind searches for each child in a fixed order, recording the id it is
 * looking for. All twelve must be present before the private constructor runs. The first absent
 * one aborts with a NullPointerException naming that resource.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.main.R;

public final class ActivityNeteaseSongBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * card, copy and down share the MaterialCardView type but are separate views with distinct ids,
   * each checked on its own.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialCardView copy;

  @NonNull
  public final MaterialCardView down;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final ImageView imageView3;

  /**
   * This is the SmartRefreshLayout whose id is root, not the CoordinatorLayout that getRoot
   * returns.
   */
  @NonNull
  public final SmartRefreshLayout root;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Declared as AutoCompleteTextView, so the view with this id must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView textView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public static ActivityNeteaseSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attach, so the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeteaseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind always receives the new root itself.
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_netease_song, parent, false);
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

  private ActivityNeteaseSongBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialCardView card, @NonNull MaterialCardView copy,
      @NonNull MaterialCardView down, @NonNull ExtendedFloatingActionButton fab,
      @NonNull ImageView imageView3, @NonNull SmartRefreshLayout root,
      @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout,
      @NonNull AutoCompleteTextView textView, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.card = card;
    this.copy = copy;
    this.down = down;
    this.fab = fab;
    this.imageView3 = imageView3;
    this.root = root;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
    this.textView = textView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityNeteaseSongBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message
    int id = R.id.appBar;
    // id is advanced before every lookup, so on failure it holds the first missing view. For
    // example, if appBar, card and copy exist but down does not, the message names R.id.down.
    AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBar);
    if (appBar != null) {
      id = R.id.card;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.card);
      if (card != null) {
        id = R.id.copy;
        MaterialCardView copy = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.copy);
        if (copy != null) {
          id = R.id.down;
          MaterialCardView down = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.down);
          if (down != null) {
            id = R.id.fab;
            ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(
                rootView, R.id.fab);
            if (fab != null) {
              id = R.id.imageView3;
              // A found view is cast to its field type immediately, so a class mismatch throws
              // ClassCastException rather than reaching the missing-view message.
              ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView3);
              if (imageView3 != null) {
                id = R.id.root;
                SmartRefreshLayout root = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView,
                    R.id.root);
                if (root != null) {
                  id = R.id.textInputEditText;
                  TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(
                      rootView, R.id.textInputEditText);
                  if (textInputEditText != null) {
                    id = R.id.textInputLayout;
                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(
                        rootView, R.id.textInputLayout);
                    if (textInputLayout != null) {
                      id = R.id.textView;
                      AutoCompleteTextView textView = (AutoCompleteTextView) ViewBindings.findChildViewById(
                          rootView, R.id.textView);
                      if (textView != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                          id = R.id.toolbarLayout;
                          CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(
                              rootView, R.id.toolbarLayout);
                          if (toolbarLayout != null) {
                            // Reached only after all twelve lookups return non-null. rootView must
                            // be a CoordinatorLayout, or this cast throws.
                            return new ActivityNeteaseSongBinding((CoordinatorLayout) rootView, appBar, card,
                                copy, down, fab, imageView3, root, textInputEditText, textInputLayout,
                                textView, toolbar, toolbarLayout);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // The resource name of the last id tried becomes part of the exception text, so the message
    // names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
