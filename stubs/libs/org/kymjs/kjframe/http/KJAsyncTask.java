// Stand-in for KJFrame's KJAsyncTask: runs a Runnable on a shared background thread pool.
package org.kymjs.kjframe.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class KJAsyncTask {

    /** Daemon threads, so that pending work never keeps the process alive. */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "KJAsyncTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private KJAsyncTask() {
    }

    /** Runs task on the pool and returns at once. */
    public static void a(Runnable task) {
        POOL.execute(task);
    }
}
