/*
 * Shows a pull-to-refresh list of avatar cards fetched page by page over HTTP, and opens
 * Avatar1Activity with the tapped card's name, image and link. onViewCreated finds the views and
 * gives the refresh layout one listener object per gesture. onResume starts an automatic refresh
 * once, and the static onRefresh and onLoad hooks send gestures to loadFirstPage or loadNextPage.
 * Each request's callback is built around this fragment and reads or replaces its fields through
 * the static accessors. The fragment lifecycle runs onViewCreated before onResume, so srl is set
 * when the first refresh fires.
 */
package ui.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.http.HttpRequest;
import app.utils.AppUtils;
import app.main.R;
import ui.app.Avatar1Activity;

public class Txdq2Fragment extends Fragment {
	
	private RecyclerView rv;
	private SmartRefreshLayout srl;
	
	/**
	 * Row map shared with the callbacks through getTempMap and setTempMap; setTempMap replaces the
	 * reference, so a copy held elsewhere can go stale.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Full list the inner adapter binds card text and images from; exposed to the callbacks by
	 * getDataList.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Reached only through getNewItems; nothing in this class reads it directly.
	 */
	private ArrayList<HashMap<String, Object>> listmapa = new ArrayList<>();
	/**
	 * String list the callbacks can read or replace through getItemList and setItemList.
	 */
	private ArrayList<String> list = new ArrayList<>();
	
	/**
	 * 当前页数
	 */
	private int pageIndex = 0;
	/**
	 * Keeps the automatic refresh to the first resume, not every return to the foreground.
	 */
	private boolean isFirstLoad = true;
	
	@Override
	public void onActivityCreated(@Nullable Bundle bundle) {
		super.onActivityCreated(bundle);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.activity_refresh, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 首次加载显示刷新动画
		if (isFirstLoad) {
			// autoRefresh plays the header animation and fires the refresh listener set in
			// onViewCreated, which leads to loadFirstPage.
			srl.autoRefresh();
			isFirstLoad = false;
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv = view.findViewById(R.id.rv);
        // A very large view cache keeps scrolled-off cards bound, so scrolling back neither
        // rebinds them nor asks Glide for their images again.
        rv.setItemViewCacheSize(9999);  // 缓存多少条
		
		srl = view.findViewById(R.id.srl);
		// 设置下拉刷新监听器
        srl.setOnRefreshListener(new MaleRefreshListener(this));
		// 加载更多监听
		srl.setOnLoadMoreListener(new MaleRefreshListener(this));

    }
    
    /**
	 * 加载第一页的数据
	 * 网络请求
	 */
	private void loadFirstPage(final RefreshLayout listener) {
        // When offline, nothing is sent and pageIndex keeps its old value, so a later load-more
        // continues from where it was.
        if (!AppUtils.isOffline()) {
            // 如果有网才请求数据
            // 第一次请求数据
            pageIndex = 1;
            // Page one has no index suffix. Setting pageIndex to 1 makes the next load ask for index_2.
            HttpRequest request = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/nan/index.html");
            request.addHeader("Charset", "UTF-8");
            // The callback gets this fragment and works on its state through the static accessors;
            // it is assigned before execute.
            request.callback = new MaleFirstPageCallback(this);
            request.execute();
        }
	}

	/**
	 * 加载更多数据
     * 网络请求
	 */
    private void loadNextPage(final RefreshLayout listener) {
        if (!AppUtils.isOffline()) {
            // 如果有网才请求数据
            // 加载数据
            pageIndex = pageIndex + 1;
            // pageIndex is bumped before the URL is built, so after page one this requests index_2. When
            // offline, pageIndex stays unchanged and nothing is sent.
            HttpRequest request = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/nan/index_" + pageIndex + ".html");
            request.addHeader("Charset", "UTF-8");
            request.callback = new MaleNextPageCallback(this);
            request.execute();
        }
	}

	/**
	 * Takes no arguments; each instance starts with pageIndex 0 and empty lists.
	 */
	public static Txdq2Fragment newInstance() {
		return new Txdq2Fragment();
	}

	// Accessors used by the page callbacks and the refresh listener.
	public static SmartRefreshLayout getRefreshLayout(Txdq2Fragment fragment) {
		return fragment.srl;
	}

	public static RecyclerView getRecyclerView(Txdq2Fragment fragment) {
		return fragment.rv;
	}

	public static HashMap<String, Object> getTempMap(Txdq2Fragment fragment) {
		return fragment.map;
	}

	public static void setTempMap(Txdq2Fragment fragment, HashMap<String, Object> map) {
		fragment.map = map;
	}

	public static ArrayList<String> getItemList(Txdq2Fragment fragment) {
		return fragment.list;
	}

	public static void setItemList(Txdq2Fragment fragment, ArrayList<String> list) {
		fragment.list = list;
	}

	public static ArrayList<HashMap<String, Object>> getNewItems(Txdq2Fragment fragment) {
		return fragment.listmapa;
	}

	public static ArrayList<HashMap<String, Object>> getDataList(Txdq2Fragment fragment) {
		return fragment.listmap;
	}

	/**
	 * Pull-to-refresh entry; the layout is handed to loadFirstPage.
	 */
	public static void onRefresh(Txdq2Fragment fragment, SmartRefreshLayout layout) {
		fragment.loadFirstPage(layout);
	}

	/**
	 * Load-more entry; each online call moves pageIndex forward by one.
	 */
	public static void onLoad(Txdq2Fragment fragment, RefreshLayout layout) {
		fragment.loadNextPage(layout);
	}
	
	/**
	 * Inner, not static, so it can use the fragment's getContext, getResources, startActivity and
	 * listmap.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}

		@Override
		public Recyclerview1Adapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _i) {
			LayoutInflater _inflater = (LayoutInflater)_viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the item has no layout params until the next line
			// sets them.
			View _v = _inflater.inflate(R.layout.avatar_avatar_item, null);
            // Width matches the parent (-1) and height is half the screen width less 20 dp; on a
            // 1080-pixel screen where dpToPixel gives 60, the height is (1080 - 60) / 2 = 510
            // pixels.
            _v.setLayoutParams(new RecyclerView.LayoutParams(-1, (int) (((getResources().getDisplayMetrics().widthPixels) - AppUtils.dpToPixel(getContext(), 20.0F)) / 2)));
			return new ViewHolder(_v);
		}

		@Override
		public void onBindViewHolder(final ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			MaterialCardView src = (MaterialCardView) _view.findViewById(R.id.src);
			TextView tv = (TextView) _view.findViewById(R.id.tv);
			ImageView iv = (ImageView) _view.findViewById(R.id.iv);
			
			// Name and image are read from the fragment's listmap at the bound position.
			tv.setText((CharSequence) listmap.get((int)_position).get("name"));
			RequestManager manager = Glide.with(getContext());
			((RequestBuilder<?>) app.utils.Helpers.load(listmap.get((int)_position), "img", manager)).priority(com.bumptech.glide.Priority.IMMEDIATE).into(iv);
			
			// A new listener per bind captures this position, the constant 8 and this adapter.
			src.setOnClickListener(new MenuClickListener(_position, 8, this));
		}


		// MenuClickListener's entry for a card click.
		public static void onItemClick(Recyclerview1Adapter adapter, int position, View view) {
			adapter.openAvatar(position, view);
		}

		/**
		 * 打开头像详情页
		 */
		private void openAvatar(int _position, View _v) {
			// getContext is cast to Activity, so the fragment must still be attached to an
			// Activity when the card is tapped.
			Intent intent = new Intent((Activity) getContext(), Avatar1Activity.class);
			intent.putExtra("name", (String) _data.get(_position).get("name"));
			intent.putExtra("img", (String) _data.get(_position).get("img"));
			intent.putExtra("url", (String) _data.get(_position).get("url"));
			// Uses the enclosing fragment's startActivity; each extra is null when the row lacks
			// that key.
			startActivity(intent);
		}

		@Override
		public int getItemCount() {
			// The adapter holds the list given to its constructor, so adding to that list and
			// notifying the adapter changes this count.
			return _data.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder{
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
}
