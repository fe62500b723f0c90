/*
 * Groups app settings into one value of read-only flags, a price, text and link strings, and
 * nested objects.
 */
package ztku.cc.data

/**
 * Equality, hashCode and copy come from all constructor properties; vivoTheme is a mutable
 * ArrayList, so its contents can still change.
 */
data class AppInfoData(

    val tasksSwitch: Boolean,
    val tasksPaySwitch: Boolean,
    val tasksVipPrice: Float,
    val kfqq: String,
    val floatDialogSwitch: Boolean,
    val floatIcon: String,
    val floatText: String,
    val floatUrl: String,
    val vipFloatDialogSwitch: Boolean,
    val vipFloatIcon: String,
    val vipFloatText: String,
    val vipFloatUrl: String,
    val vipServiceOpenUrl: String,
    val guideText: String,
    val update: Update,
    val notice: Notice,
    val taskInfo: TaskInfo,
    val vipServiceInfo: VipServiceInfo,
    val taskInfo2: TaskInfo2,
    val taskSuccess: TaskSuccess,
    val taskError: TaskError,
    val vivoTheme: ArrayList<VivoTheme>
)
