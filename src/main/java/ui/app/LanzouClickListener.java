/*
 * Forwards a click on the Lanzou screen to a static activity handler by mode: 0 is download, 1 is
 * copy, and every other value is open.
 */
package ui.app;

import android.view.View;

public final class LanzouClickListener implements View.OnClickListener {

    public final int mode;
    public final LanzouActivity host;

    public LanzouClickListener(LanzouActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                LanzouActivity.onDownloadClick(this.host, view);
                return;
            case 1:
                LanzouActivity.onCopyClick(this.host, view);
                return;
            default:
                LanzouActivity.onOpenClick(this.host, view);
        }
    }
}
