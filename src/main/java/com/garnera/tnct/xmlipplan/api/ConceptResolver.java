/*
 * Indexes the plan's system concepts by concept name and its system variables by variable name, so
 * that a name the plan does not define throws InvalidXmlDataException instead of giving null.
 * SubnetResolver chains these lookups: a pattern variable's variable reference leads to that
 * variable's concept, and getBasedSystemConcept then follows the base concepts from there.
 */
package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.exceptions.InvalidXmlDataException;
import com.garnera.tnct.xmlipplan.api.generated.SystemConcept;
import com.garnera.tnct.xmlipplan.api.generated.SystemConcepts;
import com.garnera.tnct.xmlipplan.api.generated.SystemVariables;
import com.garnera.tnct.xmlipplan.api.generated.Variable;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the system concepts and system variables of an XML IP Plan by
 * name.
 */
class ConceptResolver {

    private final Map<String, SystemConcept> systemConcepts = new HashMap<String, SystemConcept>();
    private final Map<String, Variable> systemVariables = new HashMap<String, Variable>();

    ConceptResolver(SystemConcepts systemConcepts, SystemVariables systemVariables) {

        // HashMap.put keeps the last entry when two concepts or variables share a name.
        for (SystemConcept sc: systemConcepts.getSystemConcept()) {

            this.systemConcepts.put(sc.getConceptName(), sc);
        }

        for (Variable v: systemVariables.getVariable()) {

            this.systemVariables.put(v.getName(), v);
        }
    }

    SystemConcept getSystemConcept(String conceptName) {

        SystemConcept sc = this.systemConcepts.get(conceptName);

        if (sc == null) {

            throw new InvalidXmlDataException("The '" + conceptName + "' system concept is not defined");
        }

        return sc;
    }

    Variable getSystemVariable(String name) {

        Variable v = this.systemVariables.get(name);

        if (v == null) {

            throw new InvalidXmlDataException("The '" + name + "' system variable is not defined");
        }

        return v;
    }

    /**
     * Follows <code>baseConcept</code> to the concept that derives from no
     * other; that is <code>sc</code> itself when it has no base concept.
     */
    SystemConcept getBasedSystemConcept(SystemConcept sc) {

        SystemConcept based = sc;

        // Each step looks up the base concept by name, so a base concept that the plan does not
        // define throws instead of ending the walk.
        while (based.getBaseConcept() != null) {

            based = this.getSystemConcept(based.getBaseConcept());
        }

        return based;
    }
}
