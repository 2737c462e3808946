/*
 * Runs blocking POSTs on a fixed pool of 16 threads and waits at most 10 seconds for each. It also
 * starts AsyncTasks on the parallel executor where the platform provides one.
 */
package com.jaltarel.gamecharge.network.api;

import android.os.AsyncTask;
import android.os.Build;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;

public class TaskRunner {

    private static String TAG = TaskRunner.class.getSimpleName();
    private final static ExecutorService EXECUTOR = Executors.newFixedThreadPool(16);

    static String post(String url, List<NameValuePair> params) {
        return postBlocking(url, params);
    }

    private static String postBlocking(String url, List<NameValuePair> params) {
        String result = null;
        try {
            Future<String> future = EXECUTOR.submit(new PostCallable(url, params));
            // On timeout the exception is caught here, but the future is not cancelled, so the
            // POST keeps its pool thread until it finishes.
            result = future.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result or a failure becomes "", so callers never receive null.
        return result == null ? "" : result;
    }

    /**
     * Runs the task on the thread pool executor from Honeycomb on, otherwise with execute().
     */
    public static <T> void executeTask(AsyncTask<T, ?, ?> task, T... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }
}
