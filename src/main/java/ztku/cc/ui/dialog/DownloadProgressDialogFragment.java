/*
 * Dialog fragment that shows download progress. setProgress and setDownloadSize always store their
 * value and apply it to the view only when the view exists. onViewCreated then applies stored
 * values before falling back to the arguments, so updates sent before or between view lifetimes
 * are not lost. The speed text comes only from the arguments.
 */
package ztku.cc.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.main.R;
import app.ui.agreement.DownloadProgressDialogs;

/**
 * The download progress dialog: a bar (0-100), the size done/total and the speed. Its first
 * state comes from the arguments download_size, download_speed and progress; a value set before
 * the view exists is kept and shown when it is created.
 */
public final class DownloadProgressDialogFragment extends DialogFragment {
    /**
     * One static instance shared by every dialog of this class.
     */
    public static final DownloadProgressDialogs Companion = new DownloadProgressDialogs();

    /**
     * null means no progress has been set yet, which keeps that case apart from a real 0.
     */
    private Integer progress;
    private String downloadSize;
    private ProgressBar progressBar;
    private TextView sizeView;
    private TextView speedView;

    public DownloadProgressDialogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_download_progress, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.download_progress);
        sizeView = view.findViewById(R.id.download_size);
        speedView = view.findViewById(R.id.download_speed);
        Bundle args = getArguments();
        // Without arguments the defaults apply: progress 0 and empty size and speed texts.
        if (args == null) {
            args = new Bundle();
        }
        speedView.setText(args.getString("download_speed", ""));
        // A value set through setProgress before the view existed wins over the argument.
        setProgress(progress != null ? progress : args.getInt("progress", 0));
        setDownloadSize(downloadSize != null ? downloadSize : args.getString("download_size", ""));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references makes later setter calls only store their values until the
        // next onViewCreated.
        progressBar = null;
        sizeView = null;
        speedView = null;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
        if (sizeView != null) {
            sizeView.setText(downloadSize);
        }
    }
}
