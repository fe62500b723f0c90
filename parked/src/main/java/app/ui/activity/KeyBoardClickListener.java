/*
 * Ties one KeyBoardActivity to a fixed position, so a single listener class can serve several
 * keyboard views. Each click passes the activity and the clicked view to one of two static
 * handlers on KeyBoardActivity.
 */
package app.ui.activity;

import android.view.View;

// Routes a click to the KeyBoardActivity handler selected by position.
public final class KeyBoardClickListener implements View.OnClickListener {
   public final KeyBoardActivity activity;
   
   public final int position;
   
   public KeyBoardClickListener(KeyBoardActivity activity,int position) {
      this.position=position;
      this.activity=activity;
   }
   
   @Override
   public final void onClick(View view) {
      switch(this.position) {
         case 0: KeyBoardActivity.handleKeyDigit(this.activity,view);
            break;
         // Every position other than 0 goes to the clear handler, so an unexpected value clears
         // instead of failing.
         default: KeyBoardActivity.handleKeyClear(this.activity,view);
      }
   }
}
