/*
 * Replaces a voice file in a folder under Android/data with a chosen recording, working through
 * the Storage Access Framework tree for that folder. doInBackground walks or creates each segment
 * of path, lists the children of that folder, sorts them with FileNameComparator and takes the
 * first name as the target. It then walks destPath, opens or creates the target and streams the
 * recording over it. The copied flag carries the outcome to onPostExecute, which shows a success
 * or failure toast.
 */
package ui.app;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import comparator.FileNameComparator;
import task.BaseTask;
import ztku.cc.ui.app.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CopyToDocumentTask extends BaseTask {
	
	public final QqVoiceActivity.Recyclerview2Adapter adapter;
	public final int position;
	public final String path;
	// Set once the recording has been written over the target voice file.
	private boolean copied;
	
	public CopyToDocumentTask(QqVoiceActivity.Recyclerview2Adapter adapter, QqVoiceActivity activity, int position, String path) {
		super(6, activity);
		this.adapter = adapter;
		this.position = position;
		this.path = path;
	}
	
	@Override
	public void doInBackground() {
		FileUtils fileutils = QqVoiceActivity.getFileUtils(adapter.activity);
		Context context = fileutils.context;
		String[] stringArray = null;
		
		// The row's "name" value is used as a plain file path for the recording.
		String srcPath = String.valueOf(adapter._data.get(position).get("name"));
		String dstPath = path;
		FileUtils fileutils1 = QqVoiceActivity.getFileUtils(adapter.activity);
		try {
			// 列出目标目录中的文件名
			Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
			DocumentFile model = DocumentFile.fromTreeUri(fileutils1.context, uri);
			// Empty segments from leading or doubled slashes are skipped. A missing segment is
			// created as a directory, and once model is null every later segment stays null.
			String[] localStringArray = dstPath.split("/");
			for (int i = 0; i < localStringArray.length; i++) {
				if (!localStringArray[i].equals("")) {
					DocumentFile localModel1 = FileUtils.findChild(model, localStringArray[i]);
					if (localModel1 == null) {
						if (model != null) {
							localModel1 = model.createDirectory(localStringArray[i]);
						}
					}
					model = localModel1;
				}
			}
			List<DocumentFile> list = null;
			if (model != null) {
				DocumentFile[] files = model.listFiles();
				list = Arrays.asList(files);
			}
			if ((list != null && (list.size() > 0))) {
				FileNameComparator fileNameComparator = new FileNameComparator(11);
				Collections.sort(list, fileNameComparator);
			}
			// When model ended null, list is null and this line throws. The catch below absorbs
			// it, so stringArray stays null and the task returns at the check that follows.
			int i = list.size();
			String[] lists = new String[i];
			for (int j = 0; j < list.size(); j ++) {
				String name = list.get(j).getName();
				lists[j] = name;
			}
			stringArray = lists;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The target name is the first child name after sorting. A folder that is empty or cannot
		// be listed has no voice file to replace, so the task ends as a failure.
		if (stringArray == null || stringArray.length == 0) return;
		String dstName = stringArray[0];
		String destPath = "";
		if ("".equals(dstName) || "".equals(dstPath)) {
			destPath = "";
		} else {
			// Removes every literal occurrence of dstName from dstPath, and \Q…\E keeps regex
			// characters in the name literal. Example: path "/a/b" with name "b" gives "/a/".
			destPath = dstPath.replaceAll("\\Q" + dstName + "\\E", "");
		}
		// src exists?
		if (new File(srcPath).exists()) {
			try {
				// read
				InputStream input = new FileInputStream(srcPath);
				// write
				DocumentFile model = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"));
				String[] localStringArray = destPath.split("/");
				for (int i = 0; i < localStringArray.length; i++) {
					if (!localStringArray[i].equals("")) {
						DocumentFile localModel1 = FileUtils.findChild(model, localStringArray[i]);
						if (localModel1 == null) {
							// In this walk the created directory replaces model directly.
							model = model.createDirectory(localStringArray[i]);
						} else {
							model = localModel1;
						}
					}
				}
				boolean k = false;
				try {
					// findFile returns null when there is no such child, so exists() throws. The
					// catch then leaves k false and the file is created instead.
					k = model.findFile(dstName).exists();
				} catch (Exception e) {
					e.printStackTrace();
				}
				DocumentFile documentfile;
				if (k) {
					documentfile = model.findFile(dstName);
				} else {
					documentfile = model.createFile("application/*", dstName);
				}
				// The "wt" mode truncates existing content, so a shorter recording leaves none of
				// the old file behind.
				OutputStream dstFile = context.getContentResolver().openOutputStream(documentfile.getUri(), "wt");
				// file copyTo
				byte[] lies = new byte[1024];
				int i = -1;
				while ((i = input.read(lies)) != -1) {
					dstFile.write(lies, 0, i);
				}
				input.close();
				dstFile.close();
				// Set only after both streams close without an exception, so any failure above
				// leaves it false.
				copied = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onPostExecute() {
		// Reads copied, so an early return or any caught exception shows the failure message.
		Toast.makeText(adapter.activity, copied ? "替换成功，点击发送" : "替换失败", Toast.LENGTH_SHORT).show();
	}
	
}
