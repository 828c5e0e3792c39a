package com.garnera.tnct.xmlipplan.api;

/**
 * A concept together with the value it takes, e.g. <code>Zone # = 1</code>.
 */
public class ConceptVariable {

    private final Concept concept;
    private final int value;

    public ConceptVariable(Concept concept, int value) {

        this.concept = concept;
        this.value = value;
    }

    public Concept getConcept() {

        return this.concept;
    }

    public int getValue() {

        return this.value;
    }

    @Override
    public String toString() {

        return this.concept.getXmlRep() + " = " + this.value;
    }
}
