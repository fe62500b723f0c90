/*
 * One listener class serves clicks for several lists. The type set at construction picks a branch,
 * target holds the object that branch needs, and position picks the item. Types 0 to 5 turn
 * position into a tool label and pass it to ToolMenuDispatcher with the Home2Fragment's activity.
 * Type 6 opens a dialog for some Home3Fragment items. The other types forward to an adapter's
 * static onItemClick.
 */
package ui.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.main.R;
import ui.app.click.ToolMenuDispatcher;
import ztku.cc.ui.app.yellow.VideoActivity;
import ztku.cc.ui.app.yellow.YellowActivity;
import ztku.cc.ui.app.yellow.ZhiboActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;
    /**
     * The runtime class must match the branch for type: a HomeFragmentHolder for types 0 to 6,
     * otherwise the adapter that case casts to. A mismatch throws ClassCastException.
     */
    public final Object target;
    /**
     * Zero-based index into the branch's label list or items array; an index past its end throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Branches 0 to 5 share one pattern: the holder's fragment must be a
                // Home2Fragment, and requireActivity() throws IllegalStateException if that
                // fragment is not attached.
                HomeFragmentHolder holder = (HomeFragmentHolder) this.target;
                Home2Fragment fragment = (Home2Fragment) holder.fragment;
                // Each click splits the comma-joined list again. Position 0 gives the first label
                // and position 3 the fourth, and the dispatcher receives the label text, not the
                // index.
                ToolMenuDispatcher.dispatchPictureTools(fragment.requireActivity(), "二维码生成,图片水印,图片取色,九宫格切图,纯色图制作,隐藏图制作,图片文字化,图片像素化,图片压缩,图片转黑白,毛玻璃图片生成,LowPoly图片生成,图片转素描图,GIF图片分解,壁纸大全,头像大全,王者荣耀图集,以图搜图,黑白图上色,图片清晰度提升,头像制作".split(",")[this.position]);
                return;
            case 1:
                HomeFragmentHolder holder2 = (HomeFragmentHolder) this.target;
                Home2Fragment fragment2 = (Home2Fragment) holder2.fragment;
                ToolMenuDispatcher.dispatchUtilityTools(fragment2.requireActivity(), "王者荣耀最低战力地区查询,垃圾分类查询,成语词典,字典查询,音乐搜索器,缩写查询,表情包搜索,阿里图标库搜索,IP查询地理位置,手机号归属地查询".split(",")[this.position]);
                return;
            case 2:
                HomeFragmentHolder holder3 = (HomeFragmentHolder) this.target;
                Home2Fragment fragment3 = (Home2Fragment) holder3.fragment;
                ToolMenuDispatcher.dispatchDownloadTools(fragment3.requireActivity(), "图片取直链,视频提取音频,B站封面提取,短视频解析/去水印,抖音/快手去水印,快手图集下载,网页图片提取,蓝奏云直链提取,全名K歌音乐解析,网易云音乐解析".split(",")[this.position]);
                return;
            case 3:
                HomeFragmentHolder holder4 = (HomeFragmentHolder) this.target;
                Home2Fragment fragment4 = (Home2Fragment) holder4.fragment;
                // This list holds three labels, so only positions 0 to 2 are valid here.
                ToolMenuDispatcher.dispatchCalcTools(fragment4.requireActivity(), "亲戚称呼计算,进制转换,日期计算器".split(",")[this.position]);
                return;
            case 4:
                HomeFragmentHolder holder5 = (HomeFragmentHolder) this.target;
                Home2Fragment fragment5 = (Home2Fragment) holder5.fragment;
                ToolMenuDispatcher.dispatchTextTools(fragment5.requireActivity(), "拆字,摩斯电码,Base64加解密,RC4加解密,数字转上下标,特殊文本生成,迷你英文生成,UTF-8转码".split(",")[this.position]);
                return;
            case 5:
                HomeFragmentHolder holder6 = (HomeFragmentHolder) this.target;
                Home2Fragment fragment6 = (Home2Fragment) holder6.fragment;
                ToolMenuDispatcher.dispatchDialogTools(fragment6.requireActivity(), "QQ临时会话,搜索隐藏QQ,QQ单项好友管理,舔狗日记,随机笑话,支付宝到账音效,金属探测器,随机一文,随机数生成,做决定/转盘".split(",")[this.position]);
                return;
            case 6:
                HomeFragmentHolder homeFragmentHolder = (HomeFragmentHolder) this.target;
                Home3Fragment home3Fragment = (Home3Fragment) homeFragmentHolder.fragment;
                Context context = view.getContext();
                // Items are compared by text with string resources read through the clicked view's
                // context, so they must equal that resource text exactly.
                String item = Home3Fragment.getItems(home3Fragment)[this.position];
                // The three checks are separate ifs that all show the same layout; an item that
                // matches none of them opens nothing.
                if (item.equals(context.getString(R.string.home3_item_image_a))) {
                    AlertDialog popWindow = new MaterialAlertDialogBuilder(context).create();
                    View inflate = View.inflate(context, R.layout.dialog_home3_image, null);
                    popWindow.setView(inflate);
                    popWindow.show();
                    WindowManager.LayoutParams params = popWindow.getWindow().getAttributes();
                    // Width is 80% of the screen, using integer division before the multiply: 1080
                    // px gives 108 * 8 = 864, and 1079 px gives 107 * 8 = 856.
                    params.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 8;
                    popWindow.getWindow().setAttributes(params);
                }
                if (item.equals(context.getString(R.string.home3_item_image_b))) {
                    AlertDialog popWindow2 = new MaterialAlertDialogBuilder(context).create();
                    View inflate2 = View.inflate(context, R.layout.dialog_home3_image, null);
                    popWindow2.setView(inflate2);
                    popWindow2.show();
                    WindowManager.LayoutParams params2 = popWindow2.getWindow().getAttributes();
                    params2.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 8;
                    popWindow2.getWindow().setAttributes(params2);
                }
                if (item.equals(context.getString(R.string.home3_item_image_c))) {
                    AlertDialog popWindow3 = new MaterialAlertDialogBuilder(context).create();
                    View inflate3 = View.inflate(context, R.layout.dialog_home3_image, null);
                    popWindow3.setView(inflate3);
                    popWindow3.show();
                    WindowManager.LayoutParams params3 = popWindow3.getWindow().getAttributes();
                    params3.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 8;
                    popWindow3.getWindow().setAttributes(params3);
                }
                return;
            case 7:
                // Types 7 to 9, 11, 13 and 14 each cast target to one adapter and pass position
                // and the view to its static onItemClick.
                Txdq1Fragment.Recyclerview1Adapter.onItemClick((Txdq1Fragment.Recyclerview1Adapter) this.target, this.position, view);
                return;
            case 8:
                Txdq2Fragment.Recyclerview1Adapter.onItemClick((Txdq2Fragment.Recyclerview1Adapter) this.target, this.position, view);
                return;
            case 9:
                Txdq3Fragment.Recyclerview1Adapter.onItemClick((Txdq3Fragment.Recyclerview1Adapter) this.target, this.position, view);
                return;
            case 11:
                Txdq5Fragment.Recyclerview1Adapter.onItemClick((Txdq5Fragment.Recyclerview1Adapter) this.target, this.position, view);
                return;
            case 13:
                VideoActivity.Recyclerview1Adapter.onItemClick((VideoActivity.Recyclerview1Adapter) this.target, this.position, view);
                return;
            case 14:
                YellowActivity.Recyclerview2Adapter.onItemClick((YellowActivity.Recyclerview2Adapter) this.target, this.position, view);
                return;
            default:
                // Any type not matched above, such as 10, 12, 15 or a negative value, lands here
                // and needs a ZhiboActivity adapter as target.
                ZhiboActivity.Recyclerview1Adapter.onItemClick((ZhiboActivity.Recyclerview1Adapter) this.target, this.position, view);
                return;
        }
    }

    /**
     * Arguments come in the order position, type, target, which differs from the field order, so
     * callers must not swap the two ints.
     */
    public MenuClickListener(int position, int type, Object target) {
        this.type = type;
        this.target = target;
        this.position = position;
    }
}
