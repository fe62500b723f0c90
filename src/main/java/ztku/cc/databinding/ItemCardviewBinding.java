/*
 * Binds the item_cardview layout, whose top view is a MaterialCardView holding a title, an icon
 * and three cover images. inflate builds the tree and passes it to bind. bind finds the five
 * children by id in field order and returns a binding only when all exist, throwing with the first
 * missing id's name otherwise.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.main.R;

/**
 * Binds R.layout.item_cardview: a card with a title, an icon and up to three covers.
 */
public final class ItemCardviewBinding implements ViewBinding {
  /**
   * The card itself is the layout root, so getRoot returns a MaterialCardView rather than a plain
   * ViewGroup.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView cover1;

  @NonNull
  public final ImageView cover2;

  @NonNull
  public final ImageView cover3;

  private ItemCardviewBinding(@NonNull MaterialCardView rootView, @NonNull TextView title, @NonNull ImageView icon, @NonNull ImageView cover1, @NonNull ImageView cover2, @NonNull ImageView cover3) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.cover3 = cover3;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToRoot false, the inflater still uses the parent to build
    // the card's layout params without attaching it. A true attachToParent then needs that parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardviewBinding bind(@NonNull View rootView) {
    int id;
    // All three covers must exist, since each is checked like the other views. If cover3 alone is
    // missing, id is left at R.id.cover3 and that name is thrown.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.cover1;
      ImageView cover1 = ViewBindings.findChildViewById(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = R.id.cover2;
      ImageView cover2 = ViewBindings.findChildViewById(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      id = R.id.cover3;
      ImageView cover3 = ViewBindings.findChildViewById(rootView, id);
      if (cover3 == null) {
        break missingId;
      }

      // The cast requires the given view to be a MaterialCardView, otherwise ClassCastException is
      // thrown.
      return new ItemCardviewBinding((MaterialCardView) rootView, title, icon, cover1, cover2, cover3);
    }
    // Resource name rather than the raw int, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
