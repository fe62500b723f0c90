/*
 * Lets the user pick a video, copies its first audio track into an MPEG-4 audio file without
 * re-encoding, and then offers that file for sharing. The three buttons are wired to listeners
 * with indexes 0, 1 and 2, and the static handlers depend on state set by earlier steps.
 * onActivityResult stores the picked Uri and a base name. The extract handler refuses to run until
 * that Uri exists. A successful extraction records the output file, and the share handler needs
 * that file before it does anything.
 */
package ui.app;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import app.main.R;
import app.ui.alerter.ErrorDialog;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频提取音频: the first audio track of a picked video is copied into an .m4a file under
 * /<app_name>/视频提取音频/, which can be shared.
 */
public class ExtractAudioActivity extends AppCompatActivity {
    /**
     * Request code used both to launch the picker and to recognise its result in onActivityResult.
     */
    private static final int PICK_VIDEO = 1;
    ViewGroup root;
    View card;
    TextView textView;
    TextView textView1;
    /**
     * Null until a pick succeeds; the extract handler shows a toast and stops while it is null.
     */
    private Uri video;
    /**
     * Base name without extension, used to name the output file.
     */
    private String videoName;
    /**
     * Set only after a completed extraction; the share handler returns at once while it is null.
     */
    private File output;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_audio);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        textView1 = findViewById(R.id.textView1);
        ToolScreen.setUp(this, R.string.extract_audio);
        findViewById(R.id.pick).setOnClickListener(new ExtractAudioClickListener(this, 0));
        findViewById(R.id.extract).setOnClickListener(new ExtractAudioClickListener(this, 1));
        findViewById(R.id.share).setOnClickListener(new ExtractAudioClickListener(this, 2));
    }

    // Picks the video
    public static void handleFirstClick(ExtractAudioActivity activity, View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        activity.startActivityForResult(intent, PICK_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled picks or empty data are ignored, so the previous
        // selection stays in place.
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        video = data.getData();
        String name = video.getLastPathSegment();
        // Keeps only the text after the last slash, so a segment like "Movies/clip.mp4" becomes
        // "clip.mp4"; a null segment falls back to "audio".
        name = name == null ? "audio" : name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // The check is dot > 0, so a leading-dot name such as ".clip" is kept whole, while
        // "clip.mp4" becomes "clip".
        videoName = dot > 0 ? name.substring(0, dot) : name;
        textView1.setText(name);
    }

    // Copies the first audio track into /<app_name>/视频提取音频/<name>.m4a
    public static void handleSecondClick(ExtractAudioActivity activity, View view) {
        if (activity.video == null) {
            Toast.makeText(activity, "请先选择视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // The output goes to a folder named after the app at the root of external storage; mkdirs
        // also creates missing parents.
        File dir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/视频提取音频");
        dir.mkdirs();
        File file = new File(dir, activity.videoName + ".m4a");
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(activity, activity.video, null);
            // -1 means no track has been found yet; the loop keeps the first track whose MIME type
            // starts with "audio/".
            int track = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    break;
                }
            }
            // Thrown so that a video without audio reaches the same error alert as any other
            // failure, carrying this message.
            if (track < 0) throw new IOException("视频中没有音轨");
            // Selecting the track makes readSampleData return only this track's samples.
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The source track format is passed unchanged, so samples are copied as they are.
            // addTrack has to come before start.
            int out = muxer.addTrack(format);
            muxer.start();
            // The buffer must hold the largest sample. It uses the track's KEY_MAX_INPUT_SIZE when
            // present, otherwise 1 << 20 = 1048576 bytes.
            int size = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1 << 20;
            ByteBuffer buffer = ByteBuffer.allocate(size);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                // readSampleData returns a negative size at the end of the selected track, which
                // ends the copy.
                if (info.size < 0) break;
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                // Only the sync flag is carried over, mapped to the muxer's key-frame flag; all
                // other sample flags are dropped.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(out, buffer, info);
                extractor.advance();
            }
            // stop finishes the file and is reached only when every sample has been written.
            muxer.stop();
        } catch (Exception e) {
            // Any failure shows an alert with the exception message, or "null" when there is none.
            // It then returns before output is set.
            ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(activity);
            dialog.setTitle(R.string.extract_audio);
            dialog.setMessage(String.valueOf(e.getMessage()));
            dialog.setColor(activity.getResources().getColor(R.color.error_color));
            dialog.show();
            return;
        } finally {
            // Runs on success and on failure. The muxer exists only if construction got that far,
            // and errors during its release are swallowed so they don't replace the first one.
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
        // Recorded only here, after success, which is what unlocks sharing; then the result card
        // is shown with the file path.
        activity.output = file;
        ToolScreen.show(activity.root, activity.card);
        activity.textView.setText(file.getPath());
    }

    // Shares the audio file
    public static void handleThirdClick(ExtractAudioActivity activity, View view) {
        if (activity.output == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/mp4");
        // The file is exposed through the FileProvider authority "<package>.fileprovider", and the
        // read-grant flag lets the chosen app open it.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", activity.output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
