/*
 * Maps the management labels used in the XML to enum constants. parse finds a label by exact,
 * case-sensitive match against each constant's text and throws InvalidXmlDataException for
 * anything else. toString returns that same text, so a parsed value prints back as its XML label.
 */
package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.exceptions.InvalidXmlDataException;

public enum ManagementType {

    None                ("None"         ),
    FM_Only             ("FM Only"      ),
    IP_Mgmt             ("IP Only"      ),
    FM_CM               ("FM/CM"        ),
    CM_IP_Mgmt          ("CM/IP"        ),
    CM_Only             ("CM Only"      ),
    FM_PM               ("FM/PM"        ),
    FM_CM_PM            ("FM/CM/PM"     );

    private String xmlRep;

    ManagementType(String xmlRep) {
        this.xmlRep = xmlRep;
    }

    static ManagementType parse(String name) {
        for (ManagementType type : ManagementType.values()) {
            if (type.xmlRep.equals(name)) {
                return type;
            }
        }
        throw new InvalidXmlDataException("Unknown value '" + name + "'");
    }
    
    @Override
    public String toString() {
        return xmlRep;
    }
}
