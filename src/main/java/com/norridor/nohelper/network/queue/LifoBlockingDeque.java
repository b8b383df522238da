package com.norridor.nohelper.network.queue;

import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

/**
 * Task queue that hands out the newest task first.
 */
public class LifoBlockingDeque<E> extends LIFOLinkedBlockingDeque<E> {
}
