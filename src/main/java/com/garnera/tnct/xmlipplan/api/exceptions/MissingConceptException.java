package com.garnera.tnct.xmlipplan.api.exceptions;

import com.garnera.tnct.xmlipplan.api.Concept;

/**
 * An exception thrown when trying to resolve requested element value
 * while necessary concept is not specified.
 *
 * @see IpPlan
 * @see Host
 * @see MulticastGroup
 * @see Subnet
 */
@SuppressWarnings("serial")
public class MissingConceptException extends RuntimeException {

    private Concept concept;
    private String additionalMessage;

    /**
     * Creates a new <code>MissingConceptException</code> for the
     * specified concept.
     *
     * @param concept The <code>Concept</code> that was not specified
     *                by the user.
     */
    public MissingConceptException(Concept concept) {
        // The concept is concatenated into the message, so a null concept reads as 'null' rather
        // than throwing.
        super("Unspecified concept: '" + concept + "'");
        this.concept = concept;
    }

    public MissingConceptException(Concept concept, String additionalMessage) {
        // Chains to the one-argument constructor so the message and concept are set before the
        // extra text is stored.
        this(concept);
        this.additionalMessage = additionalMessage;
    }

    /**
     * Gets the concept that was unspecified by the user and necessary
     * to query the object which threw the exception.
     *
     * @return The unspecified concept.
     */
    public Concept getConcept() {
        return concept;
    }

    public void setAdditionalMessage(String additionalMessage) {
        this.additionalMessage = additionalMessage;
    }

    public String getAdditionalMessage() {
        // Joins the base message and the extra text with " | "; when no extra text was given, the
        // result ends in "null".
        return getMessage() + " | " + additionalMessage;
    }
}
