/*
 * Shares one cached thread pool across the app, reached through a lazily initialized holder
 * singleton, and runs submitted tasks on it.
 */
package net.jalmenix.lib.util2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalmenix.lib.log.LogUtils;

/**
 * 线程池，用于执行异步任务
 */
public class TaskExecutor {

    private ExecutorService executor = Executors.newCachedThreadPool();

    private static class SingletonHolder {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    private TaskExecutor() {

    }

    public static TaskExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void execute(Runnable task) {
        try {
            // Rejections and null tasks throw here; the exception is logged and not passed to the
            // caller.
            executor.execute(task);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
