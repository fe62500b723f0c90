/*
 * Binds the fragment_tools layout. Five descendants under a LinearLayout root are found by id: a
 * ConstraintLayout, the LinearLayout liner, the search field, a SmartRefreshLayout and a
 * RecyclerView. inflate creates the tree and hands its top view to bind. bind fills the fields in
 * that order or throws at the first missing id, so a binding never has a null field.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.main.R;

/**
 * Binds R.layout.fragment_tools: the search row above the tools list.
 */
public final class FragmentToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A LinearLayout found by R.id.liner, separate from rootView even though both have the same
   * type.
   */
  @NonNull
  public final LinearLayout liner;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RecyclerView rv;

  private FragmentToolsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout liner, @NonNull TextInputEditText editText, @NonNull SmartRefreshLayout srl, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.liner = liner;
    this.editText = editText;
    this.srl = srl;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root rather than the parent. Passing
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup and the break exits with it unchanged. For example, if
    // constraintLayout, liner and editText are found but srl is not, the message names R.id.srl
    // and rv is never searched.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.liner;
      LinearLayout liner = ViewBindings.findChildViewById(rootView, id);
      if (liner == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // All five views were found; the cast still throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentToolsBinding((LinearLayout) rootView, constraintLayout, liner, editText, srl, rv);
    }
    // Readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
