/*
 * Shows a searchable list of tool entries and gates their downloads behind task or payment checks.
 * onCreateView inflates the binding and calls initData, which attaches the search and scroll
 * listeners and then starts loadToolsData, whose coroutine hands the fragment to
 * ToolsConfigFetcher. Both search paths filter toolsData by title into listmap and swap a new
 * ToolsAdapter into rv. listmap is the shared list that the click handlers, downloadTips and
 * helpWebTips all index by position. Scrolling the list shows or hides liner with a transition,
 * and downloadTips and helpWebTips open a download dialog or a tutorial WebView for one listmap
 * entry.
 */
package app.ui.fragment.tools

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale
import kotlinx.coroutines.launch
import app.download.CommonUtils
import app.download.DownloadHelper
import app.main.MainActivity
import app.ui.activity.PayActivity
import app.ui.activity.TaskActivity
import ztku.cc.adapter.ToolsAdapter
import ztku.cc.data.ToolsData
import ztku.cc.data.ToolsItemData
import ztku.cc.databinding.FragmentToolsBinding

class ToolsFragment : Fragment() {
    /**
     * Rebuilt on every search that finds matches, and rv is given the new instance each time.
     */
    private lateinit var toolsAdapter: ToolsAdapter
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Assigned in onCreateView before initData runs; every listener set up in initData reaches its
     * views through it.
     */
    lateinit var binding: FragmentToolsBinding
    /**
     * The full, unfiltered source for both search paths. Nothing in this class assigns it, so it
     * must be set before the first search; reading an unassigned lateinit throws.
     */
    lateinit var toolsData: ToolsData
    @JvmField
    var listmap: ToolsData = ToolsData()
    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        // The search runs only when the keyboard's search action fires; any other action returns
        // false, so default handling goes on.
        binding.editText.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val filteredList = ArrayList<ToolsItemData>()//创建一个空的数据源用于储存搜索到的数据
                // The query is re-read from the field for each item. For example, the query "Pdf"
                // matches the title "PDF Tools" because both sides become lowercase.
                for (toolsItemData in toolsData) {
                    // Compares the lowercased title with the lowercased query.
                    if (toolsItemData.title.lowercase()
                            .contains(binding.editText.text.toString().lowercase(), ignoreCase = false)
                    ) {//数据过滤
                        filteredList.add(toolsItemData)//将满足过滤条件的数据存入一个空的数据源用于将数据传入适配器
                    }
                }
                // An empty result leaves listmap and the current adapter untouched, so the
                // previous list stays visible under the toast.
                if (filteredList.isNotEmpty()) {
                    // listmap is cleared and refilled in place rather than replaced, so every
                    // holder of this reference sees the new contents.
                    listmap.clear()
                    for (toolsItemData in filteredList) {
                        listmap.add(toolsItemData)
                    }
                    // A fresh adapter is built on each search. Its handlers read listmap at click
                    // time, which matches the list just submitted.
                    toolsAdapter = ToolsAdapter().apply {
                        submitList(listmap)
                        setOnItemClickListener { _, _, position ->
                            if (CommonUtils.checkTaskAccess(requireContext())) {
                                DownloadHelper.startDownload(
                                    requireActivity(),
                                    listmap[position].url, null, null, 14
                                )
                                CommonUtils.showToast(requireContext(), "长摁可以查看教程")
                            }

                        }
                        // A long press shows the entry's help text through the task issue dialog,
                        // and returning true reports the press as handled.
                        setOnItemLongClickListener { _, view, i ->
                            CommonUtils.showTaskIssueDialog(requireContext(), listmap[i].help, true)
                            true
                        }
                    }
                    // Animates the swap of rv's content inside srl; a new LinearLayoutManager is
                    // also set on each search.
                    TransitionManager.beginDelayedTransition(binding.srl,AutoTransition())
                    binding.rv.layoutManager = LinearLayoutManager(requireContext())
                    binding.rv.adapter = toolsAdapter
                } else {
                    Toast.makeText(requireContext(), "未找到任何内容!", Toast.LENGTH_SHORT).show()
                }
                // Returns true and consumes the search action even when nothing matched.
                return@setOnEditorActionListener true
            }
            false
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            @SuppressLint("NotifyDataSetChanged")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the moment the field becomes empty matters here: the keyboard is hidden and
                // the full list is restored. Typing non-empty text changes nothing until the
                // search action fires.
                if (s.isNullOrEmpty()) {
                    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(binding.editText.windowToken, 0)
                    val filteredList = ArrayList<ToolsItemData>()//创建一个空的数据源用于储存搜索到的数据
                    // With s empty, every title passes the contains check, so this copies all of
                    // toolsData; for example, 12 tools give 12 entries.
                    for (toolsItemData in toolsData) {
                        if (toolsItemData.title.lowercase(Locale.getDefault())
                                .contains(s.toString().lowercase(), ignoreCase = false)
                        ) {//数据过滤
                            filteredList.add(toolsItemData)//将满足过滤条件的数据存入一个空的数据源用于将数据传入适配器
                        }
                    }
                    // If toolsData is empty, nothing is restored and the previous filtered list
                    // stays.
                    if (filteredList.isNotEmpty()) {
                        listmap.clear()
                        for (toolsItemData in filteredList) {
                            listmap.add(toolsItemData)
                        }
                        toolsAdapter = ToolsAdapter().apply {
                            submitList(listmap)
                            setOnItemClickListener { _, view, i ->
                                if (CommonUtils.checkTaskAccess(requireContext())) {
                                    DownloadHelper.startDownload(
                                        requireActivity(),
                                        listmap[i].url, null, null, 14
                                    )
                                    CommonUtils.showToast(requireContext(), "长摁可以查看教程")
                                }
                            }
                            setOnItemLongClickListener { _, view, i ->
                                CommonUtils.showTaskIssueDialog(requireContext(), listmap[i].help, true)
                                true
                            }
                        }
                        TransitionManager.beginDelayedTransition(binding.srl,AutoTransition())
                        binding.rv.layoutManager = LinearLayoutManager(requireContext())
                        binding.rv.adapter = toolsAdapter
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // previousScrollPosition and isAnimating are locals captured by the listeners below. They
        // keep their values across scroll callbacks without being fields.
        var previousScrollPosition = 0//上一个可视的Item位置
        // Read here, before rv is laid out, so it is 0: any change of the first visible row hides
        // or shows liner.
        val scrollThreshold = binding.rv.height / 3//列表高度的三分之一作为滚动阈值
        var isAnimating = false//是否正在执行过渡动画
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While a transition runs, scroll events are skipped and previousScrollPosition is
                // not updated, so the next comparison uses the row from before the transition.
                if (!isAnimating) {//判断过渡动画是否正在执行
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val scrollPosition = layoutManager.findFirstVisibleItemPosition()
                    // Example with threshold 0: if the previous first visible row was 5 and it is
                    // now 3, then 3 < 5 and liner is shown; if it is now 7, liner is hidden. An
                    // equal position changes nothing.
                    if (scrollPosition < previousScrollPosition - scrollThreshold) {
                        // 向列表顶部滚动
                        TransitionManager.beginDelayedTransition(
                            binding.constraintLayout,
                            AutoTransition( ).addListener( object : Transition.TransitionListener {
                                override fun onTransitionStart(transition: Transition ) {
                                }
                                // Clearing the flag here lets scroll handling resume once the
                                // layout change has finished.
                                override fun onTransitionEnd(transition: Transition ) {
                                    isAnimating = false
                                }
                                override fun onTransitionCancel(transition: Transition ) {
                                }
                                override fun onTransitionPause(transition: Transition ) {
                                }
                                override fun onTransitionResume(transition: Transition ) {
                                }
                            } )
                        )
                        // Set once the transition is queued; the end callback above clears it
                        // after the visibility change has animated.
                        isAnimating = true//过渡动画开始执行
                        requireActivity().apply {
                            binding.liner.visibility = View.VISIBLE
                        }
                    } else if (scrollPosition > previousScrollPosition + scrollThreshold) {
                        // 向列表底部滚动
                        TransitionManager.beginDelayedTransition(
                            binding.constraintLayout,
                            AutoTransition( ).addListener( object : Transition.TransitionListener {
                                override fun onTransitionStart(transition: Transition ) {
                                }
                                override fun onTransitionEnd(transition: Transition ) {
                                    isAnimating = false
                                }
                                override fun onTransitionCancel(transition: Transition ) {
                                }
                                override fun onTransitionPause(transition: Transition ) {
                                }
                                override fun onTransitionResume(transition: Transition ) {
                                }
                            } )
                        )
                        isAnimating = true//过渡动画开始执行
                        requireActivity().apply {
                            binding.liner.visibility = View.GONE
                        }

                    }
                    // Updated on every handled scroll, including ones that change nothing, so each
                    // comparison is against the last row seen.
                    previousScrollPosition = scrollPosition
                }
            }
        })
        binding.liner.animate().setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = true
            }
        })
        // Loading starts only after all listeners are attached.
        loadToolsData()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadToolsData() {
        // Runs in the fragment's lifecycle scope, so the fetch is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            ToolsConfigFetcher(this@ToolsFragment).fetch()
        }
    }

    /**
     * Called from the dialog's show listener. It starts the window's decor view at half size and
     * fully transparent, then animates both to full over 250 ms with ease in and out. The cast
     * holds for dialogs built by MaterialAlertDialogBuilder.
     */
    private fun styleDialogOnShow(di: DialogInterface) {
        (di as AlertDialog).window?.decorView?.apply {
            scaleX = 0.5f
            scaleY = 0.5f
            alpha = 0f
            animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(250)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }
    /**
     * Gates in order: vipPay skips every check; with both switches on, the task check must pass
     * and then gets the dialog; with only one switch on, the task or pay screen opens instead of
     * the dialog. With neither on, the dialog shows directly.
     */
    fun downloadTips(position: Int) {
        val preferences = MainActivity.prefs(requireContext())
        when {
            preferences.getBoolean("vipPay", false) -> {}
            MainActivity.appInfoData.tasksSwitch && MainActivity.appInfoData.tasksPaySwitch -> {
                if (!CommonUtils.checkTaskAccess(requireContext())) {
                    return
                }
            }

            MainActivity.appInfoData.tasksSwitch -> {
                requireContext().startActivity(Intent(requireContext(), TaskActivity::class.java))
                return
            }

            MainActivity.appInfoData.tasksPaySwitch -> {
                requireContext().startActivity(Intent(requireContext(), PayActivity::class.java))
                return
            }
        }
        // The download button uses the same call as a list tap on listmap[position].
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle("温馨提示")
            setMessage("请选择你需要的操作。")
            setPositiveButton("下载") { _, _ ->
                DownloadHelper.startDownload(
                    requireActivity(),
                    listmap[position].url, null, null, 14
                )
            }
            // The 教程 button appears only when the entry has a help URL, which it opens in an
            // outside viewer through ACTION_VIEW.
            if (listmap[position].help.isNotEmpty()) {
                setNegativeButton("教程") { _, _ ->
                    requireActivity().startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(listmap[position].help))
                    )
                }
            }
            setNeutralButton("取消") { di, _ ->
                di.dismiss()
            }
        }.create().apply {
            // The show listener is set before show(), so the scale-in animation runs on the first
            // display.
            setOnShowListener {
                styleDialogOnShow(it)
            }
        }.show()
    }

    fun helpWebTips(position: Int) {
        // No dialog opens when the entry has no help URL.
        val url = listmap[position].help
        //如果有教程页面
        if (url.isNotEmpty()) {
            //创建一个Webview
            val webView = WebView(requireContext()).apply {
                loadUrl(url)
                webViewClient = object : WebViewClient() {
                    // After each page load, this removes one header element from the page by its
                    // CSS selector; the script's result is discarded.
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        view.evaluateJavascript("document.querySelector(\"body > div.wrapper > header > div.header-container > div > div > nav > ul > li.menu-item.ast-masthead-custom-menu-items.ast-cart-menu-wrap\").remove();", null)
                    }
                }
            }
            // The dialog has no buttons and only holds the WebView; show() builds and displays it
            // in one step.
            MaterialAlertDialogBuilder(requireActivity()).apply {
                setView(webView)
                show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the two values that newInstance stored in the arguments bundle.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent. binding must exist before initData, which reaches every view
        // through it.
        binding = FragmentToolsBinding.inflate(layoutInflater)
        //初始化控件
        initData()
        return binding.root//返回视图
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String?, param2: String?) =
            ToolsFragment().apply {
                // The values are stored as arguments, which the fragment keeps across recreation,
                // and onCreate reads them back.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }

        /** The 取消 button of the download dialog. */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
