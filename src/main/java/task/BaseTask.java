package task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot background job: start() runs doInBackground() on a worker thread, then
 * onPostExecute() on the main thread. kind is kept as the subclasses pass it.
 */
public abstract class BaseTask {
    public final int kind;
    public final Activity context;

    public BaseTask(int kind, Activity context) {
        this.kind = kind;
        this.context = context;
    }

    public abstract void doInBackground();

    public abstract void onPostExecute();

    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            doInBackground();
            main.post(this::onPostExecute);
        }).start();
    }
}
