/*
 * Maps each management mode to its display text, such as "FM/CM", and back, in the same way as
 * DiscoveryType: a map built once in the static block serves fromValue, and toString returns the
 * text.
 */
package com.garnera.tnct.xmlipplan.api.generated.types;

import java.util.HashMap;
import java.util.Map;

public enum ManagementType {

    NONE("None"),
    FM_ONLY("FM Only"),
    IP_ONLY("IP Only"),
    FM_CM("FM/CM"),
    CM_IP("CM/IP"),
    CM_ONLY("CM Only"),
    FM_PM("FM/PM"),
    FM_CM_PM("FM/CM/PM");
    private final String value;
    private final static Map<String, ManagementType> enumConstants = new HashMap<String, ManagementType>();

    static {
        for (ManagementType c: values()) {
            enumConstants.put(c.value, c);
        }
    }

    private ManagementType(String value) {
        this.value = value;
    }

    /**
     * Lookup is exact and case-sensitive, so "fm/cm" or an unknown label throws
     * IllegalArgumentException carrying the input.
     */
    public static ManagementType fromValue(String value) {
        ManagementType c = enumConstants.get(value);
        if (c == null) {
            throw new IllegalArgumentException(value);
        }
        return c;
    }

    public void setValue(String value) {
    }

    public String toString() {
        return value;
    }

    public String value() {
        return value;
    }

}
