/*
 * Shows a grid of images loaded page by page over HTTP, with pull-to-refresh and load-more. On the
 * first onResume the refresh layout starts an automatic refresh, which goes to refreshData and
 * requests the first page. Load-more goes to loadMoreData, which requests the next numbered page.
 * The responses are handled by SceneryFirstPageCallback and SceneryNextPageCallback, which receive
 * this fragment and reach its views and lists through the static accessors. The adapter binds each
 * row's name and image and opens Avatar1Activity for a tapped card; onViewCreated must run before
 * onResume, because it assigns refreshLayout.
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
import com.bumptech.glide.Priority;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.http.HttpRequest;
import app.utils.AppUtils;
import app.main.R;
import ui.app.Avatar1Activity;

public class Txdq5Fragment extends Fragment {

	private HashMap<String, Object> map = new HashMap<String, Object>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private RecyclerView recyclerView;
	private ArrayList<HashMap<String, Object>> listmapa = new ArrayList<>();
	private SmartRefreshLayout refreshLayout;
	private ArrayList<String> list = new ArrayList<>();
	/**
	 * Starts at 0, but a refresh sets it to 1, so the first load-more after a refresh requests
	 * page 2: 1 becomes 2, giving "index_2.html".
	 */
	private int pageIndex = 0;
	private boolean isFirstLoad = true;

	@Override
	public void onActivityCreated(@Nullable Bundle state) {
		super.onActivityCreated(state);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This flag limits the automatic refresh to the first resume of this instance, so
		// returning to the fragment later keeps the rows it already has.
		if (isFirstLoad) {
			refreshLayout.autoRefresh();
			isFirstLoad = false;
		}
	}

	private void refreshData(RefreshLayout layout) {
		// When offline, no request is sent and pageIndex stays unchanged; the layout argument is
		// not used.
		if (!AppUtils.isOffline()) {
			// The first page has no number in its URL ("index.html"), so the counter is reset to 1
			// and the next page is numbered 2.
			pageIndex = 1;
			HttpRequest httpRequestRefresh = HttpRequest.create(getContext(),"https://m.woyaogexing.com/touxiang/fengjing/index.html");
			httpRequestRefresh.addHeader("Charset", "UTF-8");
			httpRequestRefresh.callback = new SceneryFirstPageCallback(this);
			httpRequestRefresh.execute();
		}
	}

	private void loadMoreData(RefreshLayout layout) {
		if (!AppUtils.isOffline()) {
			// The counter goes up before the URL is built, so the request uses the new value.
			pageIndex++;
			HttpRequest httpRequestLoadMore = HttpRequest.create(getContext(),"https://m.woyaogexing.com/touxiang/fengjing/index_" + pageIndex + ".html");
			httpRequestLoadMore.addHeader("Charset", "UTF-8");
			httpRequestLoadMore.callback = new SceneryNextPageCallback(this);
			httpRequestLoadMore.execute();
		}
	}

	public static Txdq5Fragment newInstance() {
		return new Txdq5Fragment();
	}

	// Accessors used by the page callbacks.
	public static SmartRefreshLayout getRefreshLayout(Txdq5Fragment fragment) {
		return fragment.refreshLayout;
	}

	public static RecyclerView getRecyclerView(Txdq5Fragment fragment) {
		return fragment.recyclerView;
	}

	public static HashMap<String, Object> getMap(Txdq5Fragment fragment) {
		return fragment.map;
	}

	public static void setMap(Txdq5Fragment fragment, HashMap<String, Object> map) {
		fragment.map = map;
	}

	public static ArrayList<String> getList(Txdq5Fragment fragment) {
		return fragment.list;
	}

	public static void setList(Txdq5Fragment fragment, ArrayList<String> list) {
		fragment.list = list;
	}

	public static ArrayList<HashMap<String, Object>> getListmap(Txdq5Fragment fragment) {
		return fragment.listmap;
	}

	public static ArrayList<HashMap<String, Object>> getListmapa(Txdq5Fragment fragment) {
		return fragment.listmapa;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.txdq5, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View _view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(_view, savedInstanceState);

		recyclerView = _view.findViewById(R.id.recyclerview1);
		recyclerView.setItemViewCacheSize(9999);
		refreshLayout = _view.findViewById(R.id.refreshlayout1);

		// Both listeners forward the layout to the request methods; the listeners are set here
		// because the layout only exists once the view is inflated.
		refreshLayout.setOnRefreshListener(layout -> {
			refreshData(layout);
		});

		refreshLayout.setOnLoadMoreListener(layout -> {
			loadMoreData(layout);
		});

	}

	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {

		ArrayList<HashMap<String, Object>> _data;

		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}

		@Override
		public Recyclerview1Adapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = (LayoutInflater) _viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Rows fill the parent's width, and their height is half of the screen width minus
			// AppUtils.dpToPixel(20): with 1080 px and a result of 60, the height is (1080 - 60) /
			// 2 = 510.
			View _v = _inflater.inflate(R.layout.txdq2_item, null);
			// Items are laid out two per row, so the height is half the screen width minus the margins
			_v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
					(int) ((getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPixel(getContext(), 20.0F)) / 2)));
			return new ViewHolder(_v);
		}

		@Override
		public void onBindViewHolder(Recyclerview1Adapter.ViewHolder holder, final int position) {
			View itemView = holder.itemView;

			MaterialCardView cad2 = (MaterialCardView) itemView.findViewById(R.id.cad2);
			TextView tv2 = (TextView) itemView.findViewById(R.id.tv2);
			ImageView iv = (ImageView) itemView.findViewById(R.id.iv);

			// The name and image are read by position from the fragment's listmap, not from _data.
			tv2.setText((CharSequence) listmap.get(position).get("name"));

			Glide.with(getContext())
				.load(listmap.get(position).get("img"))
				.priority(Priority.IMMEDIATE)
				.into(iv);

			// The listener captures the position from binding, so a tap opens the row as it was
			// bound.
			cad2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openAvatarActivity(position, v);
				}
			});
		}

		@Override
		public int getItemCount() {
			return _data.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			public ViewHolder(View v) {
				super(v);
			}
		}

		// MenuClickListener's entry for a card click.
		public static void onItemClick(Recyclerview1Adapter adapter, int position, View view) {
			adapter.openAvatarActivity(position, view);
		}


		/**
		 * Copies the row's "name", "img" and "url" from _data into extras; the String casts throw
		 * ClassCastException if a value of another type was stored.
		 */
		private void openAvatarActivity(int position, View v) {
			Intent intent = new Intent((Activity) getContext(), Avatar1Activity.class);
			intent.putExtra("name", (String) _data.get(position).get("name"));
			intent.putExtra("img", (String) _data.get(position).get("img"));
			intent.putExtra("url", (String) _data.get(position).get("url"));
			startActivity(intent);
		}
	}
}
