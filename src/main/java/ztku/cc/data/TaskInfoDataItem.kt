package ztku.cc.data

/**
 * Equality and hashCode cover all thirteen fields; both answer lists compare element by element,
 * so order matters.
 */
data class TaskInfoDataItem(
    val taskswitch: Boolean,//是否显示此任务
    val taskbindswitch: Boolean,//是否显示玩游戏
    val taskdownloadswitch: Boolean,//是否显示下载
    val taskname: String,//任务名称
    val taskhelp: String,
    val appurl: String,//apk下载路径
    val taskbindlinsh: String,//玩游戏路径
    val taskbinddialogcontent: String,//玩游戏提示
    val taskonlyid: String,//包名
    val taskanswer: List<String>,//下载答题
    val taskcounturl: String,//下载计基
    val taskanswer2: List<String>,//浏览答题
    val taskcounturl2: String//浏览计基
)
