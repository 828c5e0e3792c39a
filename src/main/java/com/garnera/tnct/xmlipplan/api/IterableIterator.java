package com.garnera.tnct.xmlipplan.api;

import java.util.Iterator;

/**
 * An <code>Iterator</code> that can also be used directly in a for-each
 * loop.
 */
public interface IterableIterator<T> extends Iterator<T>, Iterable<T> {
}
