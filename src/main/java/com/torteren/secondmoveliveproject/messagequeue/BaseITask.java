/*
 * Runs tasks one at a time on the main thread, from a single queue shared by every subclass.
 * enqueue inserts a task by priority and starts the next task if none is running. Each task's
 * doTask runs first; after its duration in milliseconds, finishTask runs, the slot frees and the
 * next task starts. The queue and the running slot are static and are touched only inside
 * main-thread posts.
 */
package com.torteren.secondmoveliveproject.messagequeue;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * 消息队列里的一个任务：排队依次执行，doTask 后过 duration 毫秒调用 finishTask，再执行下一个
 */
public abstract class BaseITask {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final LinkedList<BaseITask> queue = new LinkedList<>();
    private static BaseITask running;

    private int duration;
    private TaskPriority priority = TaskPriority.DEFAULT;

    public BaseITask setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public BaseITask setPriority(TaskPriority priority) {
        this.priority = priority;
        return this;
    }

    //加入队列，在主线程依次执行
    public void enqueue() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Steps back past queued tasks with a lower priority ordinal. A higher ordinal
                // jumps ahead of them, while equal ordinals stay in arrival order: [A0, B0] plus
                // C1 gives [C1, A0, B0].
                int index = queue.size();
                while (index > 0 && queue.get(index - 1).priority.ordinal() < priority.ordinal()) {
                    index--;
                }
                queue.add(index, BaseITask.this);
                next();
            }
        });
    }

    private static void next() {
        // Only one task runs at a time, so a newly queued task waits until the running task's
        // delay ends.
        if (running != null || queue.isEmpty()) {
            return;
        }
        final BaseITask task = queue.poll();
        running = task;
        task.doTask();
        // Even a duration of 0 defers finishTask, and with it the next task, to a later
        // main-thread pass.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.finishTask();
                running = null;
                next();
            }
        }, task.duration);
    }

    public void doTask() {
    }

    public void finishTask() {
    }
}
