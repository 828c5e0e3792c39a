/*
 * Maps an interface's speed and duplex text from the XML plan to one of six constants and back;
 * parse needs an exact match and toString returns the matched text.
 */
package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.exceptions.InvalidXmlDataException;

public enum SpeedDuplex {

    /**
     * Each string must match the XML value exactly.
     */
    Auto                ("Auto"         ),
    Half10              ("10/Half"      ),
    Full10              ("10/Full"      ),
    Half100             ("100/Half"     ),
    Full100             ("100/Full"     ),
    Full1000            ("1000/Full"    );

    private String xmlRep;

    SpeedDuplex(String xmlRep) {
        this.xmlRep = xmlRep;
    }

    static SpeedDuplex parse(String name) {
        for (SpeedDuplex type : SpeedDuplex.values()) {
            if (type.xmlRep.equals(name)) {
                return type;
            }
        }
        // Null or unknown text, such as "1000/Half", ends here as an unchecked exception.
        throw new InvalidXmlDataException("Unknown value '" + name + "'");
    }

    @Override
    public String toString() {
        return xmlRep;
    }
}
