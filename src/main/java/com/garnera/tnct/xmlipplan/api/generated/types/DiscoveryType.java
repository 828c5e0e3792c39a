/*
 * Maps each discovery category to the display text it carries, and back again. A static map,
 * filled once from values() when the enum initializes, lets fromValue find a constant by its
 * exact, case-sensitive text. Both toString and value return that text, so fromValue(x.toString())
 * gives x back.
 */
package com.garnera.tnct.xmlipplan.api.generated.types;

import java.util.HashMap;
import java.util.Map;

public enum DiscoveryType {

    RF_SITE("RF Site"),
    IP_MULTISITE_SUBSYSTEM___PRIME_SITE("IP Multisite Subsystem / Prime Site"),
    IP_MULTISITE_SUBSYSTEM___REMOTE_SITE("IP Multisite Subsystem / Remote Site"),
    CONSOLE_SITE("Console Site"),
    PRIMARY_ZONE_CORE("Primary Zone Core"),
    BACKUP_ZONE_CORE("Backup Zone Core"),
    PRIMARY_OPERATIONS_SUPPORT_SYSTEMS("Primary Operations Support Systems"),
    BACKUP_OPERATIONS_SUPPORT_SYSTEMS("Backup Operations Support Systems"),
    DSR_SHARED_NETWORK_DEVICES("DSR Shared Network Devices"),
    CONVENTIONAL_SUBSYSTEMS("Conventional Subsystems"),
    CONVENTIONAL_SUBSYSTEMS_2("Conventional Subsystems 2"),
    BACKHAUL_DEVICES("Backhaul Devices"),
    CUSTOMER_ENTERPRISE_NETWORK("Customer Enterprise Network"),
    TSUB_RF_SITE("TSub RF Site"),
    TSUB_CONSOLE_SITE("TSub Console Site");
    private final String value;
    /**
     * Keyed by display text; fromValue is the only reader, after the static block has filled it.
     */
    private final static Map<String, DiscoveryType> enumConstants = new HashMap<String, DiscoveryType>();

    static {
        // The map is filled here and not in the constructor because enum constructors may not
        // touch static fields that are not constants.
        for (DiscoveryType c: values()) {
            enumConstants.put(c.value, c);
        }
    }

    private DiscoveryType(String value) {
        this.value = value;
    }

    public static DiscoveryType fromValue(String value) {
        DiscoveryType c = enumConstants.get(value);
        // Text that matches no label exactly, including null, ends in an IllegalArgumentException
        // whose message is the input.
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
