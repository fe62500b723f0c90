/*
 * Lists files on external storage whose names end in a chosen suffix, including matching entries
 * inside .zip archives, and shows them page by page in a RecyclerView. onCreate reads the suffix
 * from the "suffix" extra, shows a loading dialog and starts a coroutine that runs the recursive
 * scan on the IO dispatcher. When the scan finishes, the first page is loaded on the main thread
 * and the dialog is dismissed. Later pages are appended by the scroll listener through
 * loadMoreFiles, which shares fileList and currentPage with it, and a tapped row reaches
 * onItemClick.
 */
package app.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.CommonUtils
import java.io.File
import java.util.zip.ZipInputStream
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.main.R
import ztku.cc.adapter.FileAdapter
import ztku.cc.adapter.FileItemClickListener
import ztku.cc.data.FileItem
import ztku.cc.databinding.ActivityFileSelectBinding

class FileSelectActivity : AppCompatActivity(), FileItemClickListener {
    private val binding: ActivityFileSelectBinding by lazy { ActivityFileSelectBinding.inflate(layoutInflater) }
    /**
     * Holds every match from the scan in discovery order; the adapter receives it only in
     * PAGE_SIZE slices.
     */
    private val fileList: MutableList<FileItem> = ArrayList()
    private lateinit var fileAdapter: FileAdapter
    /**
     * Counts pages already handed to the adapter, so it is both the next slice's index and the
     * gate that keeps the scroll listener idle until the first page is in.
     */
    private var currentPage = 0
    private val PAGE_SIZE = 100
    /**
     * The ".bds" default never reaches a scan, because onCreate replaces it with the extra or
     * "txt" first.
     */
    private var suffixName: String? = ".bds"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // 设置窗口插入监听器
        val root: View = findViewById(R.id.main)!!
        // Pads the root by the system bar insets and returns the insets unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        CommonUtils.showLoadingDialog(this)
        suffixName = intent.getStringExtra("suffix") ?: "txt"
        fileAdapter = FileAdapter(this, ArrayList())
        binding.rv.adapter = fileAdapter
        binding.rv.setLayoutManager(LinearLayoutManager(this))
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Near-end trigger: a page loads once the last visible row is within five of the
                // adapter's count. Calls past the end only log, so repeated scroll events add
                // nothing twice. The first page comes from the scan's end, so nothing is read
                // from fileList while the scan still fills it.
                if (currentPage > 0 && lastVisibleItem + 5 >= totalItemCount) {
                    loadMoreFiles()
                }
            }
        })

        // The coroutine suspends on the main thread until the IO scan completes, so loadMoreFiles
        // and the adapter are only touched from the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            scanFilesAsync(Environment.getExternalStorageDirectory()).await()
            loadMoreFiles()
        }
    }

    private fun loadMoreFiles() {
        // An empty result makes textView visible; nothing here hides it again.
        if(fileList.size <= 0) {
            binding.textView.visibility = View.VISIBLE
        }
        Log.d("FileSelectActivity", "fileList size: ${fileList.size}")
        // Example: with currentPage 2 and 250 files, start is 200 and end is min(300, 250) = 250,
        // so 50 rows are added and currentPage becomes 3. The next call gets start 300 and end 250
        // and only logs.
        val startIndex = currentPage * PAGE_SIZE
        val endIndex = min(startIndex + PAGE_SIZE, fileList.size)
        Log.d("FileSelectActivity", "Loading files from $startIndex to $endIndex")
        if (startIndex < endIndex) {
            val newFiles = fileList.subList(startIndex, endIndex)
            Log.d("FileSelectActivity", "newFiles size: ${newFiles.size}")
            newFiles.forEach { Log.d("FileSelectActivity", "file: $it") } // 打印每个文件
            fileAdapter.addFiles(newFiles)
            currentPage++
            Log.d("FileSelectActivity", "Loaded page: $currentPage, items: ${fileAdapter.itemCount}")
        } else {
            Log.d("FileSelectActivity", "No more files to load")
        }
        // Runs in both branches, so the dialog shown in onCreate closes even when the scan found
        // nothing.
        CommonUtils.loadDialog.dismiss()
    }

    private fun scanFilesAsync(dir: File) = GlobalScope.async(Dispatchers.IO) {
        scanFiles(dir)
    }

    /**
     * Walks depth first. A directory whose listFiles returns null, such as one that cannot be
     * read, is skipped without error.
     */
    private fun scanFiles(dir: File) {
        val files = dir.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    scanFiles(file)
                } else {
                    when {
                        // The .zip test comes first, so with suffix "zip" an archive is opened and
                        // searched rather than listed itself.
                        file.name.endsWith(".zip") -> {
                            scanZipFile(file)
                        }
                        file.name.endsWith(suffixName ?: "txt") -> {
                            // The id comes from File.hashCode, which is derived from the path.
                            var fileItem = FileItem(file.hashCode().toLong(), file.name, file.length(), file.lastModified(), file.absolutePath)
                            fileList.add(fileItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only entries directly inside the archive are checked; a .zip entry inside it is not opened.
     * Any exception ends this archive's scan, but items already added from it stay in fileList.
     */
    private fun scanZipFile(file: File) {
        try {
            ZipInputStream(file.inputStream()).use { zis ->
                var entry = zis.nextEntry
                while (entry != null) {
                    if (!entry.isDirectory) {
                        if (entry.name.endsWith(suffixName ?: "txt")) {
                            var fileItem = FileItem(
                                entry.hashCode().toLong(),
                                entry.name,
                                entry.size,
                                file.lastModified(),
                                file.absolutePath + "!/" + entry.name
                            )
                            fileList.add(fileItem)
                        }
                    }
                    entry = zis.nextEntry
                }
            }
        } catch (e: Exception) {
            Log.e("FileSelectActivity", "Error scanning zip file: ${file.name}", e)
        }
    }

    override fun onItemClick(fileItem: FileItem) {
        importThemeFile(fileItem.path)
    }

    private fun importThemeFile(externalFilePath: String) {
        // Selecting an item currently only shows its path in a toast.
        Toast.makeText(this, externalFilePath, Toast.LENGTH_SHORT).show()
    }

    private fun oppoInput(path: String) {
        CommonUtils.previewTheme(this, path)
    }

    private fun huaweiInput(path: String) {
        val externalStoragePath = Environment.getExternalStorageDirectory()
        // Copies the same source into both theme directories under external storage.
        CommonUtils.copyFilesFrom(path, "$externalStoragePath/Honor/Themes")
        CommonUtils.copyFilesFrom(path, "$externalStoragePath/Huawei/Themes")
    }
    private fun xunFeiInput(path: String) {
        // The authority must match a FileProvider declared for this package; FileProvider throws
        // IllegalArgumentException for a file outside its configured roots.
        val uri: Uri = FileProvider.getUriForFile(
            this,
            this.packageName + ".fileprovider",
            File(path)
        )
        val skinIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra("name", path)
            // The intent names an explicit activity in another package, and the chooser wraps it
            // with the given title.
            setClassName("com.iflytek.inputmethod", "com.iflytek.inputmethod.setting.container.DeeplinkActivity")
        }
        startActivity(Intent.createChooser(skinIntent, "讯飞输入法"))
    }
    private fun baiduInput(path: String) {
        val uri = FileProvider.getUriForFile(this, this.packageName + ".fileprovider", File(path))

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setClassName("com.baidu.input", "com.baidu.input.ImeUpdateActivity")
        intent.setDataAndType(uri, "*/*")
        // Grants the receiving app read access to the content URI, which it could not otherwise
        // open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        startActivity(intent)
    }
}
