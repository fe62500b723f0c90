/*
 * Records short voice clips to the app's own storage and copies a chosen clip into the voice
 * folder of a selected account. Recordings live in voiceDir and are listed newest first in
 * recordings, which adapter2 shows. The account numbers and the current number qq are kept in
 * shared preferences under "qq_voice". A copy needs a number: replace remembers the clip index in
 * selected and, when qq is empty, opens the account chooser, whose item click saves the choice and
 * calls replace again. The record dialog drives recorder and player, which are recreated for each
 * recording or playback.
 */
package ui.app;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.main.R;
import app.ui.activity.DialogClickListener;
import permissions.PermissionUtil;
import ztku.cc.ui.app.utils.FileUtils;

/**
 * QQ语音替换: record one's own voice; a tap on a recording copies it over the newest voice file of
 * the chosen QQ account (through the Android/data document tree), then QQ sends it.
 */
public class QqVoiceActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public MaterialCardView qx_card;
    public MaterialButton grant;
    public RecyclerView rv;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    public TextView textView;
    /** The QQ number whose voice folder is written; "" until chosen. */
    public String qq = "";
    /**
     * Index in recordings waiting to be copied, or -1 before any tap; replace sets it so that
     * choosing an account can resume the copy.
     */
    public int selected = -1;
    private FileUtils fileUtils;
    /**
     * Non-null only from a successful onRecordClick until onMenuStopClick releases it.
     */
    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * File of the latest recording, kept after stopping so that the dialog can play, keep or
     * delete it.
     */
    private File recording;
    /**
     * One map per file, with key "name" holding the absolute path, newest first.
     */
    private final ArrayList<HashMap<String, Object>> recordings = new ArrayList<>();
    /**
     * One map per saved number under key "qq". This same list is handed to the chooser's adapter,
     * so removals there change what saveAccounts writes.
     */
    private final ArrayList<HashMap<String, Object>> accounts = new ArrayList<>();
    public Recyclerview2Adapter adapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_voice);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        qx_card = findViewById(R.id.qx_card);
        grant = findViewById(R.id.grant);
        rv = findViewById(R.id.rv);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        textView = findViewById(R.id.textView);
        toolbar.setTitle(getString(R.string.qq_voice));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        fileUtils = new FileUtils(this);
        // The stored list holds one number per line; splitting an empty string yields one empty
        // entry, which the isEmpty check skips.
        qq = getSharedPreferences("qq_voice", MODE_PRIVATE).getString("qq", "");
        for (String number : getSharedPreferences("qq_voice", MODE_PRIVATE).getString("accounts", "").split("\n")) {
            if (!number.isEmpty()) accounts.add(account(number));
        }
        // The grant card is shown only while recording permission is missing.
        qx_card.setVisibility(PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO) ? View.GONE : View.VISIBLE);
        grant.setOnClickListener(v -> new PermissionUtil(this).addPermission(Manifest.permission.RECORD_AUDIO).request(new PermissionResultCallback(this, 1)));
        rv.setLayoutManager(new LinearLayoutManager(this));
        // adapter2 must exist before loadRecordings runs, because loadRecordings calls
        // notifyDataSetChanged on it.
        adapter2 = new Recyclerview2Adapter(recordings);
        rv.setAdapter(adapter2);
        button1.setOnClickListener(v -> showRecordDialog());
        button2.setOnClickListener(new QqVoiceClickListener(this, 0));
        button3.setOnClickListener(new QqVoiceClickListener(this, 1));
        loadRecordings();
        showAccount();
    }

    private static HashMap<String, Object> account(String number) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("qq", number);
        return map;
    }

    private File voiceDir() {
        // App-specific external storage; mkdirs on every call makes sure the folder exists before
        // it is listed or recorded into.
        File dir = new File(getExternalFilesDir(null), "voice");
        dir.mkdirs();
        return dir;
    }

    private void loadRecordings() {
        recordings.clear();
        File[] files = voiceDir().listFiles();
        if (files != null) {
            // Recording names are Voice-yyyyMMdd-HHmmss.amr, so reverse name order puts the newest
            // recording at index 0, which onSendClick relies on.
            Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
            for (File file : files) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", file.getAbsolutePath());
                recordings.add(map);
            }
        }
        adapter2.notifyDataSetChanged();
    }

    private void showAccount() {
        textView.setText(qq.isEmpty() ? getString(R.string.qq_voice_no_account) : getString(R.string.qq_voice_account, qq));
    }

    private void saveAccounts() {
        ArrayList<String> numbers = new ArrayList<>();
        for (HashMap<String, Object> map : accounts) numbers.add(String.valueOf(map.get("qq")));
        // The account list and the current number are written together; apply stores them in the
        // background.
        getSharedPreferences("qq_voice", MODE_PRIVATE).edit().putString("accounts", TextUtils.join("\n", numbers)).putString("qq", qq).apply();
    }

    /** The voice folder of the chosen account, under Android/data. */
    public String voicePath() {
        // The path is relative to the Android/data tree. For number 12345 it ends in /12345/ptt/
        // followed by the current year and month as six digits and a slash. It is computed at each
        // call, so a copy always targets the current month's folder.
        return "com.tencent.mobileqq/Tencent/MobileQQ/" + qq + "/ptt/" + new SimpleDateFormat("yyyyMM").format(new Date()) + "/";
    }

    public static FileUtils getFileUtils(QqVoiceActivity act) {
        return act.fileUtils;
    }

    private AlertDialog recordDialog;

    private void showRecordDialog() {
        recordDialog = new MaterialAlertDialogBuilder(this).create();
        recordDialog.setTitle(R.string.qq_voice_record);
        View view = View.inflate(this, R.layout.dialog_qq_voice_record, null);
        recordDialog.setView(view);
        int[] ids = {R.id.record, R.id.stop, R.id.play, R.id.delete, R.id.send, R.id.save, R.id.cancel};
        // Each button gets its index in ids, so the order of ids decides which index
        // QqVoiceMenuClickListener receives for record, stop, play, delete, send, save and cancel.
        for (int i = 0; i < ids.length; i++) view.findViewById(ids[i]).setOnClickListener(new QqVoiceMenuClickListener(this, i));
        recordDialog.show();
    }

    private void showAccountsDialog() {
        AlertDialog dialog = new MaterialAlertDialogBuilder(this).create();
        dialog.setTitle(R.string.qq_voice_choose);
        View view = View.inflate(this, R.layout.dialog_qq_voice_accounts, null);
        dialog.setView(view);
        RecyclerView list = view.findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The chooser works on the accounts list itself, not on a copy.
        list.setAdapter(new Recyclerview1Adapter(accounts, dialog));
        view.findViewById(R.id.add).setOnClickListener(new DialogClickListener(dialog, 11));
        view.findViewById(R.id.close).setOnClickListener(new DialogClickListener(dialog, 12));
        dialog.show();
    }

    private void showAddAccountDialog() {
        AlertDialog dialog = new MaterialAlertDialogBuilder(this).create();
        dialog.setTitle(R.string.qq_voice_add);
        View view = View.inflate(this, R.layout.dialog_input, null);
        dialog.setView(view);
        TextInputLayout layout = view.findViewById(R.id.tv);
        TextInputEditText editText = view.findViewById(R.id.et);
        MaterialButton confirm = view.findViewById(R.id.ensure);
        MaterialButton cancel = view.findViewById(R.id.cancel);
        layout.setHint(R.string.longitude);
        // Number-only keyboard; the confirm handler checks only that the field is not empty.
        editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        editText.addTextChangedListener(new LayoutErrorWatcher(this, layout, 0));
        confirm.setText(R.string.qq_voice_add);
        cancel.setText(R.string.picker_cancel);
        confirm.setOnClickListener(new DialogConfirmListener(this, editText, layout, dialog, 1));
        cancel.setOnClickListener(new DialogClickListener(dialog, 9));
        dialog.show();
    }

    private void replace(int position) {
        // The index is stored before the account check so that ItemClick can finish the copy after
        // a number is chosen.
        selected = position;
        if (qq.isEmpty()) {
            showAccountsDialog();
            return;
        }
        // The folder is computed now, from the current number and month, and passed to the
        // background task together with the clip position.
        new CopyToDocumentTask(adapter2, this, position, voicePath()).start();
    }

    /** Adds the typed QQ number as an account and chooses it. */
    public static void onConfirmClick(QqVoiceActivity act, TextInputEditText editText, TextInputLayout layout, AlertDialog dialog, View view) {
        // An empty field shows an error and keeps the dialog open.
        if (TextUtils.isEmpty(editText.getText())) {
            layout.setError(act.getString(R.string.field_cannot_empty));
            layout.setErrorEnabled(true);
            return;
        }
        act.qq = editText.getText().toString();
        // The number is appended without a duplicate check, so adding the same number twice gives
        // two entries.
        act.accounts.add(account(act.qq));
        act.saveAccounts();
        act.showAccount();
        dialog.dismiss();
    }

    /** Cancel of the add-account dialog. */
    public static void onDialogClick9(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /** Close of the record dialog. */
    public static void onDialogClick10(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /** "Add" in the accounts dialog: closes it and asks for a number. */
    public static void onDialogClick11(AlertDialog dialog, View view) {
        dialog.dismiss();
        Context context = view.getContext();
        // The view's context can be a wrapper such as the dialog's themed context, so it is
        // unwrapped until the activity appears; if none appears, nothing opens.
        while (context instanceof android.content.ContextWrapper && !(context instanceof QqVoiceActivity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof QqVoiceActivity) ((QqVoiceActivity) context).showAddAccountDialog();
    }

    public static void onPlayClick(QqVoiceActivity act, View view) {
        // Does nothing until selected holds a valid recording index.
        if (act.selected < 0 || act.selected >= act.recordings.size()) return;
        act.play(String.valueOf(act.recordings.get(act.selected).get("name")));
    }

    public static void onPauseClick(QqVoiceActivity act, View view) {
        if (act.player != null && act.player.isPlaying()) act.player.pause();
    }

    private void play(String path) {
        try {
            // Only one player exists at a time: the previous one is released before a new one is
            // built.
            if (player != null) player.release();
            player = new MediaPlayer();
            player.setDataSource(path);
            // prepareAsync returns at once and playback starts when preparation finishes; errors
            // from setDataSource or preparation are only logged.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRecordClick(QqVoiceActivity act, View view) {
        try {
            // The name carries the time to the second and sorts by time, which loadRecordings
            // depends on.
            act.recording = new File(act.voiceDir(), "Voice-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".amr");
            act.recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, output format, encoder, output file,
            // prepare, start.
            act.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            act.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            act.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            act.recorder.setOutputFile(act.recording.getAbsolutePath());
            act.recorder.prepare();
            act.recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure, recording still names a file that may not exist; onMenuPlayClick
            // checks exists before playing.
            Toast.makeText(act, R.string.qq_voice_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public static void onMenuStopClick(QqVoiceActivity act, View view) {
        if (act.recorder == null) return;
        try {
            // stop throws when it is called very soon after start with no audio captured; catching
            // it lets release still run and recorder go back to null.
            act.recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        act.recorder.release();
        act.recorder = null;
    }

    public static void onMenuPlayClick(QqVoiceActivity act, View view) {
        if (act.recording != null && act.recording.exists()) act.play(act.recording.getAbsolutePath());
    }

    /** Discards the last recording. */
    public static void onDeleteClick(QqVoiceActivity act, View view) {
        // Stopping first makes sure the recorder no longer writes the file before it is deleted.
        onMenuStopClick(act, view);
        if (act.recording != null) act.recording.delete();
        act.recording = null;
    }

    /** Keeps the recording and puts it into the chosen account at once. */
    public static void onSendClick(QqVoiceActivity act, View view) {
        onMenuSaveClick(act, view);
        // After the reload, index 0 is the newest file, which is the clip just recorded. With no
        // account chosen, replace opens the chooser instead.
        if (!act.recordings.isEmpty()) act.replace(0);
    }

    /** Keeps the recording in the list. */
    public static void onMenuSaveClick(QqVoiceActivity act, View view) {
        onMenuStopClick(act, view);
        // Reloads from disk so that the stopped recording appears, then closes the dialog.
        act.loadRecordings();
        if (act.recordDialog != null) act.recordDialog.dismiss();
    }

    public static void onCancelClick(QqVoiceActivity act, View view) {
        // Cancel discards the clip, then closes the dialog.
        onDeleteClick(act, view);
        if (act.recordDialog != null) onDialogClick10(act.recordDialog, view);
    }

    /** The QQ accounts, shown in the choose dialog. */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Inner class: it captures the enclosing activity so that the static handlers can reach
         * its fields.
         */
        public final QqVoiceActivity activity = QqVoiceActivity.this;
        public final List<HashMap<String, Object>> _data;
        public final AlertDialog dialog;

        public Recyclerview1Adapter(List<HashMap<String, Object>> data, AlertDialog dialog) {
            _data = data;
            this.dialog = dialog;
        }

        /** Chooses the account and replaces its newest voice with the selected recording. */
        public static void ItemClick(Recyclerview1Adapter adapter, AlertDialog dialog, int position, View view) {
            QqVoiceActivity act = adapter.activity;
            // The chosen number is saved as the current one before any copy starts.
            act.qq = String.valueOf(adapter._data.get(position).get("qq"));
            act.saveAccounts();
            act.showAccount();
            dialog.dismiss();
            // Continues a copy that replace deferred because no number was set.
            if (act.selected >= 0) act.replace(act.selected);
        }

        /** A long press removes the account. */
        public static boolean LongItemClick(Recyclerview1Adapter adapter, int position, View view) {
            // The entry is removed from the shared accounts list. If it was the current number, qq
            // is cleared so that the next copy asks again.
            Object removed = adapter._data.remove(position).get("qq");
            if (String.valueOf(removed).equals(adapter.activity.qq)) adapter.activity.qq = "";
            adapter.activity.saveAccounts();
            adapter.activity.showAccount();
            adapter.notifyItemRemoved(position);
            return true;
        }

        /** Close of the choose dialog. */
        public static void onDialogClick12(AlertDialog dialog, View view) {
            dialog.dismiss();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(String.valueOf(_data.get(position).get("qq")));
            // The click listener carries the position from bind time, while the long press reads
            // the holder's current position, which stays correct after removals.
            holder.itemView.setOnClickListener(new ztku.cc.adapter.ItemClickListener(this, dialog, position, 5));
            holder.itemView.setOnLongClickListener(v -> LongItemClick(this, holder.getBindingAdapterPosition(), v));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }
    }

    /** The recordings ("name" = file path); a tap puts one into QQ. */
    public class Recyclerview2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final QqVoiceActivity activity = QqVoiceActivity.this;
        public final List<HashMap<String, Object>> _data;

        public Recyclerview2Adapter(List<HashMap<String, Object>> data) {
            _data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(new File(String.valueOf(_data.get(position).get("name"))).getName());
            // Uses the holder's current position so that taps stay correct if the list changes
            // after binding.
            holder.itemView.setOnClickListener(v -> activity.replace(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }
    }
}
