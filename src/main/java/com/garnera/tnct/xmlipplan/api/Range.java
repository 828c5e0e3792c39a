/*
 * Holds an integer interval that IpPlan tests values against with Tools.inBetween, which accepts
 * ends in either order.
 */
package com.garnera.tnct.xmlipplan.api;

/**
 * An integral interval; both ends are included.
 */
public class Range {

    private final int start;
    private final int end;

    public Range(int start, int end) {

        this.start = start;
        this.end = end;
    }

    public int getStart() {

        return this.start;
    }

    public int getEnd() {

        return this.end;
    }
}
