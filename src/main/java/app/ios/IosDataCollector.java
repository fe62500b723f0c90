/*
 * Flow collector that fills IosFragment's listmap from each emitted IosData and then binds a new
 * IosAdapter to the fragment's list. First, copies of the items whose title matches the
 * manufacturer in Build.MANUFACTURER are added to listmap. Next, brand-specific titles are removed
 * from the IosData itself, and so are the catch-all 其它手机 entries on the listed brands. The
 * remaining items are then appended. listmap is not cleared here, and a new adapter is built on
 * every emission.
 */
package app.ios;

import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.FlowCollector;

import ztku.cc.adapter.IosAdapter;
import ztku.cc.data.IosData;
import ztku.cc.data.IosDataItem;
import ztku.cc.ui.fragment.ios.IosFragment;

public final class IosDataCollector implements FlowCollector
{
	public final IosFragment fragment;

	/**
	 * Constructor
	 */
	public IosDataCollector(IosFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final Object emit(Object value, Continuation continuation)
	{
		IosData iosData = (IosData)value;
		Iterator<IosDataItem> it = iosData.iterator();
		while (it.hasNext()) {
			IosDataItem item = it.next();
			// Matching items are added as field-by-field copies, which are separate objects from
			// the originals that stay in iosData.
			IosDataItem copy = new IosDataItem(item.getIcon(), item.getTitle(), item.getImg1(), item.getImg2(), item.getImg3(), item.getWebStatus(), item.getHelp());
			// The OPPO title match ignores case and is shared by OPPO, realme and OnePlus devices;
			// the manufacturer comparisons themselves are case-sensitive.
			boolean titleHasOppo = StringsKt.contains(item.getTitle(), "OPPO", true);
			// HUAWEI and HONOR devices both match titles containing 华为; Xiaomi matches 小米 and vivo
			// matches VIVO, the latter ignoring case.
			if ((StringsKt.equals(Build.MANUFACTURER, "Xiaomi", false) && StringsKt.contains(item.getTitle(), "小米", false))
				|| (StringsKt.equals(Build.MANUFACTURER, "OPPO", false) && titleHasOppo)
				|| (StringsKt.equals(Build.MANUFACTURER, "realme", false) && titleHasOppo)
				|| (StringsKt.equals(Build.MANUFACTURER, "OnePlus", false) && titleHasOppo)
				|| (StringsKt.equals(Build.MANUFACTURER, "vivo", false) && StringsKt.contains(item.getTitle(), "VIVO", true))
				|| (StringsKt.equals(Build.MANUFACTURER, "HUAWEI", false) && StringsKt.contains(item.getTitle(), "华为", false))
				|| (StringsKt.equals(Build.MANUFACTURER, "HONOR", false) && StringsKt.contains(item.getTitle(), "华为", false))) {
				fragment.listmap.add(copy);
			}
		}
		// Removal goes through the iterator itself, so iosData can be modified while it is being
		// walked.
		Iterator<IosDataItem> _it = iosData.iterator();
		while (_it.hasNext()) {
			IosDataItem item = _it.next();
			// Brand-specific titles are dropped on every device, so they reach listmap only
			// through the copies made above; a 仿IOS title is dropped only if it also contains 小米.
			if ((StringsKt.contains(item.getTitle(), "仿IOS", true) && StringsKt.contains(item.getTitle(), "小米", true))
				|| StringsKt.contains(item.getTitle(), "oppo", true)
				|| StringsKt.contains(item.getTitle(), "真我", true)
				|| StringsKt.contains(item.getTitle(), "vivo", true)
				|| StringsKt.contains(item.getTitle(), "iqoo", true)
				|| StringsKt.contains(item.getTitle(), "华为", true)
				|| StringsKt.contains(item.getTitle(), "荣耀", true)) {
				_it.remove();
			}
			else if ((StringsKt.equals(Build.MANUFACTURER, "Xiaomi", false) && StringsKt.contains(item.getTitle(), "其它手机", false))
				|| (StringsKt.equals(Build.MANUFACTURER, "OPPO", false) && StringsKt.contains(item.getTitle(), "其它手机", false))
				|| (StringsKt.equals(Build.MANUFACTURER, "realme", false) && StringsKt.contains(item.getTitle(), "其它手机", false))
				|| (StringsKt.equals(Build.MANUFACTURER, "OnePlus", false) && StringsKt.contains(item.getTitle(), "其它手机", false))
				|| (StringsKt.equals(Build.MANUFACTURER, "vivo", false) && StringsKt.contains(item.getTitle(), "其它手机", false))
				|| (StringsKt.equals(Build.MANUFACTURER, "HUAWEI", false) && StringsKt.contains(item.getTitle(), "其它手机", false))
				|| (StringsKt.equals(Build.MANUFACTURER, "HONOR", false) && StringsKt.contains(item.getTitle(), "其它手机", false))) {
				// On these seven manufacturers the 其它手机 entry is dropped as well; on any other
				// device it stays in the list.
				_it.remove();
			}
		}
		// The surviving items are appended after the brand copies added in the first pass.
		fragment.listmap.addAll(iosData);
		fragment.iosAdapter = new IosAdapter(fragment.requireContext(), fragment.getChildFragmentManager(), fragment.listmap);
		// Starts an AutoTransition on binding.srl so the layout changes made next are animated.
		TransitionManager.beginDelayedTransition(fragment.binding.srl, new AutoTransition());
		fragment.binding.rv.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
		fragment.binding.rv.setAdapter(fragment.iosAdapter);
		// Returns Unit.INSTANCE directly, so this collector never suspends.
		return Unit.INSTANCE;
	}
}
