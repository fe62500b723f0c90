/*
 * Holds one record's counts, per-user status flags and author profile strings as an immutable
 * value, with a nested Rater and WorkStatus.
 */
package ztku.cc.data

/**
 * Every property is non-nullable, so building an instance needs all twenty-six values; copy()
 * changes chosen fields and keeps the rest.
 */
data class Data2(
    val cateName: String,
    val cid: Int,
    val collection_count: Int,
    val collection_status: Boolean,
    val comment_count: Int,
    val create_time: String,
    val download_count: Int,
    val follow_count: Int,
    val follow_status: Boolean,
    val follower_count: Int,
    val follower_status: Boolean,
    val label: String,
    val like_count: Int,
    val like_status: Boolean,
    val pic: String,
    val rater: Rater,
    val showqq: String,
    val sid: Int,
    val tread_count: Int,
    val tread_status: Boolean,
    val uid: Int,
    val user_avatar: String,
    val user_card: String,
    val user_describe: String,
    val username: String,
    val work_status: WorkStatus
)
