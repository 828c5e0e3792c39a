package com.garnera.tnct.xmlipplan.api;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The concept values known to a subnet, iterated in <code>Concept</code>
 * order.
 */
@SuppressWarnings("serial")
class ConceptMap extends EnumMap<Concept, Integer> {

    ConceptMap() {

        super(Concept.class);
    }

    void putAll(ConceptVariable... conceptVariables) {

        for (ConceptVariable conceptVar: conceptVariables) {

            this.add(conceptVar.getConcept(), conceptVar.getValue());
        }
    }

    /**
     * Sets the value of a concept, replacing any value it had.
     */
    void add(Concept concept, int value) {

        this.put(concept, value);
    }

    Set<ConceptVariable> getConceptVariables() {

        Set<ConceptVariable> conceptVariables = new LinkedHashSet<ConceptVariable>();

        for (Map.Entry<Concept, Integer> entry: this.entrySet()) {

            conceptVariables.add(new ConceptVariable(entry.getKey(), entry.getValue()));
        }

        return conceptVariables;
    }
}
