/*
 * Writes a bitmap from PhotoViewActivity to storage inside a coroutine. Kotlin calls invoke, which
 * uses create to build a fresh instance carrying the same activity and bitmap, then runs
 * invokeSuspend on it. The save then hands the new file to the media scanner, whose
 * MediaScanListener at position 0 finishes the work on the UI side.
 */
package app.ui.activity;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.download.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.utils.AppUtils;
import app.main.R;

/**
 * The 2 passed to SuspendLambda is the arity: a scope and a continuation.
 */
public final class SaveImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final PhotoViewActivity activity;
   
   public final Bitmap bitmap;
   
   public SaveImageCoroutine(PhotoViewActivity activity,Bitmap bitmap,Continuation<Object> completion) {
      super(2,completion);
      this.activity=activity;
      this.bitmap=bitmap;
   }
   
   @Override
   public final Object invoke(Object scope,Object completion) {
      // Each call runs on a new instance, so launches never share state held in a previous run.
      return((SaveImageCoroutine)(Continuation<?>)this.create((CoroutineScope)scope,(Continuation<?>)completion)).invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Continuation<Unit> create(Object value,Continuation<?> completion) {
      // Only the activity and bitmap are carried over; the completion comes from the caller.
      return(Continuation<Unit>)(Continuation<?>)(new SaveImageCoroutine(this.activity,this.bitmap,(Continuation<Object>)completion));
   }
   
   // Saves the bitmap as a PNG, then has the media scanner index it.
   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, before any file work starts.
      AppUtils.throwOnFailure(result);
      PhotoViewActivity photoActivity=this.activity;
      // The folder is named after the app's name resource, with a fixed subfolder below it.
      String path="/"+photoActivity.getResources().getString(R.string.app_name)+"/图片保存/";
      // Milliseconds are part of the name, so two saves in the same second still get different
      // files.
      String fileName="Image-"+new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date())+".png";
      String savedPath=CommonUtils.saveBitmap(photoActivity,this.bitmap,path,fileName);
      // An empty path means the save did not produce a file, and then no scan is requested. On
      // success, the listener sends the scan broadcast and shows the toast.
      if(!Intrinsics.areEqual(savedPath,"")) MediaScannerConnection.scanFile(photoActivity,new String[]{savedPath},null,new MediaScanListener(0,photoActivity));
      // This runs on both outcomes, so a failed save still closes the loading dialog; on success
      // the scan callback dismisses it again later.
      CommonUtils.loadDialog.dismiss();
      return Unit.INSTANCE;
   }
}
