/*
 * Hands a FutureTask's outcome to its ResultTask once the task finishes. It does nothing on
 * cancellation, passes on the callable's Result after success, and otherwise sets a failed Result
 * that wraps the ExecutionException or InterruptedException.
 */
package app.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class TaskFuture extends FutureTask<Result> {
	public final ResultTask resultTask;
	
    public TaskFuture(ResultTask resultTask, Callable<Result> callable) {
      super(callable);
      this.resultTask = resultTask;
    }

    @Override
    public void done() {
      if (isCancelled()) {
        return;
      }
      try {
        resultTask.setResult(get());
      } catch (InterruptedException | ExecutionException e) {
        resultTask.setResult(new Result(e));
      }
    }
}
