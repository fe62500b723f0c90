/*
 * Dispatches taps on task dialog buttons by type. Types 0 and 1 and a successful type 2 dismiss
 * the shared CommonUtils.taskDialogInstance. That dialog must therefore be set before these
 * buttons are tapped. Type 2 finds the first task in MainActivity.taskInfoData whose taskonlyid
 * equals the taskid of appInfoData.getTaskInfo2(). It launches that task's bound package, removes
 * "TaskTime" and sets "isTask2" to true in prefs. A failed lookup or an uninstalled app leaves the
 * dialog open.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Collection;

import app.main.Config;
import app.main.MainActivity;
import ztku.cc.data.TaskInfoDataItem;
import app.ui.activity.BrowserActivity;
import app.ui.activity.TaskActivity;

/**
 * One listener for several dialog buttons. Type 0 opens Config.browserUrl, 1 opens the task list, 2
 * launches the bound app, and any other value opens the help page.
 */
public final class TaskDialogClickListener implements View.OnClickListener {
    public final int type;
    public final Context context;

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Context context = this.context;
        switch (type) {
            case 0: {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", Config.browserUrl);
                context.startActivity(intent);
                // The shared dialog must be non-null here; an exception on this path is not
                // caught.
                AppCompatDialog appCompatDialog = CommonUtils.taskDialogInstance;
                appCompatDialog.dismiss();
                break;
            }
            case 1: {
                context.startActivity(new Intent(context, TaskActivity.class));
                AppCompatDialog dialog = CommonUtils.taskDialogInstance;
                dialog.dismiss();
                break;
            }
            case 2:
                try {
                    MainActivity.Companion.getClass();
                    ArrayList taskInfoData = MainActivity.taskInfoData;
                    Iterable iterable = taskInfoData;
                    Collection collection = new ArrayList();
                    for (Object element : iterable) {
                        // taskonlyid is parsed as an int, so "42" matches taskid 42. Non-numeric
                        // text throws NumberFormatException, which the catch below turns into a
                        // printed stack trace and no action.
                        if (Integer.parseInt(((TaskInfoDataItem) element).getTaskonlyid()) == MainActivity.appInfoData.getTaskInfo2().getTaskid()) {
                            collection.add(element);
                        }
                    }
                    ArrayList filteredTasks = (ArrayList) collection;
                    // Only the first match is used; with no match get(0) throws, and the exception
                    // is caught below.
                    String taskbindlinsh = ((TaskInfoDataItem) filteredTasks.get(0)).getTaskbindlinsh();
                    PackageManager packageManager = context.getPackageManager();
                    // Null when the package is not installed or has no launch activity.
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(taskbindlinsh);
                    if (launchIntent != null) {
                        context.startActivity(launchIntent);
                        AppCompatDialog appCompatDialog = CommonUtils.taskDialogInstance;
                        appCompatDialog.dismiss();
                        MainActivity.Companion appSettings = MainActivity.Companion;
                        // The removal and the flag are written by two separate editors, each
                        // applied on its own.
                        appSettings.prefs(context).edit().remove("TaskTime").apply();
                        SharedPreferences sharedPrefs = appSettings.prefs(context);
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putBoolean("isTask2", true);
                        editor.apply();
                        return;
                    }
                    // Duration 0 is a short toast; the dialog stays open so the user can try
                    // again.
                    Toast.makeText(context, "应用程序未安装", 0).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            // Any type outside 0 to 2 opens the fixed help page with a title extra.
            default: {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("title", "问题");
                intent.putExtra("url", "https://faq.example/help");
                context.startActivity(intent);
                break;
            }
        }
    }

    public TaskDialogClickListener(Context context, int type) {
        this.type = type;
        this.context = context;
    }
}
