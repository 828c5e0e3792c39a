/*
 * Maps DNS registration type text from the XML plan to a constant and back: parse looks for an
 * exact, case-sensitive match and toString gives that text.
 */
package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.exceptions.InvalidXmlDataException;

public enum DnsRegistrationType {

    /**
     * Each string must match the XML value exactly.
     */
    Static              ("Static"       ),
    DynamicPool         ("Dynamic Pool" );

    private String xmlRep;

    DnsRegistrationType(String xmlRep) {
        this.xmlRep = xmlRep;
    }

    static DnsRegistrationType parse(String name) {
        for (DnsRegistrationType type : DnsRegistrationType.values()) {
            if (type.xmlRep.equals(name)) {
                return type;
            }
        }
        // Null or unmatched text, such as "static", ends here unchecked.
        throw new InvalidXmlDataException("Unknown value '" + name + "'");
    }

    @Override
    public String toString() {
        return xmlRep;
    }
}
