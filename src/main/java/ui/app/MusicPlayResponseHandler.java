/*
 * Turns a song-detail response into playback: the JSON text is parsed into a map, stored on the
 * activity through setMusicInfo, and its url entry becomes the data source of the activity's
 * shared MediaPlayer. The request state supplies the adapter, and through it the activity, plus
 * the dialog given to the prepared and completion listeners.
 */
package ui.app;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import app.media.MediaUtils;
import app.utils.AppUtils;

public final class MusicPlayResponseHandler extends MediaUtils {
    public final MusicRequestState requestState;

    public MusicPlayResponseHandler(MusicRequestState state) {
        this.requestState = state;
    }

    @Override
    public final void onError(String result, Exception e) {
        try {
            // 获取请求中的数据
            MusicActivity.Recyclerview1Adapter adapter = requestState.adapter;
            AlertDialog dialog = requestState.dialog;
            // 设置音乐详细信息
            HashMap<String, Object> map = new Gson().fromJson(result, new TypeToken<HashMap>() {
            }.getType());
            MusicActivity.setMusicInfo(adapter.activity, map);
            // 播放音乐
            MusicActivity.getMediaPlayer(adapter.activity).reset();
            MusicActivity.getMediaPlayer(adapter.activity).setDataSource((String) (MusicActivity.getMusicInfo(adapter.activity).get("url")));
            MusicActivity.getMediaPlayer(adapter.activity).prepareAsync();
            // 设置播放准备监听器
            MusicActivity.getMediaPlayer(adapter.activity).setOnPreparedListener(new PreparedListener(this, dialog));
            // 设置播放完成监听器
            MusicActivity.getMediaPlayer(adapter.activity).setOnCompletionListener(new PlaybackCompletionListener(dialog));
        } catch (Exception ex) {
            // Any failure in parsing or player setup only dismisses the global loading dialog; the
            // request's own dialog is left untouched.
            AppUtils.loadingDialog.dismiss();
        }
    }
}
