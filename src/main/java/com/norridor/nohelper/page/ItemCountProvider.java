package com.norridor.nohelper.page;

/**
 * Marks the loading bases, pages filled from protocol responses of type T.
 */
public interface ItemCountProvider<T> {
}
