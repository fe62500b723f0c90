/*
 * Copies each UserInfo emitted by a flow into the static MainActivity.userInfo, so the latest
 * emission wins. The single shared INSTANCE serves every collection.
 */
package app.ui.activity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import app.main.MainActivity;
import ztku.cc.data.UserInfo;

public final class UserInfoCollector implements FlowCollector {
    public static final UserInfoCollector INSTANCE = new UserInfoCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        UserInfo userInfo = (UserInfo) obj;
        MainActivity.Companion.getClass();
        // A null emission throws here, before the static field is overwritten.
        Intrinsics.checkNotNullParameter(userInfo, "<set-?>");
        MainActivity.userInfo = userInfo;
        return Unit.INSTANCE;
    }
}
