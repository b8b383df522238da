package com.norridor.nohelper.network.queue;

import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

/**
 * Task queue that hands out the oldest task first.
 */
public class FifoBlockingDeque<E> extends LinkedBlockingDeque<E> {
}
