package ztku.cc.data

/**
 * 用户信息数据类
 *
 * @property expire_time 会员到期时间
 * @property expire_wallpaper_time 壁纸会员到期时间
 * @property isVip 是否是会员
 * @property isWallpaperVip 是否是壁纸会员
 * @property vipName 会员名称
 */
data class UserInfo(
    val expire_time: String,
    val expire_wallpaper_time: String,
    val isVip: Boolean,
    val isWallpaperVip: Boolean,
    val vipName: String
)
