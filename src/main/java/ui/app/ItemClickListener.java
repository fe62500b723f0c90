/*
 * Handles list item clicks for two screens, chosen by type. Type 0 passes the emoticon adapter,
 * dialog, image view and position to the emoticon adapter's item handler. Any other type treats
 * target as a home screen holder and data as a list of maps. It then opens the clicked entry's
 * link with an ACTION_VIEW intent started from the holder's fragment.
 */
package ui.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import ui.app.fragment.Home1Fragment;
import ui.app.fragment.Home3FragmentHolder;
import ui.app.fragment.StringPair;

public final class ItemClickListener implements View.OnClickListener {
   public final int type;
   public final Object target;
   public final Object extra;
   public final Object data;
   public final int position;

   public ItemClickListener(Object target, Object extra, Object data, int position, int type) {
      this.type = type;
      this.target = target;
      this.extra = extra;
      this.data = data;
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      switch (type) {
         case 0:
            EmoticonActivity.Recyclerview1Adapter.handleItemClick((EmoticonActivity.Recyclerview1Adapter) target, (AlertDialog) extra, (ImageView) data, position, v);
            break;
         default: {
            Home3FragmentHolder holder = (Home3FragmentHolder) target;
            ArrayList list = (ArrayList) data;
            // opens the banner link of the clicked item in a browser
            if (((StringPair) extra).second.length() != 0) {
               Uri uri = Uri.parse(((HashMap) list.get(position)).get("轮播地址").toString());
               Intent intent = new Intent();
               intent.setAction("android.intent.action.VIEW");
               intent.setData(uri);
               ((Home1Fragment) holder.fragment).startActivity(intent);
            }
         }
      }
   }
}
