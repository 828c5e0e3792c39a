/*
 * Maps each concept to the label used for it in IP plan XML and back: the static block indexes
 * every constant by its label so that parse and isValidConceptName can look names up in one map.
 */
package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.exceptions.InvalidXmlDataException;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances of this enumeration express a global and finite set of concepts
 * that are used in an XML IP Plan document.
 * 
 */
public enum Concept {

    Host("Host #"),
    Instance("Instance #"),
    Zone("Zone #"),
    LowerZone("Lower Zone #"),
    HigherZone("Higher Zone #"),
    Site("Site #"),
    RfSite("RF Site #"),
    NMDispConv("NMDispConv #"),
    PrimeSite("Prime Site #"),
    IpSubsite("IP Subsite #"),
    ConvSubsystemWAN("Conv Subsystem WAN #"),
    ConvSubsystem("Conv Subsystem #"),
    ConvSubsystemRange2("Conv Subsystem (Range 2) #"),
    ConvLocation("Conv Location #"),
    Cen("CEN #"),
    WanId("WANId"),
    Tunnel("Tunnel"),
    SiteType("SiteType"),
    Backup("Backup"),
    LinkPriority("LinkPriority"),
    ReverseLinkPriority("ReverseLinkPriority"),
    DsrLinkType("DsrLinkType"),
    ReverseDsrLinkType("ReverseDsrLinkType"),
    RouterVendor("RouterVendor");

    private final String xmlRep;
    /**
     * Keyed by the exact, case-sensitive XML label and filled once when the enum class
     * initializes, after all constants exist.
     */
    private static Map<String, Concept> cache;

    static {

        Concept.cache = new HashMap<String, Concept>();

        for (Concept c: Concept.values()) {

            Concept.cache.put(c.xmlRep, c);
        }
    }

    Concept(String name) {

        this.xmlRep = name;
    }

    /**
     * Unlike isValidConceptName, an unknown label, including null, ends in InvalidXmlDataException
     * rather than a return value; for example "Site #" yields Site, while "Site" throws.
     */
    static Concept parse(String name) {

        Concept type = Concept.cache.get(name);

        if (type != null) {

            return type;
        }

        throw new InvalidXmlDataException("The '" + name + "' concept is not supported");
    }

    static boolean isValidConceptName(String name) {

        return Concept.cache.containsKey(name);
    }

    public String getXmlRep() {

        return this.xmlRep;
    }
}
