/*
 * Callback that receives an outcome as a plain Object, which may be a Throwable.
 */
package app.task;

public interface ResultListener {
  void onResult(Object result);
}
