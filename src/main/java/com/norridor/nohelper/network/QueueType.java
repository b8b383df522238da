/*
 * Two orders: FIFO hands out the oldest task first, LIFO the newest.
 */
package com.norridor.nohelper.network;

/**
 * Order in which a task queue hands out its tasks.
 */
public enum QueueType {
    FIFO, LIFO
}
