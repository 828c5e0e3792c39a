/*
 * Lists the discovery categories of an IP plan XML document, each tied to its label, with parse
 * for label to constant and toString for the reverse.
 */
package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.exceptions.InvalidXmlDataException;

public enum Discovery {

    RfSite("RF Site"),
    IpMultisiteSubsystemPrimeSite("IP Multisite Subsystem / Prime Site"),
    IpMultisiteSubsystemRemoteSite("IP Multisite Subsystem / Remote Site"),
    ConsoleSite("Console Site"),
    PrimaryZoneCore("Primary Zone Core"),
    BackupZoneCore("Backup Zone Core"),
    PrimaryOperationsSupportSystems("Primary Operations Support Systems"),
    BackupOperationsSupportSystems("Backup Operations Support Systems"),
    DsrSharedNetworkDevices("DSR Shared Network Devices"),
    ConventionalSubsystems("Conventional Subsystems"),
    ConventionalSubsystems2("Conventional Subsystems 2"),
    BackhaulDevices("Backhaul Devices"),
    CustomerEnterpriseNetwork("Customer Enterprise Network"),
    TSubRFSite("TSub RF Site"),
    TSubConsoleSite("TSub Console Site");

    private String xmlRep;

    Discovery(String xmlRep) {

        this.xmlRep = xmlRep;
    }

    /**
     * Scans all constants in declaration order and returns the first whose label equals name
     * exactly; null or an unknown label throws InvalidXmlDataException.
     */
    static Discovery parse(String name) {

        for (Discovery type: values()) {

            if (type.xmlRep.equals(name)) {

                return type;
            }
        }

        throw new InvalidXmlDataException("Unknown value '" + name + "'");
    }

    /**
     * Printing a constant gives its label, such as "RF Site" for RfSite, not the constant name.
     */
    @Override
    public String toString() {

        return this.xmlRep;
    }
}
