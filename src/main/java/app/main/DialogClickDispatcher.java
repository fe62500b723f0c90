package app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ztku.cc.data.Notice;
import ztku.cc.data.TaskSuccess;
import app.ui.activity.BrowserActivity;
import app.ui.activity.PayActivity;
import app.ui.activity.TaskActivity;
import ztku.cc.ui.fragment.step.oppo.OppoFragment;

/**
 * kind chooses the handler, and first and second are cast to match it. A mismatched pair fails
 * with ClassCastException only when clicked.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.second;
        // For kinds 1 to 4, first is the data item and second is the screen. Kind 0 takes a
        // Context and a URL, and other kinds take a fragment and a String.
        Object obj2 = this.first;
        switch (i2) {
            case 0:
                Context context = (Context) obj2;
                String str = (String) obj;
                // Throws ActivityNotFoundException if no app handles the URL.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                return;
            case 1:
                MainActivity.onNoticeClick((Notice) obj2, (MainActivity) obj, dialogInterface, i);
                return;
            case 2:
                BrowserActivity.onTaskClick((TaskSuccess) obj2, (BrowserActivity) obj, dialogInterface, i);
                return;
            case 3:
                PayActivity.onTaskClick((TaskSuccess) obj2, (PayActivity) obj, dialogInterface, i);
                return;
            case 4:
                TaskActivity.onTaskClick((TaskSuccess) obj2, (TaskActivity) obj, dialogInterface, i);
                return;
            default:
                OppoFragment.onUrlClick((OppoFragment) obj2, (String) obj, dialogInterface, i);
                return;
        }
    }
}
