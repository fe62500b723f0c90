/*
 * Binds the activity_pay layout, a CoordinatorLayout screen holding an app bar, a material
 * toolbar, a refresh layout, a LinearLayoutCompat, three cards, three buttons and eleven text
 * views. inflate builds the tree and delegates to bind, which looks up all twenty-one children
 * with literal integer ids in a fixed sequence. The binding is created only when every lookup
 * succeeds. The first lookup that returns null stops the chain, and its id's resource name goes
 * into a NullPointerException. All fields are final and set once in the private constructor, so a
 * binding never holds a partly resolved view set.
 */
package ztku.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.main.R;

public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatButton button4;

  @NonNull
  public final AppCompatButton button5;

  @NonNull
  public final AppCompatButton button6;

  @NonNull
  public final MaterialCardView cardView1;

  @NonNull
  public final MaterialCardView cardView2;

  @NonNull
  public final MaterialCardView cardView3;

  @NonNull
  public final LinearLayoutCompat linear1;

  /**
   * This SmartRefreshLayout comes from the com.scwang.smart.refresh.layout package, not the
   * com.scwang.smartrefresh.layout class used by the music and song bindings. The two are not
   * interchangeable in casts.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * The text view fields are listed and looked up as textView, textView10, textView11, then
   * textView2 through textView9. The constructor takes its arguments in this same order, so
   * swapping two of them would silently cross-wire views of the same type.
   */
  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView textView10;

  @NonNull
  public final AppCompatTextView textView11;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final AppCompatTextView textView8;

  @NonNull
  public final AppCompatTextView textView9;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind receives the layout's own root. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout cast from the view passed to bind.
    return rootView;
  }

  private ActivityPayBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull AppCompatButton button4, @NonNull AppCompatButton button5,
      @NonNull AppCompatButton button6, @NonNull MaterialCardView cardView1,
      @NonNull MaterialCardView cardView2, @NonNull MaterialCardView cardView3,
      @NonNull LinearLayoutCompat linear1, @NonNull SmartRefreshLayout srl,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView textView10,
      @NonNull AppCompatTextView textView11, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4,
      @NonNull AppCompatTextView textView5, @NonNull AppCompatTextView textView6,
      @NonNull AppCompatTextView textView7, @NonNull AppCompatTextView textView8,
      @NonNull AppCompatTextView textView9, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.linear1 = linear1;
    this.srl = srl;
    this.textView = textView;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message
    int id = 2131296373;
    // These literal ids are compared with the view ids at run time, so they must match the ids the
    // inflated layout assigns. As in the other bindings, id is updated before each lookup so the
    // error names the first view not found.
    AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, 2131296373);
    if (appbar != null) {
      id = 2131296421;
      // The three buttons use consecutive ids (2131296421 to 2131296423), each looked up and cast
      // to AppCompatButton separately. A view of another class throws ClassCastException.
      AppCompatButton button4 = (AppCompatButton) ViewBindings.findChildViewById(rootView, 2131296421);
      if (button4 != null) {
        id = 2131296422;
        AppCompatButton button5 = (AppCompatButton) ViewBindings.findChildViewById(rootView, 2131296422);
        if (button5 != null) {
          id = 2131296423;
          AppCompatButton button6 = (AppCompatButton) ViewBindings.findChildViewById(rootView, 2131296423);
          if (button6 != null) {
            id = 2131296442;
            // The card lookups follow the same pattern. If cardView1 is found but cardView2 is
            // absent, id is 2131296443 when the exception is built.
            MaterialCardView cardView1 = (MaterialCardView) ViewBindings.findChildViewById(rootView, 2131296442);
            if (cardView1 != null) {
              id = 2131296443;
              MaterialCardView cardView2 = (MaterialCardView) ViewBindings.findChildViewById(rootView,
                  2131296443);
              if (cardView2 != null) {
                id = 2131296444;
                MaterialCardView cardView3 = (MaterialCardView) ViewBindings.findChildViewById(rootView,
                    2131296444);
                if (cardView3 != null) {
                  id = 2131296710;
                  LinearLayoutCompat linear1 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView,
                      2131296710);
                  if (linear1 != null) {
                    id = 2131297004;
                    // The cast targets the com.scwang.smart.refresh.layout SmartRefreshLayout, so
                    // the view with this id must be that class.
                    SmartRefreshLayout srl = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView,
                        2131297004);
                    if (srl != null) {
                      id = 2131297076;
                      // The eleven text view ids run consecutively from 2131297076 to 2131297086
                      // in the order textView, textView10, textView11, then textView2 onward. For
                      // example, a missing textView2 leaves id at 2131297079.
                      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                          2131297076);
                      if (textView != null) {
                        id = 2131297077;
                        AppCompatTextView textView10 = (AppCompatTextView) ViewBindings.findChildViewById(
                            rootView, 2131297077);
                        if (textView10 != null) {
                          id = 2131297078;
                          AppCompatTextView textView11 = (AppCompatTextView) ViewBindings.findChildViewById(
                              rootView, 2131297078);
                          if (textView11 != null) {
                            id = 2131297079;
                            AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(
                                rootView, 2131297079);
                            if (textView2 != null) {
                              id = 2131297080;
                              AppCompatTextView textView3 = (AppCompatTextView) ViewBindings.findChildViewById(
                                  rootView, 2131297080);
                              if (textView3 != null) {
                                id = 2131297081;
                                AppCompatTextView textView4 = (AppCompatTextView) ViewBindings.findChildViewById(
                                    rootView, 2131297081);
                                if (textView4 != null) {
                                  id = 2131297082;
                                  // The chain keeps nesting. A null at any depth falls through
                                  // every enclosing if to the shared error code after the
                                  // outermost block.
                                  AppCompatTextView textView5 = (AppCompatTextView) ViewBindings.findChildViewById(
                                      rootView, 2131297082);
                                  if (textView5 != null) {
                                    id = 2131297083;
                                    AppCompatTextView textView6 = (AppCompatTextView) ViewBindings.findChildViewById(
                                        rootView, 2131297083);
                                    if (textView6 != null) {
                                      id = 2131297084;
                                      AppCompatTextView textView7 = (AppCompatTextView) ViewBindings.findChildViewById(
                                          rootView, 2131297084);
                                      if (textView7 != null) {
                                        id = 2131297085;
                                        AppCompatTextView textView8 = (AppCompatTextView) ViewBindings.findChildViewById(
                                            rootView, 2131297085);
                                        if (textView8 != null) {
                                          id = 2131297086;
                                          AppCompatTextView textView9 = (AppCompatTextView) ViewBindings.findChildViewById(
                                              rootView, 2131297086);
                                          if (textView9 != null) {
                                            id = 2131297131;
                                            // The toolbar is the last lookup. Its id, 2131297131,
                                            // is the one reported only when all twenty earlier
                                            // views exist and this one does not.
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(
                                                rootView, 2131297131);
                                            if (toolbar != null) {
                                              // Reached only after all twenty-one lookups succeed.
                                              // rootView must be a CoordinatorLayout, or this cast
                                              // throws ClassCastException.
                                              return new ActivityPayBinding((CoordinatorLayout) rootView,
                                                  appbar, button4, button5, button6, cardView1, cardView2,
                                                  cardView3, linear1, srl, textView, textView10, textView11,
                                                  textView2, textView3, textView4, textView5, textView6,
                                                  textView7, textView8, textView9, toolbar);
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
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName resolves the last id tried into its package:type/entry name, so the message
    // identifies the first missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
