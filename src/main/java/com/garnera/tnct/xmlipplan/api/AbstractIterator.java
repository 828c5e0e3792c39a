package com.garnera.tnct.xmlipplan.api;

import java.util.Iterator;

/**
 * Base class of the API's iterators; iterating over it traverses the
 * iterator itself, so it can be traversed once.
 */
abstract class AbstractIterator<T> implements IterableIterator<T> {

    @Override
    public Iterator<T> iterator() {

        return this;
    }
}
