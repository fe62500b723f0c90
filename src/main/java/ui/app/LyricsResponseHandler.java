/*
 * Takes the lyrics response text through onError, parses it with Gson into a map and hands its
 * lyric_str entry to the activity's LrcView.
 */
package ui.app;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import app.loadstate.DispatchTask;
import app.media.MediaUtils;
import app.utils.AppUtils;
import me.wcy.lrcview.LrcView;

public final class LyricsResponseHandler extends MediaUtils {
    public final MusicActivity.Recyclerview1Adapter adapter;

    public LyricsResponseHandler(MusicActivity.Recyclerview1Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onError(String result, Exception e) {
        try {
            HashMap<String, Object> lyrics = new Gson().fromJson(result, new TypeToken<HashMap>() {
            }.getType());
            LrcView lrcView = MusicActivity.getLrcView(adapter.activity);
            String lrc = (String) lyrics.get("lyric_str");
            // post queues the DispatchTask on the view's UI thread, so lyrics render after this
            // callback returns.
            lrcView.post(new DispatchTask(lrcView, lrc, 8, null));
        } catch (Exception ex) {
            // Malformed JSON, a null result or a non-string lyric_str only dismisses the shared
            // loading dialog.
            AppUtils.loadingDialog.dismiss();
        }
    }
}
