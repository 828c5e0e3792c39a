/*
 * Enumerates the conditions an IP plan XML document can refer to by label, each constant holding
 * its label. A label-to-constant map built once at class initialization backs parse, which turns a
 * label from the document into a constant, while getXmlRep goes the other way. DynamicHostIterator
 * parses a dynamic host's condition reference this way and then looks the constant up in its
 * condition map.
 */
package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.exceptions.InvalidXmlDataException;

import java.util.HashMap;
import java.util.Map;

public enum Condition {

    Zcp("ZCP"),
    KCoreOnly("K-Core Only"),
    VortexOnly("Vortex Only"),
    InternalModem("Internal"),
    ExternalModem("External"),
    SimulcastPrimeInternalModem("Simulcast Prime-Internal"),
    SimulcastPrimeInternalModemTsub("Simulcast Prime-Internal, TSub Prime"),
    SimulcastPrimeExternalModem("Simulcast Prime-External"),
    SimulcastPrimeExternalModemTsub("Simulcast Prime-External, TSub Prime"),
    Psc9600("PSC9600"),
    Gcp8000Summit("GCP8000 Summit Architecture"),
    Gcp8000External("GCP8000 External Site Switch"),
    HubsOnly("Hubs Only"),
    FortinetFirewall("Fortinet Firewall"),
    HubsOnlyFortinetFirewall("Hubs Only, Fortinet Firewall"),
    RfSite("RF Site"),
    RfSiteVCCGW("RF Site, VCCGW"),
    RfSiteTSub("RF Site, TSub"),
    SimulcastPrime("Simulcast Prime, Voting Prime"),
    SimulcastPrimeSubsite("Simulcast Prime, Voting Prime, Subsite"),
    SimulcastPrimeTsub("Simulcast Prime, Voting Prime, TSub Prime"),
    SimulcastPrimeTsubVCCGW("Simulcast Prime, Voting Prime, TSub Prime, VCCGW"),
    RfSite3600Gtr8000IrMsBr("RF Site (3600 GTR8000 IR/MsBR)"),
    RfSite3600Gtr8000Ir("RF Site (3600 GTR8000 IR)"),
    RdmModules("RDM Modules"),
    RdmModulesRfSite("RDM Modules, RF Site (3600 GTR8000 IR)"),
    NfmRtu("NFM RTU"),
    NfmRtuTsub("NFM RTU, TSub"),
    AuxioRtu("AUXIO RTU"),
    AuxioRtuTsub("AUXIO RTU, TSub"),
    LegacyHardware("Legacy hardware"),
    NewHardware("New hardware"),
    HubsOnlyLegacyHardware("Hubs Only, Legacy Hardware"),
    HubsOnlyNewHardware("Hubs Only, New Hardware"),
    SimulcastPrimeVotingPrimeLegacyHardware("Simulcast Prime, Voting Prime, Legacy hardware"),
    SimulcastPrimeVotingPrimeTSubLegacyHardware("Simulcast Prime, Voting Prime, TSub Prime, Legacy hardware"),
    SimulcastPrimeVotingPrimeNewHardware("Simulcast Prime, Voting Prime, New hardware"),
    SimulcastPrimeVotingPrimeTSubNewHardware(
            "Simulcast Prime, Voting Prime, TSub Prime, New hardware"),
    RfSiteLegacyHardware("RF Site (3600 GTR8000 IR), Legacy hardware"),
    RfSiteNewHardware("RF Site (3600 GTR8000 IR), New hardware"),
    Nice("NICE"),
    HubsNice("Hubs, NICE"),
    VortexOnlyNice("Vortex Only, NICE"),
    Verint("Verint"),
    HubsVerint("Hubs, Verint"),
    VortexOnlyVerint("Vortex Only, Verint"),
    TSub("TSub"),
    TSubPrime("TSub Prime"),
    DSeries("D-Series"),
    VirtualCCGW("VCCGW"),
    NMDSiteWave5000FortinetFirewall("NMD Site, WAVE5000 Broadband Interop, Fortinet Firewall"),
    HubsOnlyWave5000FortinetFirewall("Hubs Only, WAVE5000 Broadband Interop, Fortinet Firewall"),
    RfSiteWave7000FortinetFirewall("RF Site, WAVE7000 Broadband Interop, Fortinet Firewall"),
    LegacyComparatorHardware("Legacy Comparator Hardware"),
    NewComparatorHardware("New Comparator Hardware"),
    HIBIPLegacyHardware("HIB-IP, Legacy Hardware"),
    HIBIPNewHardware("HIB-IP, New Hardware"),
    HubsOnlyLegacyComparatorHardware("Hubs Only, Legacy Comparator Hardware"),
    HubsOnlyNewComparatorHardware("Hubs Only, New Comparator Hardware"),
    HubsOnlyHIBIPLegacyHardware("Hubs Only, HIB-IP, Legacy Hardware"),
    HubsOnlyHIBIPNewHardware("Hubs Only, HIB-IP, New Hardware"),
    DSeriesPrime("D-Series Prime"),
    DSeriesRFSite("D-Series RF Site"),
    IPSimulcastSubsite("IP Simulcast Subsite"),
    IPSimulcastSubsiteLegacyHardware("IP Simulcast Subsite, Legacy Hardware"),
    IPSimulcastSubsiteNewHardware("IP Simulcast Subsite, New Hardware"),
    RfSiteNmDispatchConventionalSite("RF Site, NM/Dispatch/Conventional Site"),
    NmDispatchConventionalSite("NM/Dispatch/Conventional Site"),
    IPSimulcastSubsiteRfSiteNmDispatchConventionalSite(
            "IP Simulcast Subsite, RF Site, NM/Dispatch/Conventional Site"),
    Edge("Edge"),
    UCSZone("UCS Zone");
    /**
     * The exact text used in the XML; matching is case-sensitive, so "Legacy hardware"
     * (LegacyHardware) and "Legacy Hardware" (HubsOnlyLegacyHardware) are spelled differently and
     * each must appear in the document exactly as written here.
     */
    private final String xmlRep;
    /**
     * Built in the static block rather than the constructor because enum constructors cannot touch
     * static fields; if two constants ever shared a label, the later one in declaration order
     * would replace the earlier one in this map.
     */
    private static Map<String, Condition> cache;

    static {

        cache = new HashMap<String, Condition>();

        for (Condition c: Condition.values()) {

            cache.put(c.xmlRep, c);
        }
    }

    Condition(String name) {

        this.xmlRep = name;
    }

    /**
     * One hash lookup per call; a label absent from the map, such as a misspelled one or null,
     * makes get return null and leads to InvalidXmlDataException naming the label, so callers
     * never receive null.
     */
    static Condition parse(String name) {

        Condition type = cache.get(name);

        if (type != null) {

            return type;
        }

        throw new InvalidXmlDataException("The '" + name + "' condition is not supported");
    }

    /**
     * Returns the label passed to the constructor; toString is not overridden here, so it still
     * yields the constant name, for example Zcp rather than "ZCP".
     */
    public String getXmlRep() {

        return this.xmlRep;
    }
}
