/*
 * One object adapts many callback interfaces by holding an int tag and an untyped target, then
 * forwarding each callback to code that works on that target. Every method casts target to the
 * class it needs, so an instance only works for the callback its target was built for; a mismatch
 * throws ClassCastException at call time. The callbacks onClick, onItemClick and release pick
 * their branch by switching on type, while the rest ignore it. Some methods act on the target's
 * fields directly: pool release, refresh-rate timing and timeline mapping.
 */
package androidx.core.view.inputmethod;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.regex.Pattern;

import timeline.Sink;
import timeline.TimelineWindow;

import transaction.Poolable;
import transaction.Transaction;

import player.MediaItem;
import player.Player;
import player.PlayerListener;
import player.PlayerEvents;

import match.Candidate;
import match.MatchException;
import match.Patterns;
import match.EventSink;

import queue.QueueItem;
import queue.TaskQueue;

import pool.ObjectPool;
import pool.PoolItem;

import device.Matcher2;
import device.TimeMapper;
import device.Dispatcher;
import device.DeviceInfo;

import base.Listener;

import app.listener.LayoutBinder;

import click.ItemClickListener;

import frame.FrameReleaseHelper;

import error.ErrorConsumer;

import event.EventRouter;
import event.EventSource;

import notify.Notifier;

import app.ui.listener.LoadListener;

import stepview.StepViewMarker;

import media.decode.PayResponse;

import app.ui.activity.PayActivity;
import ui.app.AvatarActivity;
import ui.app.ColorPictureActivity;
import ui.app.DrawActivity;
import ui.app.EmoticonActivity;
import ui.app.IconSearchActivity;
import ui.app.PictureTextActivity;
import ui.app.PictureWaterActivity;
import ui.app.Wallpaper1Activity;
import ztku.cc.ui.app.utils.Provider;
import ztku.cc.ui.app.widget.KWebView;
import ztku.cc.ui.app.yellow.VideoActivity;
import ztku.cc.ui.fragment.wallpaper.MeiTuFragment;

/**
 * Shared callback implementation; {@code type} selects which target the call is forwarded to.
 */
public final class u6e6u6d6u6eb_2 implements 
    InputConnectionCompat.OnCommitContentListener, Matcher2, TimeMapper, Sink, EventSink, 
    Transaction, ActivityResultCallback, Listener, Notifier, LoadListener, Provider, 
    ErrorConsumer, StepViewMarker, LayoutBinder {
    
    /**
     * Read only by the switches in onClick, onItemClick and release; any tag they do not list
     * falls to their default branch.
     */
    public final int type;
    /**
     * Its runtime class must match whichever callback is invoked, such as PayActivity for
     * onActivityResult or a List for onTabSelected.
     */
    public final Object target;

    public u6e6u6d6u6eb_2(int tag, Object args) {
        this.type = tag;
        this.target = args;
    }

    @Override
    public final void onActivityResult(Object obj) { PayActivity.onPayResult((PayActivity) target, (ActivityResult) obj); }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat p0, int p1, Bundle p2) {
        return InputConnectionCompat.ۦۖ۫((View) target, p0, p1, p2);
    }

    @Override
    public final void onRefresh(SmartRefreshLayout p0) {
        MeiTuFragment.handleRefresh((MeiTuFragment) target, p0);
    }

    @Override
    public final void onClick(DialogInterface p0, int p1, Integer[] vals) {
        // Tags other than 16, 17 and 21 all reach PictureWaterActivity, so that branch also
        // catches unexpected tags.
        switch (type) {
            case 16: ColorPictureActivity.onColorPicked((ColorPictureActivity) target, p0, p1, vals); break;
            case 17: DrawActivity.onColorPicked((DrawActivity) target, p0, p1, vals); break;
            case 21: PictureTextActivity.onColorPicked((PictureTextActivity) target, p0, p1, vals); break;
            default: PictureWaterActivity.onColorPicked((PictureWaterActivity) target, p0, p1, vals); break;
        }
    }

    @Override
    public final void onItemClick(ItemClickListener listener) {
        // Tags other than 18, 19 and 24 all reach VideoActivity.
        switch (type) {
            case 18: EmoticonActivity.handleItemClick((EmoticonActivity) target, listener); break;
            case 19: IconSearchActivity.handleItemClick((IconSearchActivity) target, listener); break;
            case 24: Wallpaper1Activity.handleItemClick((Wallpaper1Activity) target, listener); break;
            default: VideoActivity.handleItemClick((VideoActivity) target, listener); break;
        }
    }

    @Override
    public final void onTabSelected(com.google.android.material.tabs.u6e6u6d6u6e8_2 p0, int p1) { AvatarActivity.configureTab((List) target, p0, p1); }

    @Override
    public final void onEvents(Object p0, Dispatcher p1) {
        // A fresh PlayerEvents is built on each call, and the Dispatcher argument is not passed
        // on.
        Player instance = (Player) target;
        ((PlayerListener) p0).onEvents(instance, new PlayerEvents());
    }

    @Override
    public final long mapTimeUs(long reading) {
        TimelineWindow window = (TimelineWindow) target;
        // Multiplies before dividing to keep precision. For example, reading 2,500,000 with
        // timeBase 30 gives 75, and frameCount 50 caps the result at 49. The product can wrap for
        // very large readings.
        long scaled = reading * window.timeBase / 1000000L;
        return DeviceInfo.clamp(scaled, 0L, window.frameCount - 1L);
    }

    @Override
    public final int tryMatch(Object obj) {
        MediaItem item = (MediaItem) target;
        Candidate candidate = (Candidate) obj;
        Pattern pattern = Patterns.PATTERN;
        try {
            // Returns 1 on a match, 0 on no match, and -1 when the candidate's test throws
            // MatchException.
            return candidate.test(item) ? 1 : 0;
        } catch (MatchException e) {
            return -1;
        }
    }

    public final void release(Poolable p0) {
        switch (type) {
            case 9: {
                ObjectPool instance = (ObjectPool) target;
                PoolItem item = (PoolItem) p0;
                // Returning the item and waking a waiter happen under the same lock that waiters
                // use, so notify is legal and the count update is seen atomically.
                synchronized (instance.lock) {
                    item.state = 0;
                    item.next = null;
                    // The item is stored at the old count, then count advances, so items stays
                    // packed from index 0.
                    int index = instance.count++;
                    instance.items[index] = item;
                    
                    boolean shouldNotify = !instance.pending.isEmpty() && instance.count > 0;
                    // This wakes one thread waiting on the lock, and only while pending is
                    // non-empty.
                    if (shouldNotify) {
                        instance.lock.notify();
                    }
                }
                break;
            }
            default: {
                TaskQueue instance = (TaskQueue) target;
                QueueItem item = (QueueItem) p0;
                // Throws NullPointerException here if target is null, before the item is touched.
                instance.getClass();
                item.state = 0;
                item.next = null;
                instance.queue.add(item);
                break;
            }
        }
    }

    public final void updateRefreshRate(Display display) {
        FrameReleaseHelper helper = (FrameReleaseHelper) target;
        helper.getClass();
        if (display != null) {
            // The period comes from the display's rate. At 60 Hz, 1e9/60 gives 16,666,666 ns, and
            // frameReleaseNs takes 80% of that, 13,333,332 ns.
            long refreshDurationNs = (long) (1000000000.0d / display.getRefreshRate());
            helper.refreshDurationNs = refreshDurationNs;
            helper.frameReleaseNs = (refreshDurationNs * 80) / 100;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, both fields are set to Long.MIN_VALUE + 1 instead of keeping
            // their earlier values.
            helper.refreshDurationNs = -9223372036854775807L;
            helper.frameReleaseNs = -9223372036854775807L;
        }
    }

    public final void onResponse(int p0, long code, long paramId) {
        EventSource instance = (EventSource) target;
        // The target must be both an EventSource and an EventRouter, and the three values reach it
        // as one PayResponse.
        PayResponse response = new PayResponse(p0, code, paramId);
        ((EventRouter) instance).handle(response);
    }

    @Override
    public final void accept(Object timestamp) {
        KWebView view = (KWebView) target;
        int reqCode = KWebView.REQUEST_CODE;
        String code = "window.java_obj.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
        // The javascript: prefix makes loadUrl run the script in the current page. The script
        // passes the html element's inner markup, wrapped in head tags, to getSource on the page
        // object java_obj.
        view.loadUrl("javascript:" + code);
    }
}
