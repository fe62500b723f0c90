package ztku.cc.adapter;

import ztku.cc.data.FileItem;

/**
 * 文件列表项点击回调
 */
public interface FileItemClickListener {
    /**
     * 点击项回调
     *
     * @param fileItem 列表项文件对象
     */
    void onItemClick(FileItem fileItem);
}
