/*
 * Dispatches a dialog click to one of six actions picked by an integer kind, with two untyped
 * arguments whose runtime types depend on that kind. Kind 0 opens a URL with a VIEW intent started
 * from a Context. Kinds 1 to 4 pass a data object and its owning screen to that screen's static
 * handler. Any other kind treats the pair as a fragment and a URL string.
 */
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

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * The types must match the casts in onClick for the chosen kind, or the click throws
     * ClassCastException. For example, kind 2 needs a TaskSuccess here and a BrowserActivity in
     * second.
     */
    public final Object first;
    public final Object second;

    public DialogClickDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.first;
                String url = (String) this.second;
                // If no installed app handles this VIEW intent, startActivity throws
                // ActivityNotFoundException.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return;
            case 1:
                MainActivity.onNoticeClick((Notice) this.first, (MainActivity) this.second, dialogInterface, i);
                return;
            case 2:
                BrowserActivity.onTaskClick((TaskSuccess) this.first, (BrowserActivity) this.second, dialogInterface, i);
                return;
            case 3:
                PayActivity.onTaskClick((TaskSuccess) this.first, (PayActivity) this.second, dialogInterface, i);
                return;
            case 4:
                TaskActivity.onTaskClick((TaskSuccess) this.first, (TaskActivity) this.second, dialogInterface, i);
                return;
            default:
                OppoFragment.onUrlClick((OppoFragment) this.first, (String) this.second, dialogInterface, i);
                return;
        }
    }
}
