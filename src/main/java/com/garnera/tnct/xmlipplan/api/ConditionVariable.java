/*
 * Pairs a condition with whether it holds; ConditionMap collects these, and IpPlan sets every
 * condition true so that host lookups skip no range.
 */
package com.garnera.tnct.xmlipplan.api;

/**
 * A condition together with whether it holds.
 */
public class ConditionVariable {

    private final Condition condition;
    private final boolean value;

    public ConditionVariable(Condition condition, boolean value) {

        this.condition = condition;
        this.value = value;
    }

    public Condition getCondition() {

        return this.condition;
    }

    public boolean getValue() {

        return this.value;
    }
}
