/*
 * Lists the priority levels a queued task can take; DEFAULT is the only one.
 */
package com.torteren.secondmoveliveproject.messagequeue;

/**
 * 任务优先级
 */
public enum TaskPriority {
    DEFAULT
}
