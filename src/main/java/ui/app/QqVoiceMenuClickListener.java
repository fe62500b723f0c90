/*
 * Dispatches clicks from the menu views of QqVoiceActivity by the index fixed at construction: 0
 * record, 1 stop, 2 play, 3 delete, 4 send, 5 save, and any other value cancel. Each index maps to
 * its own static handler on the activity.
 */
package ui.app;

import android.view.View;

public final class QqVoiceMenuClickListener implements View.OnClickListener {
    public final QqVoiceActivity activity;
    public final int index;

    public QqVoiceMenuClickListener(QqVoiceActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
        case 0:
            QqVoiceActivity.onRecordClick(activity, v);break;
        case 1:
            QqVoiceActivity.onMenuStopClick(activity, v);break;
        case 2:
            QqVoiceActivity.onMenuPlayClick(activity, v);break;
        case 3:
            QqVoiceActivity.onDeleteClick(activity, v);break;
        case 4:
            QqVoiceActivity.onSendClick(activity, v);break;
        case 5:
            QqVoiceActivity.onMenuSaveClick(activity, v);break;
        default:
            QqVoiceActivity.onCancelClick(activity, v);break;
        }
    }
}
