package app.loadstate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.wcy.lrcview.LrcView;

import org.json.JSONObject;

import continuation.PayContinuation;

import buffer.ByteSource;

import events.MaleRefreshLoadListener;
import events.MaleFirstPageCallback;

import media.MediaItem;
import media.Player;
import media.PayListener;
import media.SinkHolder;

import queue.DelayedTaskQueue;

import sink.PaySink;

import sinkfactory.Factory;

import rtsp.Dispatcher;
import rtsp.RtspClient;
import rtsp.FemaleNextPageCallback;
import rtsp.SendCallback;

import cache.PayCollectLambda;
import cache.FemaleRefreshLoadListener;
import cache.CacheState;
import cache.PayIndex;
import cache.PaySinkController;
import cache.SinkSession;
import cache.StreamWriter;

import device.DeviceInfo;

import http.HttpVersion;
import http.ScanCompletedListener;
import http.ItemList;

import payflow.PayFlowClient;
import payflow.PayFlowFactory;

import config.ConfigHolder;

import app.utils.AppUtils;

import app.main.DialogClickDispatcher;
import app.main.R;

import ui.app.DeWatermarkActivity;
import ui.app.QRCodeActivity;
import ui.app.SearchImageActivity;
import ui.app.BitmapSaveCallback;
import ui.app.SaveBitmapTask;
import ui.app.MediaScanCallback2;
import ui.app.SaveBitmapTask2;
import ui.app.WebPictureSaveCallback;
import ui.app.Wallpaper1SaveCallback;

/**
 * Runs one of several actions chosen by caseId on three untyped arguments. Each case casts them in
 * a fixed order, so the creator must pass matching types. A mismatch fails only at run time with
 * ClassCastException.
 */
public final class DispatchTask implements Runnable {
    public final Object first,
            second,
            third;

    public final int caseId;

    /**
     * The id is the third parameter, while the field third comes from the fourth parameter.
     */
    public DispatchTask(Object one, Object two, int id, Object three) {
        this.caseId = id;
        this.first = one;
        this.second = two;
        this.third = three;
	}

	@Override
    public void run() {
        switch (this.caseId) {
            case 0:
                TrailingLoadStateAdapter.ۦۖ۫((RecyclerView.LayoutManager) this.first, (TrailingLoadStateAdapter) this.second, (RecyclerView) this.third);
                break;
            case 1: {
                SinkHolder holder = (SinkHolder) this.first;
                ScanCompletedListener scanListener = (ScanCompletedListener) this.second;
                FemaleNextPageCallback decoder = (FemaleNextPageCallback) this.third;
                // Dereferences holder so a null holder fails here with NullPointerException,
                // before any state changes.
                holder.getClass();
                final ItemList localTryTrackList = scanListener.getItems();
                final PaySink payClient = holder.sink;
                final Player player = payClient.player;
                player.getClass();
                final Factory factory = payClient.factory;
                factory.getClass();
                factory.version = HttpVersion.of(localTryTrackList);
                // On an empty list, head and selected keep their previous values, while version is
                // still replaced.
                if (!localTryTrackList.isEmpty()) {
                    factory.head = (FemaleNextPageCallback) localTryTrackList.get(0);
                    decoder.getClass();
                    factory.selected = decoder;
                }
                // Resolved only once. Later runs reuse it even after version or head change.
                if (((FemaleNextPageCallback) factory.resolved) == null) {
                    factory.resolved = Factory.resolve(player, (HttpVersion) factory.version, (FemaleNextPageCallback) factory.head, (PayListener) factory.listener);
                }
                factory.update(player.getState());
                break;
            }
            case 2: {
                PayContinuation payCallback = (PayContinuation) this.first;
                MediaItem track = (MediaItem) this.second;
                ByteSource dataRefCountBuffer = (ByteSource) this.third;
                final DelayedTaskQueue mediaClientQueue = (DelayedTaskQueue) payCallback.target;
                int apiLevel = DeviceInfo.apiLevel;
                // The queue is prepared before every enqueue.
                mediaClientQueue.prepare();
                ((DelayedTaskQueue) payCallback.target).enqueue(track, dataRefCountBuffer);
                break;
            }
            case 3: {
                MaleRefreshLoadListener event = (MaleRefreshLoadListener) this.first;
                MaleFirstPageCallback resultListener = (MaleFirstPageCallback) this.second;
                Exception e = (Exception) this.third;
                resultListener.onError(event.index, event.id, e);
                break;
            }
            case 4: {
                RtspClient client = (RtspClient) this.first;
                Dispatcher callback = (Dispatcher) this.second;
                SendCallback videoData = (SendCallback) this.third;
                callback.dispatch(client.index, client.id, videoData);
                break;
            }
            case 5: {
                CacheState state = (CacheState) this.first;
                String s = (String) this.second;
                PayCollectLambda collector = (PayCollectLambda) this.third;
                ((FemaleRefreshLoadListener) state.owner.listener).key = s;
                PayIndex index = collector.getIndex();
                SinkSession session = ((FemaleRefreshLoadListener) state.owner.listener).session;
                // With no index nothing is registered and dirty stays unchanged, but refresh below
                // still runs.
                if (index != null) {
                    PaySinkController controller = session.controller;
                    int id = collector.getId();
                    controller.registry.entries.put(id, index);
                    session.dirty = true;
                }
                session.refresh();
                break;
            }
            case 6: {
                StreamWriter manager = (StreamWriter) this.first;
                byte[] bytes = (byte[]) this.second;
                manager.getClass();
                try {
                    manager.output.write(bytes);
                } catch (Exception ignored) {
                    if (!manager.owner.closed) {
                        manager.owner.listener.getClass();
                    }
                }
                break;
            }
            case 7: {
            	PayFlowClient client = (PayFlowClient) this.first;
                MediaItem payAdData = (MediaItem) this.second;
                ByteSource dataRefCountBuffer2 = (ByteSource) this.third;
                client.getClass();
                int apiLevel = DeviceInfo.apiLevel;
                PayFlowFactory factory = client.flowFactory;
                // The factory is reset before each submit, so state from a previous payload is
                // cleared first.
                factory.reset();
                factory.submit(payAdData, dataRefCountBuffer2);
                break;
            }
            case 8: {
                LrcView lrc = (LrcView) this.first;
                String data = (String) this.second;
                String translate = (String) this.third;
                LrcView.ۦۖ۫(lrc, data, translate);
                break;
            }
            // Ask to install the bundled app when the config enables it and the package is missing
            case 9: {
                ConfigHolder checkManager = (ConfigHolder) this.first;
                String jsonData = (String) this.second;
                Context context = (Context) this.third;
                // A null config shows a toast through the passed context. Non-null data uses
                // checkManager.context instead.
                if (jsonData != null) {
                    Context mainActivity = checkManager.context;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        String switchState = jsonObject.getString("捆绑开关");
                        String title = jsonObject.getString("弹窗标题");
                        String msg = jsonObject.getString("弹窗内容");
                        String button = jsonObject.getString("弹窗按钮");
                        String packageName = jsonObject.getString("捆绑包名");
                        String url = jsonObject.getString("捆绑链接");
                        // Only this exact literal enables the prompt. Any other value does
                        // nothing.
                        if (switchState.equals("开")) {
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent. The dialog appears only in that case.
                                mainActivity.getPackageManager().getPackageInfo(packageName, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                                builder.setTitle(title);
                                // Back press and outside taps cannot dismiss it, so the positive
                                // button is the only way out.
                                builder.setCancelable(false);
                                builder.setMessage(msg);
                                builder.setPositiveButton(button, new DialogClickDispatcher(0, mainActivity, url));
                                builder.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    checkManager.getClass();
                    Toast.makeText(context, "获取配置失败！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // 保存封面图片
            case 10: {
                SaveBitmapTask fileSaveTask = (SaveBitmapTask) this.first;
                View view = (View) this.second;
                Bitmap bmp = (Bitmap) this.third;
                fileSaveTask.getClass();
                view.getContext();
                // Names use hours, minutes and seconds only: 14:05:09 gives "Image-14-05-09.png".
                // Two saves within the same second, or at the same time on different days, get the
                // same name.
                String fileName = "Image-" + new SimpleDateFormat("HH-mm-ss").format(new Date()) + ".png";
                // The task's activity must be a DeWatermarkActivity, or this cast throws.
                String savePath = "/" + ((DeWatermarkActivity) ((SaveBitmapTask) fileSaveTask).activity).getString(R.string.app_name2) + "/短视频去水印/封面/";
                String saveImage = AppUtils.saveBitmap(bmp, savePath, fileName);
                // Only a saved file is scanned, and the view's context must be an Activity. On
                // failure the progress dialog is dismissed here instead.
                if (saveImage != null)
                    MediaScannerConnection.scanFile((Activity) view.getContext(), new String[]{saveImage}, null, new MediaScanCallback2(view, 0, saveImage, fileSaveTask));
                else AppUtils.progressDialog.dismiss();
                break;
            }
            case 11:
                BitmapSaveCallback.onBitmapSaved((BitmapSaveCallback) this.first, (View) this.second, (Bitmap) this.third);
                break;
            case 12:
                QRCodeActivity.decodeQrCode((QRCodeActivity) this.first, (View) this.second, (ImageView) this.third);
                break;
            case 13:
                SearchImageActivity.searchImage((SearchImageActivity) this.first, (ImageView) this.second, (String) this.third);
                break;
            case 14:
                SaveBitmapTask2.onBitmapSaved((SaveBitmapTask2) this.first, (View) this.second, (Bitmap) this.third);
                break;
            case 15:
                Wallpaper1SaveCallback.onBitmapSaved((Wallpaper1SaveCallback) this.first, (View) this.second, (Bitmap) this.third);
                break;
            // Any id outside 0 to 15 falls through to this save callback.
            default:
                WebPictureSaveCallback.onBitmapSaved((WebPictureSaveCallback) this.first, (View) this.second, (Bitmap) this.third);
                break;
        }
	}
}
