/*
 * Routes animator callbacks to one of many owner objects, with the fixed kind code picking both
 * the owner's type and the action taken. End callbacks mostly clear the owner's reference to a
 * finished animator, reset view state or work out a wheel position. Start acts only for kind 1,
 * building a reveal cache that kind 1's end callback destroys. Repeat advances a wrapping index
 * for kinds 4 and 5. Every branch casts the shared owner reference, so pairing a kind with an
 * owner of another type fails with ClassCastException.
 */
package com.google.android.material.behavior

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import com.google.android.material.internal.u6e6u6d6u6d6_2
import com.google.android.material.progressindicator.u6e6u6d6u6df_2
import com.google.android.material.progressindicator.u6e6u6d6u6e6_2
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.robinhood.ticker.TickerView
import com.scwang.smartrefresh.header.waveswipe.WaveView
import kotlin.jvm.internal.u6e6u6d6u6db_2
import u6e6u6dfu6ec.u6e6u6d6u6e1_2
import widget.ViewHandle
import ui.app.LuckyWheelActivity
import ztku.cc.ui.app.videocontroller.component.GestureView
import ztku.cc.ui.app.widget.LuckPanLayout
import ztku.cc.ui.app.widget.RotatePan

// Animator listener shared by several owners; the kind code selects what each callback does.
class u6e6u6d6u6eb_2(
    @JvmField val `ۦۗۡ`: Int,
    @JvmField val `ۦۗۢ`: Any
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (`ۦۗۡ`) {
            0 -> {
                val b = `ۦۗۢ` as HideBottomViewOnScrollBehavior<*>
                b.currentAnimator = null
            }
            1 -> {
                val h = `ۦۗۢ` as u6e6u6d6u6e1_2
                h.destroyCircularRevealCache()
            }
            2 -> {
                val b = `ۦۗۢ` as u6e6u6d6u6d6_2
                // Clear active animator if it's this one
                if (b.`ۦۖۨ` === animation) {
                    b.`ۦۖۨ` = null
                }
            }
            7 -> {
                val owner = `ۦۗۢ` as com.google.android.material.textfield.u6e6u6d6u6ec_2
                // The checked state is applied before the owner's next animator starts, so that
                // animator begins from the updated state.
                owner.`ۦۖ۬`.setChecked(owner.`ۦۖۥ`)
                owner.`ۦۖۜ`.start()
            }
            8 -> {
                val b = `ۦۗۢ` as ExpandableTransformationBehavior
                b.currentAnimation = null
            }
            3 -> super.onAnimationEnd(animation)
            4 -> super.onAnimationEnd(animation)
            5 -> super.onAnimationEnd(animation)
            6 -> {
                super.onAnimationEnd(animation)
                `ۦۗۢ` as ViewHandle
                throw NullPointerException()
            }
            9 -> {
                val ticker = `ۦۗۢ` as TickerView
                ticker.`ۦۗۧ`.`ۥۡ۬ۤ`()
                ticker.`ۦۖ۫`()
                ticker.invalidate()
            }
            11 -> {
                val w = `ۦۗۢ` as WaveView
                // Each replacement animator runs from a value to the same value, so it only ever
                // yields one constant; of these, only the two started below actually run.
                w.O = ValueAnimator.ofFloat(0f, 0f)
                w.`ۦۗۦ` = ValueAnimator.ofFloat(0f, 0f)
                w.`ۦۗۛ` = ValueAnimator.ofFloat(0f, 0f)
                w.`ۦۗۜ` = ValueAnimator.ofFloat(-1000f, -1000f)
                w.`ۦۗۜ`.start()
                w.`ۦۗۙ` = ValueAnimator.ofFloat(1f, 1f)
                w.`ۦۗۙ`.duration = 1
                w.`ۦۗۙ`.start()
                w.`ۦۗۥ` = false
            }
            12 -> {
                super.onAnimationEnd(animation)
                val v = `ۦۗۢ` as GestureView
                v.loadingView.visibility = View.GONE
            }
            13 -> {
                super.onAnimationEnd(animation)
                val p = `ۦۗۢ` as RotatePan
                // 旋转结束
                if ((p.getParent() as LuckPanLayout).getAnimationEndListener() != null) {
                    (p.getParent() as LuckPanLayout).setStartBtnEnable(true)
                    (p.getParent() as LuckPanLayout).setDelayTime(500)
                    val index = (p.getParent() as LuckPanLayout).getAnimationEndListener()
                    // Normalizes any angle into 0..359; for example, -30 gives (-30 + 360) % 360 =
                    // 330, and 400 gives (40 + 360) % 360 = 40.
                    val sector = (p.angle % 360 + 360) % 360
                    p.angle = sector
                    // Integer division gives the sector index; for example, 330 with 40 degrees
                    // per sector gives 8.
                    val sectorAngle = sector / p.anglePerSector
                    val count = p.sectorCount
                    var num = 0

                    // With count 10: sector 3 gives 5-3 = 2, then 3; sector 8 gives 10-8+5 = 7,
                    // then 8; sector 6 gives 9, which equals count-1 and so wraps to 0.
                    if (count == 9 || count == 7 || count == 2 || count == 10) {
                        if (sectorAngle >= 0 && sectorAngle <= count / 2) {
                            num = count / 2 - sectorAngle
                        } else {
                            num = count - sectorAngle + count / 2
                        }
                        if (num != count - 1) {
                            num = num + 1
                        } else {
                            num = 0
                        }
                    } else {
                        // Only count 4 shifts the sector by one before mirroring; for example,
                        // with count 6, sector 4 is above 3 and gives 6-4+3 = 5.
                        if (count == 4) {
                            num = sectorAngle + 1
                        } else {
                            num = sectorAngle
                        }
                        if (num >= 0 && num <= count / 2) {
                            num = (count / 2) - num
                        } else {
                            num = count - num + count / 2
                        }
                    }
                    index as wheel.SparseTimeline
                    // The computed position goes to the activity's static handler.
                    LuckyWheelActivity.onSpinResult(num)
                }
            }
            14 -> {
                super.onAnimationEnd(animation)
                val b = `ۦۗۢ` as u6e6u6d6u6db_2
                b.`ۦۗۡ` = false
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    /**
     * Only kind 1 does work on start, building the cache that its end callback destroys.
     */
    override fun onAnimationStart(animation: Animator) {
        when (`ۦۗۡ`) {
            1 -> {
                val h = `ۦۗۢ` as u6e6u6d6u6e1_2
                h.buildCircularRevealCache()
            }
            2 -> super.onAnimationStart(animation)
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (`ۦۗۡ`) {
            3 -> {
                super.onAnimationRepeat(animation)
                `ۦۗۢ` as u6e6u6d6u6e6_2
                throw NullPointerException()
            }
            4 -> {
                super.onAnimationRepeat(animation)
                val h = `ۦۗۢ` as u6e6u6d6u6df_2
                // Each repeat moves the index one step and wraps it; with size 3, index 2 becomes
                // 0. An empty array would make the modulo throw ArithmeticException.
                h.`ۦۖۡ` = (h.`ۦۖۡ` + 1) % h.`ۦۖ۠`.`ۦۖ۬`.size
                h.`ۦۖۦ` = true
            }
            5 -> {
                super.onAnimationRepeat(animation)
                val h = `ۦۗۢ` as com.google.android.material.progressindicator.u6e6u6d6u6d6_2
                // Same wrapping step as kind 4, using this owner's own fields.
                h.`ۦۖۦ` = (h.`ۦۖۦ` + 1) % h.`ۦۖۡ`.`ۦۖ۬`.size
                h.`ۦۖۧ` = true
            }
            else -> super.onAnimationRepeat(animation)
        }
    }

}
