/*
 * Hosts a model's step pages in a ViewPager2 under the step indicator in binding.stepView.
 * onCreate reads the model from the arguments, and pages() maps it to a list of page factories.
 * onCreateView then sizes the indicator to that list, feeds the factories to a
 * FragmentStateAdapter and keeps the indicator's selected index in step with the swiped page. The
 * model must be read in onCreate before onCreateView calls pages(). An unknown or missing model
 * gives an empty list, so the pager has no pages and the indicator a step count of zero.
 */
package ztku.cc.ui.fragment.step

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.animation.ViewAnimatorListener
import factories.DeferredProvider
import ztku.cc.databinding.FragmentStepMainBinding
import ztku.cc.ui.fragment.step.huawei.HuaweiFragment
import ztku.cc.ui.fragment.step.oppo.Oppo2Fragment
import ztku.cc.ui.fragment.step.oppo.Oppo3Fragment
import ztku.cc.ui.fragment.step.oppo.OppoFragment
import ztku.cc.ui.fragment.step.vivo.OneFragment
import ztku.cc.ui.fragment.step.vivo.ThreeFragment
import ztku.cc.ui.fragment.step.vivo.TwoFragment
import ztku.cc.ui.fragment.step.xiaomi.XiaoMiFragment

/**
 * The steps of one maker (param1 = model): a step indicator over the swiped pages.
 */
class StepFragment : Fragment() {
    /**
     * Built once, on first access, by the DeferredProvider lambda; the cast lets Kotlin's lazy
     * take it as a binding factory.
     */
    private val binding: FragmentStepMainBinding by lazy(DeferredProvider(8, this) as () -> FragmentStepMainBinding)
    private var model: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle or key leaves the model empty, which pages() maps to no pages
        // at all.
        model = arguments?.getString("param1") ?: ""
    }

    /** The pages of a model, each made by its newInstance(model, ""). */
    private fun pages(): List<() -> Fragment> = when (model) {
        "vivo" -> listOf({ OneFragment.newInstance(model, "") }, { TwoFragment.newInstance(model, "") }, { ThreeFragment.newInstance(model, "") })
        "xiaomi" -> listOf({ XiaoMiFragment.newInstance(model, "") })
        "huawei" -> listOf({ HuaweiFragment.newInstance(model, "") })
        "oppo1" -> listOf({ Oppo2Fragment.newInstance(model, "") })
        "oppo2" -> listOf({ Oppo3Fragment.newInstance(model, "") })
        "oppo4" -> listOf({ OppoFragment.newInstance(model, "") })
        else -> emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Built once per view, so the adapter's item count and the indicator's step count both
        // come from the same list.
        val pages = pages()
        binding.stepView.stepCount = pages.size
        binding.stepView.selectedIndex = 0
        // Passing the fragment ties the page fragments to its child fragment manager and
        // lifecycle. Each createFragment call runs the factory anew, so a recreated page is a
        // fresh instance; for vivo, position 2 yields ThreeFragment.
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]()
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Moves the highlight to the swiped page; swiping from page 0 to 1 on the vivo
                // list sets index 1. The animator then runs 0 to 1 over 300 ms, and every frame
                // goes to ViewAnimatorListener together with the indicator.
                binding.stepView.selectedIndex = position
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 300
                    addUpdateListener(ViewAnimatorListener(2, binding.stepView))
                    start()
                }
            }
        })
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = StepFragment().apply {
            // Arguments travel in the bundle rather than in the constructor, so they survive the
            // system recreating the fragment.
            arguments = Bundle().apply {
                putString("param1", param1)
                putString("param2", param2)
            }
        }
    }
}
