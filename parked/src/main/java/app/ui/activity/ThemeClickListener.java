/*
 * Lets one listener class stand in for thirty theme click handlers. The position is fixed when the
 * listener is built, and each click passes the stored activity and the clicked view to the
 * matching static onThemeClick method on ThemeCommonActivity. The listener keeps no state of its
 * own beyond those two final fields, so one instance can be attached to a view and reused for
 * every click.
 */
package app.ui.activity;

import android.view.View;

// Routes a click to the ThemeCommonActivity handler selected by position.
public final class ThemeClickListener implements View.OnClickListener {
   /**
    * The activity whose static handler receives each click; it is stored so the handler can act on
    * that activity instance.
    */
   public final ThemeCommonActivity activity;
   
   /**
    * Chooses the handler; values 0 to 28 map to onThemeClick0 through onThemeClick28 with the same
    * number.
    */
   public final int position;
   
   /**
    * The arguments come in the order activity then position, and both fields are final, so a
    * view's routing cannot change after the listener is attached.
    */
   public ThemeClickListener(ThemeCommonActivity activity,int position) {
      this.position=position;
      this.activity=activity;
   }
   
   @Override
   public final void onClick(View view) {
      // The position is read on every click rather than resolved once, so the work per click is
      // one switch plus one static call.
      switch(this.position) {
         case 0: ThemeCommonActivity.onThemeClick0(this.activity,view);
            break;
         case 1: ThemeCommonActivity.onThemeClick1(this.activity,view);
            break;
         case 2: ThemeCommonActivity.onThemeClick2(this.activity,view);
            break;
         case 3: ThemeCommonActivity.onThemeClick3(this.activity,view);
            break;
         case 4: ThemeCommonActivity.onThemeClick4(this.activity,view);
            break;
         case 5: ThemeCommonActivity.onThemeClick5(this.activity,view);
            break;
         case 6: ThemeCommonActivity.onThemeClick6(this.activity,view);
            break;
         case 7: ThemeCommonActivity.onThemeClick7(this.activity,view);
            break;
         case 8: ThemeCommonActivity.onThemeClick8(this.activity,view);
            break;
         case 9: ThemeCommonActivity.onThemeClick9(this.activity,view);
            break;
         case 10: ThemeCommonActivity.onThemeClick10(this.activity,view);
            break;
         case 11: ThemeCommonActivity.onThemeClick11(this.activity,view);
            break;
         case 12: ThemeCommonActivity.onThemeClick12(this.activity,view);
            break;
         case 13: ThemeCommonActivity.onThemeClick13(this.activity,view);
            break;
         case 14: ThemeCommonActivity.onThemeClick14(this.activity,view);
            break;
         case 15: ThemeCommonActivity.onThemeClick15(this.activity,view);
            break;
         case 16: ThemeCommonActivity.onThemeClick16(this.activity,view);
            break;
         case 17: ThemeCommonActivity.onThemeClick17(this.activity,view);
            break;
         case 18: ThemeCommonActivity.onThemeClick18(this.activity,view);
            break;
         case 19: ThemeCommonActivity.onThemeClick19(this.activity,view);
            break;
         case 20: ThemeCommonActivity.onThemeClick20(this.activity,view);
            break;
         case 21: ThemeCommonActivity.onThemeClick21(this.activity,view);
            break;
         case 22: ThemeCommonActivity.onThemeClick22(this.activity,view);
            break;
         case 23: ThemeCommonActivity.onThemeClick23(this.activity,view);
            break;
         case 24: ThemeCommonActivity.onThemeClick24(this.activity,view);
            break;
         case 25: ThemeCommonActivity.onThemeClick25(this.activity,view);
            break;
         case 26: ThemeCommonActivity.onThemeClick26(this.activity,view);
            break;
         case 27: ThemeCommonActivity.onThemeClick27(this.activity,view);
            break;
         case 28: ThemeCommonActivity.onThemeClick28(this.activity,view);
            break;
         // Every position outside 0 to 28 lands here, including 29, negative numbers and anything
         // larger, so onThemeClick29 also catches values that are out of range.
         default: ThemeCommonActivity.onThemeClick29(this.activity,view);
      }
   }
}
