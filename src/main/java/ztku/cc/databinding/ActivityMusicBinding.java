/*
 * Keeps typed references to the views of the activity_music layout under a CoordinatorLayout root:
 * an app bar, a collapsing toolbar, a toolbar, a text input pair, a refresh layout, a recycler
 * view and an extended floating action button. inflate builds the tree from the layout and hands
 * it to bind, which can also wrap a tree inflated elsewhere. bind fetches the eight required
 * children one at a time and builds the binding only when all of them are present. Otherwise it
 * throws a NullPointerException whose message carries the resource name of the first view not
 * found. The private constructor sets each final field once.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.main.R;

public final class ActivityMusicBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  /**
   * Despite its name, this is the SmartRefreshLayout child with id root, not the top view; getRoot
   * returns the CoordinatorLayout.
   */
  @NonNull
  public final SmartRefreshLayout root;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent: no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached, so the parent's layout params still
    // apply. Calling with attachToParent true and a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_music, parent, false);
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

  private ActivityMusicBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ExtendedFloatingActionButton fab, @NonNull SmartRefreshLayout root,
      @NonNull RecyclerView rv, @NonNull TextInputEditText textInputEditText,
      @NonNull TextInputLayout textInputLayout, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fab = fab;
    this.root = root;
    this.rv = rv;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityMusicBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message
    int id = R.id.appBar;
    // Each id assignment comes before its lookup, so when a lookup returns null, id names exactly
    // that view. For example, with appBar and fab found but root absent, id is R.id.root at the
    // throw.
    AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBar);
    if (appBar != null) {
      id = R.id.fab;
      ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView,
          R.id.fab);
      if (fab != null) {
        id = R.id.root;
        SmartRefreshLayout root = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.root);
        if (root != null) {
          id = R.id.rv;
          // A lookup that returns a view of another class throws ClassCastException here rather
          // than the missing-view error.
          RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv);
          if (rv != null) {
            id = R.id.textInputEditText;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView,
                R.id.textInputEditText);
            if (textInputEditText != null) {
              id = R.id.textInputLayout;
              TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView,
                  R.id.textInputLayout);
              if (textInputLayout != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                  id = R.id.toolbarLayout;
                  CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(
                      rootView, R.id.toolbarLayout);
                  if (toolbarLayout != null) {
                    // Reached only when all eight lookups succeed. rootView must itself be a
                    // CoordinatorLayout, or this cast throws.
                    return new ActivityMusicBinding((CoordinatorLayout) rootView, appBar, fab, root, rv,
                        textInputEditText, textInputLayout, toolbar, toolbarLayout);
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
