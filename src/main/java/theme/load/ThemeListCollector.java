package theme.load;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import ztku.cc.adapter.ThemeAdapter;
import ztku.cc.data.ThemeData;
import ztku.cc.data.ThemeDataItem;
import ztku.cc.ui.fragment.theme.ThemeFragment;

/**
 * Shows the loaded themes in the fragment's list: one map per item (title, img, url, model, id).
 */
public final class ThemeListCollector implements FlowCollector {
    public final ThemeFragment fragment;

    public ThemeListCollector(ThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ThemeData themeData = (ThemeData) value;
        fragment.listmap.clear();
        for (int i = 0; i < themeData.size(); i++) {
            ThemeDataItem item = themeData.get(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", item.getTitle());
            map.put("img", item.getImg());
            map.put("url", item.getUrl());
            map.put("model", item.getModel());
            map.put("id", i);
            fragment.listmap.add(map);
        }
        fragment.themeAdapter = new ThemeAdapter(fragment.listmap, "");
        fragment.binding.rv.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        fragment.binding.rv.setAdapter(fragment.themeAdapter);
        return Unit.INSTANCE;
    }
}
