/*
 * Copies the APK at one list position of AppActivity into a fixed folder under FileUtils.root()
 * named after the app, then shows a success alert. doInBackground does the copy, and onPostExecute
 * dismisses the shared loading dialog and reports the full target path. Both steps look the entry
 * up again through getApks and position, so the list must not change between them.
 */
package ui.app;

import app.ui.alerter.ErrorDialog;
import app.sdk.FileUtils;
import task.BaseTask;
import app.utils.AppUtils;
import app.main.R;
import ztku.cc.ui.app.utils.ApkInfo;

public final class ApkSaveTask extends BaseTask {
    public final AppActivity.Recyclerview1Adapter adapter;
    public final int position;

    public ApkSaveTask(AppActivity.Recyclerview1Adapter adapter, AppActivity activity, int position) {
        super(6, activity);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void doInBackground() {
        // The file name is name-version.apk, so an entry named Demo at version 1.2 is saved as
        // Demo-1.2.apk; getSavePath resolves the entry's path first.
        AppActivity.saveFile(
                AppActivity.getSavePath(adapter.activity, ((ApkInfo) AppActivity.getApks(adapter.activity).get(position)).path),
                FileUtils.root().concat("/" + adapter.activity.getString(R.string.app_name) + "/应用管理/安装包/"),
                ((ApkInfo) AppActivity.getApks(adapter.activity).get(position)).name + "-" + ((ApkInfo) AppActivity.getApks(adapter.activity).get(position)).version + ".apk");
    }

    @Override
    public final void onPostExecute() {
        AppUtils.loadingDialog.dismiss();
        ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(adapter.activity);
        dialog.setTitle(R.string.saveSuccess);
        dialog.setMessage(adapter.activity.getString(R.string.saveHint) + FileUtils.root().concat("/" + adapter.activity.getString(R.string.app_name) + "/应用管理/安装包/") + ((ApkInfo) AppActivity.getApks(adapter.activity).get(position)).name + "-" + ((ApkInfo) AppActivity.getApks(adapter.activity).get(position)).version + ".apk");
        dialog.setColor(adapter.activity.getResources().getColor(R.color.theme));
        dialog.show();
    }
}
