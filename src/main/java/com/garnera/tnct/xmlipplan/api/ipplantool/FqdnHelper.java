/*
 * Rules, keyed on exact subnet names and on site types, that decide which site types a subnet
 * offers, which concepts it needs and which conditions apply. Each method builds its answer from
 * string matches on Subnet.getName() or from a switch on the site type. Names or types that are
 * not covered fall through to an empty list, or to the subnet's required concepts unchanged.
 */
package com.garnera.tnct.xmlipplan.api.ipplantool;

import com.garnera.tnct.xmlipplan.api.Concept;
import com.garnera.tnct.xmlipplan.api.Condition;
import com.garnera.tnct.xmlipplan.api.ConditionVariable;
import com.garnera.tnct.xmlipplan.api.Subnet;

import java.util.ArrayList;
import java.util.List;

public class FqdnHelper {

    /**
     * Names are matched exactly and case-sensitively. A subnet with any other name gets an empty
     * list, and the prime site subnet gets three types in a fixed order.
     */
    public static List<SiteType> getSiteTypesForSubnet(Subnet subnet) {
        List<SiteType> siteTypes = new ArrayList<SiteType>();
        if ("Repeater/HPD and IP Simulcast Prime Site Subnet".equals(subnet
                .getName())) {
            siteTypes.add(SiteType.REPEATER);
            siteTypes.add(SiteType.HPD);
            siteTypes.add(SiteType.IP_MULTISITE);
        } else if ("Repeater/HPD Site Subnet (TSub only)".equals(subnet
                .getName())) {
            siteTypes.add(SiteType.REPEATER_SUBSITE);
            siteTypes.add(SiteType.HPD_SUBSITE);
        } else if ("Repeater/HPD Site Subnet (TSub only)".equals(subnet
                .getName())) {
            siteTypes.add(SiteType.REPEATER_SUBSITE);
            siteTypes.add(SiteType.HPD_SUBSITE);
        }
        return siteTypes;
    }

    public static List<Concept> getSubnetConcepts(Subnet subnet,
                                                  SiteType siteType) {
        // The list that getRequiredConcepts gave is changed in place and returned, not copied
        // first.
        List<Concept> requiredConcepts = subnet.getRequiredConcepts();
        // PrimeSite is added only when the prime site subnet is viewed as an IP multisite; viewed
        // as a repeater or HPD site, it keeps its own concepts.
        if ("Repeater/HPD and IP Simulcast Prime Site Subnet".equals(subnet
                .getName()) && SiteType.IP_MULTISITE.equals(siteType)) {
            requiredConcepts.add(Concept.PrimeSite);
        }
        // For this subnet, whatever the site type, Site is swapped for PrimeSite; remove drops
        // only the first occurrence of Site.
        if ("IP Simulcast Subsite Subnet".equals(subnet.getName())) {
            requiredConcepts.add(Concept.PrimeSite);
            requiredConcepts.remove(Concept.Site);
        }
        return requiredConcepts;
    }

    /**
     * Each condition is paired with true. A null site type, or one not named in the switch, yields
     * an empty list.
     */
    public static List<ConditionVariable> getSubnetConditions(SiteType siteType) {
        List<ConditionVariable> conditions = new ArrayList<ConditionVariable>();
        if (siteType != null) {
            switch (siteType) {
                // Repeater sites and their subsites share the same three RF site conditions.
                case REPEATER:
                case REPEATER_SUBSITE:
                    conditions.add(new ConditionVariable(Condition.RfSite, true));
                    conditions.add(new ConditionVariable(
                            Condition.RfSite3600Gtr8000IrMsBr, true));
                    conditions.add(new ConditionVariable(
                            Condition.RfSiteNewHardware, true));
                    break;
                case IP_MULTISITE:
                    conditions.add(new ConditionVariable(
                            Condition.SimulcastPrime, true));
                    conditions.add(new ConditionVariable(
                            Condition.SimulcastPrimeVotingPrimeNewHardware, true));
                    conditions
                            .add(new ConditionVariable(
                                    Condition.SimulcastPrimeExternalModemTsub,
                                    true));
                    conditions.add(new ConditionVariable(
                            Condition.SimulcastPrimeTsub, true));
                    break;
                // These two types reuse three of the simulcast prime conditions alongside
                // VortexOnlyNice.
                case NM_DISP_CONV:
                case NM_DISP_CONV_SUBSITE:
                    conditions.add(new ConditionVariable(
                            Condition.VortexOnlyNice, true));
                    conditions.add(new ConditionVariable(
                            Condition.SimulcastPrimeVotingPrimeNewHardware, true));
                    conditions
                            .add(new ConditionVariable(
                                    Condition.SimulcastPrimeExternalModemTsub,
                                    true));
                    conditions.add(new ConditionVariable(
                            Condition.SimulcastPrimeTsub, true));
                    break;
                default:
                    break;
            }
        }
        return conditions;
    }

}
