/*
 * Wraps one multicast group element of the XML plan and resolves its address, domain and DNS
 * master through the resolver inherited from AbstractSubnet. The isTSub flag picks which of the
 * plan's multicast group lists supplies the pattern variables, domain pattern and DNS master
 * reference: index 1 when set, index 0 otherwise. Groups are compared and hashed by their fully
 * qualified domain name, which is resolved again on each call.
 */
package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.generated.MulticastGroups;

/**
 * Representation of multicast group.
 * 
 */
public class MulticastGroup extends AbstractSubnet {

    private final com.garnera.tnct.xmlipplan.api.generated.MulticastGroup multicastGroup;
    private boolean isTSub;
    private final int groupIndex;

    MulticastGroup(IpPlan ipPlan, com.garnera.tnct.xmlipplan.api.generated.MulticastGroup multicastGroup, boolean isTSub, ConceptVariable... variables) {
        // The selected list's pattern variables are passed to the superclass, which has to run
        // before any field here is set.
        super(ipPlan, ipPlan.getXmlIpPlan().getMulticastGroupsAll().getMulticastGroups(isTSub ? 1 : 0).getPatternVariables(), null, variables);
        this.isTSub = isTSub;
        this.multicastGroup = multicastGroup;
        this.groupIndex = isTSub ? 1 : 0;
    }

    com.garnera.tnct.xmlipplan.api.generated.MulticastGroup getXmlMulticastGroup() {
        return multicastGroup;
    }

    public String getDescription() {
        return multicastGroup.getGroupName();
    }

    /**
     * Resolved IP in the format <tt>XXX.XXX.XXX.XXX</tt>
     *
     */
    public String getIp() {
        return subnetResolver.resolveIpAddress(multicastGroup.getIp(), false);
    }

    public String getHostname() {
        // Returned as stored, without pattern resolution, unlike the domain name.
        return multicastGroup.getHostname();
    }

    public String getDomainName() {
        String domainPattern = ipPlan.getXmlIpPlan().getMulticastGroupsAll().getMulticastGroups(groupIndex).getDomainName();
        return subnetResolver.fillWithConceptValues(domainPattern);
    }

    public String getFullyQualifiedDomainName() {
        return getHostname() + "." + getDomainName();
    }

    public String getDnsMaster() {
        com.garnera.tnct.xmlipplan.api.generated.IpPlan xmlIpPlan = ipPlan.getXmlIpPlan();
        MulticastGroups multicastGroups = xmlIpPlan.getMulticastGroupsAll().getMulticastGroups(groupIndex);
        // The reference is filled with the plan's DNS master pattern variables, which are passed
        // as an extra argument.
        return subnetResolver.fillWithConceptValues(multicastGroups.getDnsMasterReference(), xmlIpPlan.getDnsMasters().getPatternVariables());
    }

    public DnsRegistrationType getDnsRegistrationType() {
        return DnsRegistrationType.parse(multicastGroup.getDnsRegistrationType().value());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MulticastGroup otherGroup = (MulticastGroup)obj;
        // Equality rests on the resolved name alone, matching hashCode below.
        return getFullyQualifiedDomainName().equals(otherGroup.getFullyQualifiedDomainName());
    }

    @Override
    public String toString() {
        return getDescription();
    }

    @Override
    public int hashCode() {
        return getFullyQualifiedDomainName().hashCode();
    }
    
    public MulticastGroup cloneMulticastGroup(){
        // Builds a new wrapper over the same XML element and list selection, but passes no concept
        // variables.
        return new MulticastGroup(this.getIpPlan(), this.getXmlMulticastGroup(), this.isTSub);
    }

    public int getGroupIndex() {
        return groupIndex;
    }

}
