package permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import listener.PermissionListener;

/**
 * Asks for permissions and reports the result to a {@link PermissionListener}. Runtime permissions
 * go through the system dialog; all-files access (API 30+) and the right to write system settings
 * through their settings screens.
 */
public final class PermissionUtil {
    private static final String MANAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
    private static final String WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS;

    private final Context context;
    private final ArrayList<String> permissions = new ArrayList<>();

    public PermissionUtil(Context context) {
        this.context = context;
    }

    public PermissionUtil addPermission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public void request(PermissionListener listener) {
        ArrayList<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!hasPermission(context, p)) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            // Nothing can be asked without an activity to host the request.
            listener.onDenied(denied, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName())
                .commitAllowingStateLoss();
    }

    public static boolean hasPermission(Context context, String permission) {
        if (WRITE_SETTINGS.equals(permission)) {
            return Settings.System.canWrite(context);
        }
        if (MANAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // What Environment.isExternalStorageManager() reads: the app op, and the
                // permission when the op is left at its default.
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                        Process.myUid(), context.getPackageName());
                if (mode == AppOpsManager.MODE_DEFAULT) {
                    return ContextCompat.checkSelfPermission(context, MANAGE) == PackageManager.PERMISSION_GRANTED;
                }
                return mode == AppOpsManager.MODE_ALLOWED;
            }
            return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void openAppSettings(Context context, List<String> permissions) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions != null && permissions.contains(MANAGE)) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Headless fragment that runs one request: the runtime permissions first, then the
     * all-files-access or write-settings screen, then reports and removes itself.
     */
    public static final class RequestFragment extends Fragment {
        private static final int RUNTIME = 1024;
        private static final int MANAGE_SCREEN = 1025;

        ArrayList<String> permissions;
        PermissionListener listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Recreated by the system without its request: nothing to report to.
                remove();
                return;
            }
            ArrayList<String> runtime = new ArrayList<>();
            for (String p : permissions) {
                if (hasPermission(requireContext(), p)) continue;
                if (MANAGE.equals(p)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        runtime.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        runtime.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else if (!WRITE_SETTINGS.equals(p)) {
                    runtime.add(p);
                }
            }
            if (!runtime.isEmpty()) {
                requestPermissions(runtime.toArray(new String[0]), RUNTIME);
            } else {
                requestManage();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            super.onRequestPermissionsResult(requestCode, names, results);
            if (requestCode == RUNTIME) {
                requestManage();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == MANAGE_SCREEN) {
                report();
            }
        }

        private void requestManage() {
            String screen = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions.contains(MANAGE)
                    && !hasPermission(requireContext(), MANAGE)) {
                screen = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
            } else if (permissions.contains(WRITE_SETTINGS) && !hasPermission(requireContext(), WRITE_SETTINGS)) {
                screen = Settings.ACTION_MANAGE_WRITE_SETTINGS;
            }
            if (screen != null) {
                Intent intent = new Intent(screen, Uri.parse("package:" + requireContext().getPackageName()));
                try {
                    startActivityForResult(intent, MANAGE_SCREEN);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            report();
        }

        private void report() {
            ArrayList<String> granted = new ArrayList<>();
            ArrayList<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : permissions) {
                if (hasPermission(requireContext(), p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    // Denied with no rationale to show: the system no longer asks.
                    if (!MANAGE.equals(p) && !WRITE_SETTINGS.equals(p) && !shouldShowRequestPermissionRationale(p)) {
                        never = true;
                    }
                }
            }
            PermissionListener l = listener;
            listener = null;
            remove();
            if (!granted.isEmpty()) {
                l.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                l.onDenied(denied, never);
            }
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
