/*
 * Pairs one untyped argument with a kind code so that a single listener class can forward clicks
 * to IosAdapter or XiaoMiFragment handlers.
 */
package ztku.cc.adapter

import android.content.DialogInterface

import kotlin.jvm.internal.Ref

import ztku.cc.ui.fragment.step.xiaomi.XiaoMiFragment

// Routes a dialog click to the handler selected by kind.
class SimpleDialogClickListener(val kind: Int, val arg: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Kinds other than 0 and 1 go to XiaoMiFragment, and a wrong argument type throws
        // ClassCastException.
        when (kind) {
            0->IosAdapter.onChoiceClick(arg as Ref.IntRef, di, i)
            1->IosAdapter.onDialogClick(arg as IosAdapter,di,i)
            else->XiaoMiFragment.onUpdateUninstalled(arg as XiaoMiFragment,di,i)
        }
    }
}
