/*
 * Lists avatar entries fetched page by page over HTTP as cards in a RecyclerView inside a
 * SmartRefreshLayout, and opens Avatar1Activity with an entry's name, image and link when its card
 * is tapped. Refreshing requests page 1 and loading more requests the next numbered page. Each
 * response goes to a callback object given this fragment, which reaches the lists, map and views
 * through the static accessors. onViewCreated must run before onResume, since the first resume
 * starts a refresh on the layout found there.
 */
package ui.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import java.util.ArrayList;
import java.util.HashMap;

import app.http.HttpRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.utils.AppUtils;
import app.main.R;
import ui.app.Avatar1Activity;

public class Txdq1Fragment extends Fragment {
	
	private RecyclerView recyclerView;
	private SmartRefreshLayout refreshLayout;
	
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> listmapa = new ArrayList<>();
	private ArrayList<String> list = new ArrayList<>();
	
	/**
	 * Number of the last page requested; it is 0 until the first refresh sets it to 1, so the
	 * first load-more asks for page 2.
	 */
	private int pageIndex = 0;
	/**
	 * Lets onResume start the automatic refresh once per fragment instance rather than on every
	 * return to the screen.
	 */
	private boolean isFirstLoad = true;
	
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		
		/**
		 * Rows the adapter counts and opens; the constructor keeps a reference to the passed list,
		 * so later changes to it show after a notify.
		 */
		ArrayList<HashMap<String, Object>> _data;
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater _inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent drops the root's XML layout params, so they are set
			// explicitly on the next line.
			View _v = _inflater.inflate(R.layout.card_layout, null);
			// Each card fills the width and is half of the screen width minus
			// AppUtils.dpToPixel(20) tall; e.g. if that call returns 60 on a 1080-pixel-wide
			// screen, the height is (1080 - 60) / 2 = 510 pixels.
			_v.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ((getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPixel(getContext(), 20.0F)) / 2)));
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, int _position) {
			View _view = _holder.itemView;
			
			MaterialCardView cardview = _view.findViewById(R.id.cardview);
			TextView textview = _view.findViewById(R.id.textview);
			ImageView imageview = _view.findViewById(R.id.imageview);
			
			// Text and image come from the fragment's listmap while the count and click data come
			// from _data, so both must hold the same rows in the same order.
			textview.setText((CharSequence) listmap.get(_position).get("name"));
			// The "img" value must be non-null, since toString is called on it before Glide loads
			// it with immediate priority.
			Glide.with(getContext()).load(listmap.get(_position).get("img").toString()).priority(Priority.IMMEDIATE).into(imageview);
			
			// The listener captures the position at bind time, which stays right only while rows
			// above it are not inserted or removed without rebinding.
			cardview.setOnClickListener(_v -> openAvatar(_position, _v));
		}
		

		// MenuClickListener's entry for a card click.
		public static void onItemClick(Recyclerview1Adapter adapter, int position, View view) {
			adapter.openAvatar(position, view);
		}

		// Opens the avatar detail screen for the clicked item.
		private void openAvatar(int _position, View _view) {
			Intent intent = new Intent((Activity)getContext(), Avatar1Activity.class);
			// The three extras are cast to String, so each row must store these keys as strings or
			// null.
			intent.putExtra("name", (String) _data.get(_position).get("name"));
			intent.putExtra("img", (String) _data.get(_position).get("img"));
			intent.putExtra("url", (String) _data.get(_position).get("url"));
			startActivity(intent);
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
	}
	
	
	/**
	 * Resets to page 1 and requests the list's first page; when offline, nothing is sent and
	 * pageIndex is left unchanged.
	 */
	private void loadFirstPage(RefreshLayout _layout) {
		if (!AppUtils.isOffline()) {
			pageIndex = 1;
			
			HttpRequest request = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/qinglv/index.html");
			request.addHeader("Charset", "UTF-8");
			request.callback = new CoupleFirstPageCallback(this);
			request.execute();
		}
	}
	
	private void loadNextPage(RefreshLayout _layout) {
		if (!AppUtils.isOffline()) {
			// The counter is incremented before the request, so a failed request still moves the
			// next load-more on to the following page.
			pageIndex++;
			
			// Page n is fetched from index_n.html; e.g. pageIndex 3 gives index_3.html.
			HttpRequest request = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/qinglv/index_"+pageIndex+".html");
			request.addHeader("Charset", "UTF-8");
			request.callback = new CoupleNextPageCallback(this);
			request.execute();
		}
	}
	
	public static Txdq1Fragment newInstance() {
		return new Txdq1Fragment();
	}
	
	// Accessors used by the page parsers and the refresh listener.
	public static ArrayList getListmapa(Txdq1Fragment fragment) {
		return fragment.listmapa;
	}
	
	public static HashMap getMap(Txdq1Fragment fragment) {
		return fragment.map;
	}
	
	public static RecyclerView getRecyclerView(Txdq1Fragment fragment) {
		return fragment.recyclerView;
	}
	
	public static ArrayList getListmap(Txdq1Fragment fragment) {
		return fragment.listmap;
	}
	
	/**
	 * Replaces the field with the caller's map instead of copying into it, so references taken
	 * earlier through getMap no longer see the current map.
	 */
	public static void setMap(Txdq1Fragment fragment, HashMap map) {
		fragment.map = map;
	}
	
	public static SmartRefreshLayout getRefreshLayout(Txdq1Fragment fragment) {
		return fragment.refreshLayout;
	}
	
	public static void setList(Txdq1Fragment fragment, ArrayList list) {
		fragment.list = list;
	}
	
	public static void refreshFirstPage(Txdq1Fragment fragment, SmartRefreshLayout layout) {
		fragment.loadFirstPage(layout);
	}
	
	public static void loadMore(Txdq1Fragment fragment, RefreshLayout layout) {
		fragment.loadNextPage(layout);
	}
	
	public static ArrayList<String> getList(Txdq1Fragment fragment) {
		return fragment.list;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pic_fragment,container,false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// autoRefresh makes the layout fire the refresh listener set in onViewCreated; clearing
		// the flag afterwards stops later resumes from reloading.
		if (isFirstLoad) {
			refreshLayout.autoRefresh();
			isFirstLoad = false;
		}
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		recyclerView = view.findViewById(R.id.recyclerview1);
		// The very large cache keeps nearly every bound row view in memory rather than rebinding
		// it when scrolled back into view.
		recyclerView.setItemViewCacheSize(9999);
		
		refreshLayout = view.findViewById(R.id.refreshlayout1);
		
		// Separate listener instances handle refresh and load-more, each holding this fragment.
		refreshLayout.setOnRefreshListener(new CoupleRefreshListener(this));
		refreshLayout.setOnLoadMoreListener(new CoupleRefreshListener(this));
	}
}
