/*
 * Binds the fragment_home_2 layout, a LinearLayout root containing ten MaterialCardViews, ten
 * ImageViews, a ConstraintLayout, eight AutoFlowLayouts and three TextViews. inflate builds the
 * tree and hands it to bind, which resolves each child by ID, reuses the root for the root field,
 * and passes the root plus the thirty-two found children to the private constructor. Lookups run
 * in the declared order and stop at the first absent ID with a NullPointerException naming it, so
 * a returned binding has every field set. The object only holds references; the shown code never
 * changes the views.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.main.R;
import ztku.cc.ui.app.widget.AutoFlowLayout;

public final class FragmentHome2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Cards are declared and looked up in name order as strings sort, so card10 comes right after
   * card1; the same holds for img10 after img1.
   */
  @NonNull
  public final MaterialCardView card1;

  @NonNull
  public final MaterialCardView card10;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final MaterialCardView card3;

  @NonNull
  public final MaterialCardView card4;

  @NonNull
  public final MaterialCardView card5;

  @NonNull
  public final MaterialCardView card6;

  @NonNull
  public final MaterialCardView card7;

  @NonNull
  public final MaterialCardView card8;

  @NonNull
  public final MaterialCardView card9;

  /**
   * constraintLayout is a child view found by ID, separate from the root, which here is a
   * LinearLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The eight AutoFlowLayouts are a custom class from this app's widget package; the generic
   * lookup casts to it, so a view of a different class under a flowN ID throws ClassCastException
   * in bind rather than failing the null check.
   */
  @NonNull
  public final AutoFlowLayout flow1;

  @NonNull
  public final AutoFlowLayout flow2;

  @NonNull
  public final AutoFlowLayout flow3;

  @NonNull
  public final AutoFlowLayout flow4;

  @NonNull
  public final AutoFlowLayout flow5;

  @NonNull
  public final AutoFlowLayout flow6;

  @NonNull
  public final AutoFlowLayout flow7;

  @NonNull
  public final AutoFlowLayout flow8;

  /**
   * Each imgN is a separate child looked up by its own ID; bind does not link an image to the card
   * with the same number.
   */
  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img10;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView img6;

  @NonNull
  public final ImageView img7;

  @NonNull
  public final ImageView img8;

  @NonNull
  public final ImageView img9;

  /**
   * Same object as rootView, exposed as a public field; bind casts the root to LinearLayout
   * instead of searching for it.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Three plain TextViews, resolved last in bind, after the root cast.
   */
  @NonNull
  public final TextView vipTextView1;

  @NonNull
  public final TextView vipTextView2;

  @NonNull
  public final TextView vipTextView3;

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the view is attached by the explicit
    // addView, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome2Binding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the view that failed; its
    // value on a normal return is unused.
    int id;
    missingId: {
      // Order decides which ID is reported: if both card3 and img2 were missing, the exception
      // names card3 because its lookup runs first.
      id = R.id.card1;
      MaterialCardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card10;
      MaterialCardView card10 = ViewBindings.findChildViewById(rootView, id);
      if (card10 == null) {
        break missingId;
      }

      id = R.id.card2;
      MaterialCardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      MaterialCardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card4;
      MaterialCardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.card5;
      MaterialCardView card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = R.id.card6;
      MaterialCardView card6 = ViewBindings.findChildViewById(rootView, id);
      if (card6 == null) {
        break missingId;
      }

      id = R.id.card7;
      MaterialCardView card7 = ViewBindings.findChildViewById(rootView, id);
      if (card7 == null) {
        break missingId;
      }

      id = R.id.card8;
      MaterialCardView card8 = ViewBindings.findChildViewById(rootView, id);
      if (card8 == null) {
        break missingId;
      }

      id = R.id.card9;
      MaterialCardView card9 = ViewBindings.findChildViewById(rootView, id);
      if (card9 == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.flow1;
      AutoFlowLayout flow1 = ViewBindings.findChildViewById(rootView, id);
      if (flow1 == null) {
        break missingId;
      }

      id = R.id.flow2;
      AutoFlowLayout flow2 = ViewBindings.findChildViewById(rootView, id);
      if (flow2 == null) {
        break missingId;
      }

      id = R.id.flow3;
      AutoFlowLayout flow3 = ViewBindings.findChildViewById(rootView, id);
      if (flow3 == null) {
        break missingId;
      }

      id = R.id.flow4;
      AutoFlowLayout flow4 = ViewBindings.findChildViewById(rootView, id);
      if (flow4 == null) {
        break missingId;
      }

      id = R.id.flow5;
      AutoFlowLayout flow5 = ViewBindings.findChildViewById(rootView, id);
      if (flow5 == null) {
        break missingId;
      }

      id = R.id.flow6;
      AutoFlowLayout flow6 = ViewBindings.findChildViewById(rootView, id);
      if (flow6 == null) {
        break missingId;
      }

      id = R.id.flow7;
      AutoFlowLayout flow7 = ViewBindings.findChildViewById(rootView, id);
      if (flow7 == null) {
        break missingId;
      }

      id = R.id.flow8;
      AutoFlowLayout flow8 = ViewBindings.findChildViewById(rootView, id);
      if (flow8 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img10;
      ImageView img10 = ViewBindings.findChildViewById(rootView, id);
      if (img10 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      ImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img6;
      ImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.img7;
      ImageView img7 = ViewBindings.findChildViewById(rootView, id);
      if (img7 == null) {
        break missingId;
      }

      id = R.id.img8;
      ImageView img8 = ViewBindings.findChildViewById(rootView, id);
      if (img8 == null) {
        break missingId;
      }

      id = R.id.img9;
      ImageView img9 = ViewBindings.findChildViewById(rootView, id);
      if (img9 == null) {
        break missingId;
      }

      // The root cannot be found with findChildViewById, which only searches below rootView, so it
      // is taken by casting rootView; a root that is not a LinearLayout throws ClassCastException
      // here before the vipTextView lookups run.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.vipTextView1;
      TextView vipTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (vipTextView1 == null) {
        break missingId;
      }

      id = R.id.vipTextView2;
      TextView vipTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (vipTextView2 == null) {
        break missingId;
      }

      id = R.id.vipTextView3;
      TextView vipTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (vipTextView3 == null) {
        break missingId;
      }

      // rootView is cast again for the rootView parameter, so rootView and root end up referring
      // to the same LinearLayout.
      return new FragmentHome2Binding((LinearLayout) rootView, card1, card10, card2, card3, card4,
          card5, card6, card7, card8, card9, constraintLayout, flow1, flow2, flow3, flow4, flow5,
          flow6, flow7, flow8, img1, img10, img2, img3, img4, img5, img6, img7, img8, img9, root,
          vipTextView1, vipTextView2, vipTextView3);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message reads
    // like Missing required view with ID: package:id/img4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private so that bind is the only way to build a binding, which means every argument passed its
   * null check first; argument order must match the call in bind, since many parameters share a
   * type and a swap would still compile.
   */
  private FragmentHome2Binding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card1,
      @NonNull MaterialCardView card10, @NonNull MaterialCardView card2,
      @NonNull MaterialCardView card3, @NonNull MaterialCardView card4,
      @NonNull MaterialCardView card5, @NonNull MaterialCardView card6,
      @NonNull MaterialCardView card7, @NonNull MaterialCardView card8,
      @NonNull MaterialCardView card9, @NonNull ConstraintLayout constraintLayout,
      @NonNull AutoFlowLayout flow1, @NonNull AutoFlowLayout flow2, @NonNull AutoFlowLayout flow3,
      @NonNull AutoFlowLayout flow4, @NonNull AutoFlowLayout flow5, @NonNull AutoFlowLayout flow6,
      @NonNull AutoFlowLayout flow7, @NonNull AutoFlowLayout flow8, @NonNull ImageView img1,
      @NonNull ImageView img10, @NonNull ImageView img2, @NonNull ImageView img3,
      @NonNull ImageView img4, @NonNull ImageView img5, @NonNull ImageView img6,
      @NonNull ImageView img7, @NonNull ImageView img8, @NonNull ImageView img9,
      @NonNull LinearLayout root, @NonNull TextView vipTextView1, @NonNull TextView vipTextView2,
      @NonNull TextView vipTextView3) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card10 = card10;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.card5 = card5;
    this.card6 = card6;
    this.card7 = card7;
    this.card8 = card8;
    this.card9 = card9;
    this.constraintLayout = constraintLayout;
    this.flow1 = flow1;
    this.flow2 = flow2;
    this.flow3 = flow3;
    this.flow4 = flow4;
    this.flow5 = flow5;
    this.flow6 = flow6;
    this.flow7 = flow7;
    this.flow8 = flow8;
    this.img1 = img1;
    this.img10 = img10;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.img7 = img7;
    this.img8 = img8;
    this.img9 = img9;
    this.root = root;
    this.vipTextView1 = vipTextView1;
    this.vipTextView2 = vipTextView2;
    this.vipTextView3 = vipTextView3;
  }

  /**
   * Returns the same object as the root field, typed as LinearLayout to narrow the ViewBinding
   * return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
