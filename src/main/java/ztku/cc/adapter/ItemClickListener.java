/*
 * Routes a click on a list item to a handler chosen by type, and casts target and extra
 * differently in each branch. Types 0 to 7 forward to static ItemClick methods on adapter classes,
 * and most of them pass extra as an AlertDialog. Type 8 reads extra as an array of tool labels and
 * sends the clicked label to every ToolMenuDispatcher method. Any other type reads extra as a list
 * of row maps and may open a browser page. Each type must be paired with objects of the classes
 * its branch casts to, or the click throws ClassCastException.
 */
package ztku.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import app.http.HttpRequest;
import app.utils.AppUtils;
import ui.app.Avatar1Activity;
import app.ui.activity.BrowserActivity;
import ui.app.EmoticonActivity;
import ui.app.GifmakerPictureActivity;
import ui.app.QqVoiceActivity;
import ui.app.SgameActivity;
import ui.app.WebPictureActivity;
import ui.app.click.ConfigLoadListener;
import ui.app.click.ToolMenuDispatcher;
import ui.app.fragment.Home3Fragment;
import ui.app.fragment.Home3FragmentHolder;
import ui.app.fragment.ChipLabelAdapter;
import ui.app.fragment.ChipTagAdapter;

// 点击监听器
public final class ItemClickListener implements View.OnClickListener {
    // 处理点击的对象
    public final Object target;
    // 列表项坐标
    public final int position;
    // 附加参数
    public final Object extra;
    // 分支类型
    public final int type;

    /**
     * The argument order here is target, extra, position, type, which differs from the order used
     * by the long-click listener.
     */
    public ItemClickListener(Object target, Object extra, int position, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // Type 0 is the only branch where target is a Context and extra is the adapter,
                // the reverse of the other branches.
                AvatarAdapter.ItemClick((Context) target, (AvatarAdapter) extra, position, view);
                break;
            case 1:
                // Type 1 passes extra as a String name, and the three-argument constructor below
                // builds exactly this case.
                IosAdapter.ItemClick((IosAdapter) target, position, (String) extra, view);
                break;
            case 2:
                Avatar1Activity.Recyclerview1Adapter.ItemClick((Avatar1Activity.Recyclerview1Adapter) target, (AlertDialog) extra, position, view);
                break;
            case 3:
                EmoticonActivity.Recyclerview1Adapter.ItemClick((EmoticonActivity.Recyclerview1Adapter) target, (AlertDialog) extra, position, view);
                break;
            case 4:
                GifmakerPictureActivity.Recyclerview1Adapter.ItemClick((GifmakerPictureActivity.Recyclerview1Adapter) target, (AlertDialog) extra, position, view);
                break;
            case 5:
                QqVoiceActivity.Recyclerview1Adapter.ItemClick((QqVoiceActivity.Recyclerview1Adapter) target, (AlertDialog) extra, position, view);
                break;
            case 6:
                SgameActivity.Recyclerview2Adapter.ItemClick((SgameActivity.Recyclerview2Adapter) target, (AlertDialog) extra, position, view);
                break;
            case 7:
                WebPictureActivity.Recyclerview1Adapter.ItemClick((WebPictureActivity.Recyclerview1Adapter) target, (AlertDialog) extra, position, view);
                break;
            case 8:
                ChipLabelAdapter ca = (ChipLabelAdapter) target;
                String[] items = (String[]) extra;
                Home3FragmentHolder holder = ca.holder;

                // The same label goes to all eight dispatch methods in this order with no early
                // exit, and each call reads the fragment's context again.
                ToolMenuDispatcher.dispatchDownloadTools(((Home3Fragment) holder.fragment).getContext(), items[position]);
                ToolMenuDispatcher.dispatchCalcTools((((Home3Fragment) holder.fragment).getContext()), items[position]);
                ToolMenuDispatcher.dispatchTextTools((((Home3Fragment) holder.fragment).getContext()), items[position]);
                ToolMenuDispatcher.dispatchUtilityTools((((Home3Fragment) holder.fragment).getContext()), items[position]);
                ToolMenuDispatcher.dispatchDialogTools((((Home3Fragment) holder.fragment).getContext()), items[position]);
                ToolMenuDispatcher.dispatchSystemTools((((Home3Fragment) holder.fragment).getContext()), items[position]);
                ToolMenuDispatcher.dispatchSensorTools((((Home3Fragment) holder.fragment).getContext()), items[position]);
                ToolMenuDispatcher.dispatchPictureTools((((Home3Fragment) holder.fragment).getContext()), items[position]);
                // Fragment.getContext returns null when the fragment is detached, and that null
                // would then reach the loading and request calls below.
                Context context = ((Home3Fragment) holder.fragment).getContext();

                // A label containing "十八" or "18" also shows a loading view and requests the JSON
                // config with a UTF-8 charset header. The reply goes to a ConfigLoadListener in
                // mode 0.
                if (items[position].contains("十八") || items[position].contains("18")) {
                    AppUtils.hideKeyboardAndShowLoading(context);
                    HttpRequest request1 = HttpRequest.create(context, "https://config.example/app/raw/master/config.json");
                    request1.addHeader("Charset", "UTF-8");
                    request1.callback = new ConfigLoadListener(context, 0);
                    request1.execute();
                }
                break;
            default:
                ChipTagAdapter adapter = (ChipTagAdapter) target;
                ArrayList<HashMap<String, Object>> listmap = (ArrayList<HashMap<String, Object>>) extra;

                // Each row map must hold a "网址" entry. An empty value makes the click do nothing;
                // otherwise the value is sent to BrowserActivity as the "url" extra, launched from
                // the fragment.
                if (!listmap.get(position).get("网址").toString().isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("url", (String) listmap.get(position).get("网址"));

                    intent.setClass(((Home3Fragment) adapter.holder.fragment).getContext(), BrowserActivity.class);
                    ((Home3Fragment) adapter.holder.fragment).startActivity(intent);
                }
                break;
        }
    }

    /**
     * Fixes type to 1, so a click always takes the IosAdapter branch with name as the String
     * extra.
     */
    public ItemClickListener(IosAdapter adapter, int position, String name) {
        this.type = 1;
        this.target = adapter;
        this.position = position;
        this.extra = name;
    }
}
