/*
 * Describes one file by its id, name, size, time added and path.
 */
package ztku.cc.data

data class FileItem(
    val id: Long,
    val name : String,
    val size: Long,
    val dateAdded: Long,
    val path: String
)
