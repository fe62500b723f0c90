/*
 * Supplies a value lazily through a no-argument function. The id chosen at construction decides
 * whether the stored value is returned as is or used as the owning activity or fragment whose
 * layout inflater builds a view binding. Each call for an id other than 0 inflates a new binding,
 * and nothing in this class caches it.
 */
package factories

import kotlin.jvm.internal.Lambda

import ztku.cc.databinding.ActivityFileSelectBinding
import ztku.cc.databinding.ActivityNewThemeBinding
import ztku.cc.databinding.FragmentControlCenterBinding
import ztku.cc.databinding.FragmentHuaweiBinding
import ztku.cc.databinding.FragmentOneBinding
import ztku.cc.databinding.FragmentOneOppoBinding
import ztku.cc.databinding.FragmentOppo2Binding
import ztku.cc.databinding.FragmentOppo3Binding
import ztku.cc.databinding.FragmentOtherPhoneBinding
import ztku.cc.databinding.FragmentStepMainBinding
import ztku.cc.databinding.FragmentTabsWallpaperBinding
import ztku.cc.databinding.FragmentTwoBinding
import ztku.cc.databinding.FragmentXiaoMiBinding
import app.ui.activity.FileSelectActivity
import app.ui.activity.newThemeActivity
import app.ui.fragment.main.TabsFragmentWallpaper
import ztku.cc.ui.fragment.step.ControlCenterFragment
import ztku.cc.ui.fragment.step.StepFragment
import ztku.cc.ui.fragment.step.huawei.HuaweiFragment
import ztku.cc.ui.fragment.step.oppo.Oppo2Fragment
import ztku.cc.ui.fragment.step.oppo.Oppo3Fragment
import ztku.cc.ui.fragment.step.oppo.OppoFragment
import ztku.cc.ui.fragment.step.other.OtherPhoneFragment
import ztku.cc.ui.fragment.step.vivo.OneFragment
import ztku.cc.ui.fragment.step.vivo.TwoFragment
import ztku.cc.ui.fragment.step.xiaomi.XiaoMiFragment

/**
 * deferred value selected by [id]: the stored value or an inflated view binding
 */
internal class DeferredProvider(
	private val id:Int,
	private val value:Any?
) : Lambda<Any?>(0), ()->Any? {
	/**
	 * Ids 1 to 3 and anything above 15 are not listed, so they fall to the last branch and require
	 * value to be a XiaoMiFragment.
	 */
	override fun invoke():Any? = when( id ) {
		// Id 0 returns value unchanged, null included.
		0 -> value
		// For the inflating ids, the stored value must be the matching activity or fragment. A
		// wrong type or null makes the cast throw before any inflation, and the one-argument
		// inflate builds the binding without attaching it to a parent.
		4 -> ActivityFileSelectBinding.inflate( ( value as FileSelectActivity ).layoutInflater )
		5 -> ActivityNewThemeBinding.inflate( ( value as newThemeActivity ).layoutInflater )
		6 -> FragmentTabsWallpaperBinding.inflate( ( value as TabsFragmentWallpaper ).layoutInflater )
		7 -> FragmentControlCenterBinding.inflate( ( value as ControlCenterFragment ).layoutInflater )
		8 -> FragmentStepMainBinding.inflate( ( value as StepFragment ).layoutInflater )
		9 -> FragmentHuaweiBinding.inflate( ( value as HuaweiFragment ).layoutInflater )
		10 -> FragmentOppo2Binding.inflate( ( value as Oppo2Fragment ).layoutInflater )
		11 -> FragmentOppo3Binding.inflate( ( value as Oppo3Fragment ).layoutInflater )
		12 -> FragmentOneOppoBinding.inflate( ( value as OppoFragment ).layoutInflater )
		13 -> FragmentOtherPhoneBinding.inflate( ( value as OtherPhoneFragment ).layoutInflater )
		14 -> FragmentOneBinding.inflate( ( value as OneFragment ).layoutInflater )
		15 -> FragmentTwoBinding.inflate( ( value as TwoFragment ).layoutInflater )
		else -> FragmentXiaoMiBinding.inflate( ( value as XiaoMiFragment ).layoutInflater )
	}
}
