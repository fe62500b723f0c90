/*
 * Routes a long press on a list item to a handler chosen by type. Types 0 to 3 pass stem, position
 * and the view to a static LongItemClick on the matching adapter class and return its result. Any
 * other type reads stem as a HomeFragmentHolder of a Home2Fragment and updates a stored flag. stem
 * must be of the class its type casts to, or the press throws ClassCastException.
 */
package ztku.cc.adapter;

import android.content.Context;
import android.view.View;

import app.main.MainActivity;
import app.main.R;
import ui.app.AbbreviatedActivity;
import ui.app.QqVoiceActivity;
import ui.app.RandomActivity;
import ui.app.fragment.Home2Fragment;
import ui.app.fragment.HomeFragmentHolder;

// 长按监听器
public final class ItemLongClickListener implements View.OnLongClickListener {
    // 列表项坐标
    public final int position;
    // 分支类型
    public final int type;
    // 处理长按的对象
    public final Object stem;

    public ItemLongClickListener(int position, int type, Object stem) {
        this.type = type;
        this.stem = stem;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Every type outside 0 to 3, negative values included, falls through to the default
        // branch.
        return switch (type) {
            case 0 -> ToolsAdapter.LongItemClick((ToolsAdapter) stem, position, view);
            case 1 -> AbbreviatedActivity.Recyclerview1Adapter.LongItemClick((AbbreviatedActivity.Recyclerview1Adapter) stem, position, view);
            case 2 -> QqVoiceActivity.Recyclerview1Adapter.LongItemClick((QqVoiceActivity.Recyclerview1Adapter) stem, position, view);
            case 3 -> RandomActivity.Recyclerview1Adapter.LongItemClick((RandomActivity.Recyclerview1Adapter) stem, position, view);
            default -> {
                // requireActivity throws IllegalStateException when the fragment has no activity.
                Context context = ((Home2Fragment) ((HomeFragmentHolder) stem).fragment).requireActivity();
                // 工具名称列表，按列表项坐标取出
                String titleName = "\u56fe\u7247\u53d6\u76f4\u94fe,\u89c6\u9891\u63d0\u53d6\u97f3\u9891,B\u7ad9\u5c01\u9762\u63d0\u53d6,\u77ed\u89c6\u9891\u89e3\u6790/\u53bb\u6c34\u5370,\u6296\u97f3/\u5feb\u624b\u53bb\u6c34\u5370,\u5feb\u624b\u56fe\u96c6\u4e0b\u8f7d,\u7f51\u9875\u56fe\u7247\u63d0\u53d6,\u84dd\u594f\u4e91\u76f4\u94fe\u63d0\u53d6,\u5168\u540dK\u6b4c\u97f3\u4e50\u89e3\u6790,\u7f51\u6613\u4e91\u97f3\u4e50\u89e3\u6790".split(",")[position];

                // A title equal to R.string.tb_text sets the "vipPay" preference to true, one
                // equal to tx_text sets it to false, and any other title leaves it unchanged.
                // position must lie inside the comma-split list above, or indexing throws
                // ArrayIndexOutOfBoundsException.
                if (titleName.equals(context.getString(R.string.tb_text)))
                    MainActivity.Companion.prefs(context).edit().putBoolean("vipPay", true).apply();
                if (titleName.equals(context.getString(R.string.tx_text)))
                    MainActivity.Companion.prefs(context).edit().putBoolean("vipPay", false).apply();

                // Returns false, so the long press is not reported as consumed.
                yield false;
            }
        };
    }
}
