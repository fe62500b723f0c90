/*
 * Routes clicks on views inside an AlertDialog to a handler chosen by a fixed position. Positions
 * 0 to 15 hand the dialog and the clicked view to static handlers spread over several activities
 * and their nested RecyclerView adapters, and those handlers decide whether to close the dialog.
 * Every higher position only dismisses the dialog here. One listener class therefore replaces many
 * small per-dialog click classes.
 */
package app.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ui.app.Avatar1Activity;
import ui.app.AvatarMakeActivity;
import ui.app.DrawActivity;
import ui.app.GifmakerPictureActivity;
import ui.app.IconSearchActivity;
import ui.app.LuckyWheelActivity;
import ui.app.MusicActivity;
import ui.app.QRCodeActivity;
import ui.app.QqVoiceActivity;
import ui.app.SearchImageActivity;
import ui.app.SgameActivity;
import ui.app.WebPictureActivity;
import ui.app.click.ToolMenuDispatcher;

// Routes a dialog button click to the handler selected by position.
public final class DialogClickListener implements View.OnClickListener {
   /**
    * Chooses the branch in onClick; one value per dialog button, fixed at construction.
    */
   public final int position;
   
   /**
    * The dialog that the click belongs to; it is passed to every handler, and positions 16 and
    * above dismiss it directly.
    */
   public final androidx.appcompat.app.AlertDialog dialog;
   
   public DialogClickListener(androidx.appcompat.app.AlertDialog dialog,int position) {
      this.position=position;
      this.dialog=dialog;
   }
   
   @Override
   public final void onClick(View view) {
      // Handlers differ in where they live: some are static methods on an activity, others sit on
      // a nested adapter class, as with position 1. QqVoiceActivity owns positions 9 to 12 across
      // both kinds.
      switch(this.position) {
         case 0: TaskActivity.onDialogClick0(this.dialog,view);
            break;
         case 1: Avatar1Activity.Recyclerview1Adapter.onDialogClick1(this.dialog,view);
            break;
         case 2: AvatarMakeActivity.onDialogClick2(this.dialog,view);
            break;
         case 3: DrawActivity.onDialogClick3(this.dialog,view);
            break;
         case 4: GifmakerPictureActivity.Recyclerview1Adapter.onDialogClick4(this.dialog,view);
            break;
         case 5: IconSearchActivity.Recyclerview1Adapter.onDialogClick5(this.dialog,view);
            break;
         case 6: LuckyWheelActivity.onDialogClick6(this.dialog,view);
            break;
         case 7: MusicActivity.Recyclerview1Adapter.onDialogClick7(this.dialog,view);
            break;
         case 8: QRCodeActivity.onDialogClick8(this.dialog,view);
            break;
         case 9: QqVoiceActivity.onDialogClick9(this.dialog,view);
            break;
         case 10: QqVoiceActivity.onDialogClick10(this.dialog,view);
            break;
         case 11: QqVoiceActivity.onDialogClick11(this.dialog,view);
            break;
         case 12: QqVoiceActivity.Recyclerview1Adapter.onDialogClick12(this.dialog,view);
            break;
         case 13: SearchImageActivity.onDialogClick13(this.dialog,view);
            break;
         case 14: SgameActivity.Recyclerview2Adapter.onDialogClick14(this.dialog,view);
            break;
         case 15: WebPictureActivity.Recyclerview1Adapter.onDialogClick15(this.dialog,view);
            break;
         // From position 16 on, the only visible effect of a click is closing the dialog; no
         // outside handler is called.
         case 16: {
            MediaPlayer player=ToolMenuDispatcher.mediaPlayer;
            this.dialog.dismiss();
            break;
         }
         case 17: {
            MediaPlayer player=ToolMenuDispatcher.mediaPlayer;
            this.dialog.dismiss();
            break;
         }
         case 18: {
            MediaPlayer player=ToolMenuDispatcher.mediaPlayer;
            this.dialog.dismiss();
            break;
         }
         case 19: {
            MediaPlayer player=ToolMenuDispatcher.mediaPlayer;
            this.dialog.dismiss();
            break;
         }
         case 20: {
            MediaPlayer player=ToolMenuDispatcher.mediaPlayer;
            this.dialog.dismiss();
            break;
         }
         case 21: this.dialog.dismiss();
            break;
         case 22: this.dialog.dismiss();
            break;
         case 23: this.dialog.dismiss();
            break;
         case 24: this.dialog.dismiss();
            break;
         // Positions past 24 and negative values also end here, so an unknown position still
         // closes the dialog.
         default: this.dialog.dismiss();
      }
   }
}
