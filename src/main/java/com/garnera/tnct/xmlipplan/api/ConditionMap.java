package com.garnera.tnct.xmlipplan.api;

import java.util.EnumMap;

/**
 * The conditions known to hold or not to hold when iterating over hosts.
 */
@SuppressWarnings("serial")
class ConditionMap extends EnumMap<Condition, Boolean> {

    ConditionMap(ConditionVariable... conditionVariables) {

        super(Condition.class);

        for (ConditionVariable conditionVar: conditionVariables) {

            this.put(conditionVar.getCondition(), conditionVar.getValue());
        }
    }
}
