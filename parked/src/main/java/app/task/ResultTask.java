/*
 * Runs a Callable that yields a Result, either on the calling thread or on a shared cached thread
 * pool through TaskFuture, and keeps that outcome in a volatile field. Storing it also posts a
 * runnable to the main thread. Listeners are kept in insertion order.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ResultTask {
  public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
  public final LinkedHashSet<ResultListener> successListeners = new LinkedHashSet<>(1);
  public final LinkedHashSet<ResultListener> listeners = new LinkedHashSet<>(1);
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public volatile Result result = null;
  
  /**
   * With runNow true the constructor blocks until the callable returns, and any throwable becomes
   * a failed Result.
   */
  public ResultTask(Callable<Result> loadTask, boolean runNow) {
    if (runNow) {
      try {
        setResult(loadTask.call());
      } catch (Throwable t) {
        setResult(new Result(t));
      }
    } else {
      EXECUTOR.execute(new TaskFuture(this, loadTask));
    }
  }

  public synchronized void notifyResult(Object result) {
    // Loops over a copy, so a callback may add or remove listeners without a
    // ConcurrentModificationException.
    ArrayList<ResultListener> successListenersCopy = new ArrayList<>(successListeners);
    for (ResultListener listener : successListenersCopy) {
      listener.onResult(result);
    }
  }

  public void setResult(Result bitmapResult) {
    // A result already stored makes any later call throw.
    if (result != null) {
      throw new IllegalStateException("A task may only be set once.");
    }
    result = bitmapResult;
    mainHandler.post(new androidx.appcompat.widget.u6e6u6d6u6e0_2(3, this));
  }

  /**
   * Adds a listener. If the task has already failed, the listener is called with the error at once.
   */
  public synchronized void addListener(ResultListener listener) {
    Result currentResult = result;
    if (currentResult != null && currentResult.exception != null) {
      listener.onResult(currentResult.exception);
    }
    listeners.add(listener);
  }

  public synchronized void removeListener(ResultListener listener) {
    listeners.remove(listener);
  }
}
