/*
 * Handles a task that the thread pool rejects. Unless the pool is shut down, it takes one task out
 * of the queue, cancels that task's request when it is a queued request, and resubmits the
 * rejected task.
 */
package com.renrelor.resource;

import com.renrelor.exception.InternalException;
import com.renrelor.network.RequestExecutor;

import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class DiscardOldestHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        if (!e.isShutdown()) {
            /**
             * 取消最老的请求，再执行新的请求
             */
            Runnable run = null;
            // The head of a priority queue is its smallest element by ordering, not the oldest, so
            // the loop walks to the last element the iterator yields and removes that one.
            if (e.getQueue() instanceof PriorityBlockingQueue || e.getQueue() instanceof PriorityQueue) {
                // PriorityBlockingQueue 第一个元素是 PriorityBlockingQueue.compare判定的最小元素 不一定是最先加入的元素
                Iterator<Runnable> it = e.getQueue().iterator();
                while (it.hasNext()) {
                    run = it.next();
                }
                if (run != null) {
                    e.getQueue().remove(run);
                }

            } else {
                // poll 取出队列头部的任务，如果队列为空，则直接返回null
                run = e.getQueue().poll();
            }
            if (run != null && run instanceof RequestExecutor.QueuedRequest) {
                ((RequestExecutor.QueuedRequest) run).getRequest().cancelRequest(new InternalException(-61439, "rejectedExecution:oldest request Discard"));

            }
            // Resubmitting goes through execute, so the pool again decides whether to run, queue
            // or reject the task.
            e.execute(r);
        }
    }
}
