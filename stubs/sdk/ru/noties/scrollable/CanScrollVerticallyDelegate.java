package ru.noties.scrollable;

/**
 * Small working replacement for ru.noties:scrollable's CanScrollVerticallyDelegate (no registry
 * here serves it): tells a ScrollableLayout whether a part of it can still scroll itself.
 */
public interface CanScrollVerticallyDelegate {

    /** Whether the part can scroll further: direction &gt; 0 towards its end, &lt; 0 towards its top. */
    boolean canScrollVertically(int direction);
}
