package com.garnera.tnct.xmlipplan.api.exceptions;

/**
 * An exception thrown when the XML IP Plan holds a value that can not be
 * interpreted, such as an unknown concept, condition or variable, or a
 * pattern that does not resolve to a valid IP address.
 */
@SuppressWarnings("serial")
public class InvalidXmlDataException extends RuntimeException {

    public InvalidXmlDataException(String message) {

        super(message);
    }
}
