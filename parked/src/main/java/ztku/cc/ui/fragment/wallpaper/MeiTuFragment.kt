/*
 * Runs a refreshable screen whose loads are coroutines in the fragment's lifecycle scope.
 * onCreateView inflates the binding, and initData then starts a refresh on srl and ties each later
 * refresh to a new MeiTuLoader coroutine. avatarAdd reads a URL as MeiTuAvatar results and
 * collects them with the sex label and this fragment.
 */
package ztku.cc.ui.fragment.wallpaper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.utils.Helpers
import app.http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.u6e6u6d6u6d8_2
import app.flow.CatchingFlow
import kotlinx.coroutines.launch
import wallpaper.load.MeiTuLoader
import app.main.ErrorLogSuspendLambda
import ztku.cc.data.MeiTuAvatar
import ztku.cc.databinding.FragmentMeituBinding

class MeiTuFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    val maplist = ArrayList<HashMap<String, Any>>()
    lateinit var binding: FragmentMeituBinding

    companion object {

        /**
         * Values kept in arguments survive when the system re-creates the fragment; onCreate reads
         * them back under the same keys.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MeiTuFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment built with the plain constructor has no arguments, so both params stay null.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    private fun initData() {
        binding.srl.autoRefresh()
        // Every pull-to-refresh starts a new load in the fragment's lifecycle scope
        binding.srl.setOnRefreshListener {
            lifecycleScope.launch(block = MeiTuLoader(this@MeiTuFragment, null))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit and must be set before initData runs, or reading it throws.
        binding = FragmentMeituBinding.inflate(inflater)
        initData()
        return binding.root
    }

    suspend fun avatarAdd(url: String, sex: String = "女头") {
        // flowOn moves only the upstream request onto the IO dispatcher, so the collector still
        // runs in the caller's coroutine context.
        CatchingFlow(
            Helpers
                .requestFlow(
                    MeiTuAvatar::class.java,
                    false,
                    HttpRequest.from(url)
                )
                .flowOn(Dispatchers.IO),
            ErrorLogSuspendLambda(15, null)
        ).collect(u6e6u6d6u6d8_2(4, sex, this))
    }


}
