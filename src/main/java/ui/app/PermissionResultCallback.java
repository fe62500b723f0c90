/*
 * One listener serves two screens, chosen by type. When every requested permission is granted, it
 * animates the screen's qx_card out of view. When permissions are denied with never set, it passes
 * the denied list to PermissionUtil.openAppSettings. A partial grant, or a denial without never,
 * changes nothing, so the card stays visible.
 */
package ui.app;


import androidx.appcompat.app.AppCompatActivity;


import java.util.ArrayList;

import listener.PermissionListener;
import permissions.PermissionUtil;
import android.view.View;

/**
 * Permission-request callbacks for two screens. Type 0 is FontSizeActivity and every other value is
 * QqVoiceActivity. The activity passed in must match, or the casts fail.
 */
public final class PermissionResultCallback implements PermissionListener {
   public final int type;
   public final AppCompatActivity activity;

   public PermissionResultCallback(AppCompatActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onGranted(ArrayList granted, boolean all) {
      // Case 0 breaks out; the default branch is last, so it needs no break.
      switch (type) {
         case 0:
            if (all) {
               FontSizeActivity fontSizeActivity = (FontSizeActivity) activity;
               // The transition is started on root before the card is hidden, and both screens
               // follow the same order.
               app.utils.Helpers.beginDelayedTransition(fontSizeActivity.root);
               fontSizeActivity.qx_card.setVisibility(View.GONE);
            }
            break;
         default:
            if (all) {
               QqVoiceActivity voiceActivity = (QqVoiceActivity) activity;
               app.utils.Helpers.beginDelayedTransition(voiceActivity.root);
               voiceActivity.qx_card.setVisibility(View.GONE);
            }
      }
   }

   @Override
   public final void onDenied(ArrayList denied, boolean never) {
      // Mirrors onGranted: the type picks the screen cast, and only the never flag leads anywhere.
      switch (type) {
         case 0:
            if (never) {
               FontSizeActivity fontSizeActivity = (FontSizeActivity) activity;
               PermissionUtil.openAppSettings(fontSizeActivity, denied);
            }
            break;
         default:
            if (never) {
               QqVoiceActivity voiceActivity = (QqVoiceActivity) activity;
               PermissionUtil.openAppSettings(voiceActivity, denied);
            }
      }
   }
}
