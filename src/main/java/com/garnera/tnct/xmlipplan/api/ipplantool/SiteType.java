package com.garnera.tnct.xmlipplan.api.ipplantool;

/**
 * Defines all supported Site Types.
 */
public enum SiteType {
	
    REPEATER                ("Repeater"),
    REPEATER_SUBSITE        ("Repeater Subsite"),
    MULTISITE_PRIME         ("Multisite Prime"),
    IP_MULTISITE (              "IP Multisite"),
    NM_DISP_CONV            ("NM/Disp/Conv"),
    NM_DISP_CONV_SUBSITE    ("NM/Disp/Conv Subsite"),
    HPD                     ("HPD"),
    HPD_SUBSITE             ("HPD Subsite"),
    IP_SIMULCAST_SUBSITE    ("Simulcast Subsite");

    private String friendlyName;

    SiteType(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /**
     * @return The user readable description of the site type
     */
    private String getFriendlyName() {
        return friendlyName;
    }

    /**
     * @param string The friendly name of the required SiteType
     * @return The SiteType corresponding to the specified friendly name
     */
    public static SiteType getEnumFromString(String string) {
        for (SiteType siteType : values()) {
            if (siteType.toString().equals(string)) {
                return siteType;
            }
        }
        // Reached for null, unknown or wrongly cased names.
        throw new IllegalArgumentException("No SiteType enum defined with friendly name: " + string);
    }

    /**
     * @return The user readable description of the site type
     */
    @Override
    public String toString() {
        return getFriendlyName();
    }
}
