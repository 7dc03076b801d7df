/*
 * Holds one static ThreadPoolExecutor for the whole process and offers only execute for handing it
 * work. Tasks start on up to 10 core threads, then wait in a queue of 20 slots. Extra threads, up
 * to 500, are created only when that queue is full. Beyond that point, the oldest queued task is
 * discarded to make room for the new one.
 */
package com.fennelin.users.analysis.common;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {
    /**
     * 用来执行任务的线程池的核心线程数
     */
    private static int CORE_POOL_SIZE = 10;

    /**
     * 用来执行任务的线程池的最大线程数
     */
    private static int MAX_POOL_SIZE = 500;

    /**
     * 线程任务没有执行完毕，此参数表示线程池中超过corePoolSize个的空闲线程的存活时间；
     * 表示超过核心线程数量的空闲线程存活的最大时间间隔（时间单位：秒）
     */
    private static int KEEP_ALIVE_TIME = 10 * 1000;

    /**
     * 缓存任务的阻塞队列、参数是缓存队列的容量大小
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(20);

    /*用来设置创建新线程的方法*/
    private static ThreadFactory threadFactory = new ThreadFactory() {

        // Shared by every thread this factory creates; it is atomic because threads can be
        // requested from several submitting threads at once.
        private final AtomicInteger threadNumber = new AtomicInteger();

        public Thread newThread(Runnable runnable) {
            // Names run from "FennelinThreadPool thread:0" upward, one number per thread created.
            return new Thread(runnable, "FennelinThreadPool thread:" + threadNumber.getAndIncrement());
        }
    };


    /* 拒绝策略 */
    private static RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolExecutor.DiscardOldestPolicy();


    /**
     * KEEP_ALIVE_TIME is read in seconds here, so idle threads above the core 10 live for 10000
     * seconds, about 2.8 hours. Static fields initialize in textual order, so the queue, factory
     * and handler exist before this line runs.
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
            TimeUnit.SECONDS, workQueue, threadFactory, rejectedExecutionHandler);

    private ThreadPoolUtils() {
    }

    /**
     * 线程池执行一个runnable，如果当前线程池中的线程数目小于corePoolSize,则每来一个任务，就会创建一个线程去执行这个任务；
     * 如果当前线程池中的线程数目>=corePoolSize,则每来一个任务会尝试将其添加到任务缓存队列当中，若添加成功，则该任务会等待空闲线程将其取出去执行；
     * 若添加失败（一般来说是任务缓存队列已满），则会尝试创建新的线程去执行这个任务；
     * 如果当前线程池中的线程数目达到maximumPoolSize，则会采取任务拒绝策略进行处理；
     * 如果线程池中的线程数量大于 corePoolSize时，如果某线程空闲时间超过keepAliveTime，线程将被终止，直至线程池中的线程数目不大于corePoolSize；
     * 如果允许为核心池中的线程设置存活时间，那么核心池中的线程空闲时间超过keepAliveTime，线程也会被终止。
     */
    public static void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

}
