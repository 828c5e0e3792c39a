package com.garnera.tnct.xmlipplan.api;

/**
 * Representation of a subnet of the XML IP Plan, with the concept values
 * that its patterns are filled with.
 *
 */
public class Subnet extends AbstractSubnet {

    private final com.garnera.tnct.xmlipplan.api.generated.Subnet xmlSubnet;

    Subnet(IpPlan ipPlan, com.garnera.tnct.xmlipplan.api.generated.Subnet xmlSubnet, ConceptVariable... conceptVariables) {

        super(ipPlan, xmlSubnet.getPatternVariables(), xmlSubnet.getName(), conceptVariables);
        this.xmlSubnet = xmlSubnet;
    }

    com.garnera.tnct.xmlipplan.api.generated.Subnet getXmlSubnet() {

        return this.xmlSubnet;
    }

    public String getName() {

        return this.xmlSubnet.getName();
    }

    public String getDescription() {

        return this.xmlSubnet.getDescription();
    }

    public String getDomainName() {

        return this.subnetResolver.fillWithConceptValues(this.xmlSubnet.getDomainName());
    }

    public String getMask() {

        return this.xmlSubnet.getMask();
    }

    /**
     * The subnet's IP pattern with host number 0, masked.
     */
    public String getNetworkAddress() {

        long address = Tools.ipToLong(this.subnetResolver.resolveIpAddress(this.xmlSubnet.getIp(), true));

        return Tools.longToIp(address & Tools.ipToLong(this.getMask()));
    }

    public String getBroadcast() {

        long hostBits = ~Tools.ipToLong(this.getMask()) & 0xFFFFFFFFL;

        return Tools.longToIp(Tools.ipToLong(this.getNetworkAddress()) | hostBits);
    }

    /**
     * The static hosts of the ranges with the given DNS registration type
     * (all ranges for null), whatever their condition.
     */
    public IterableIterator<Host> getSubnetHosts(DnsRegistrationType dnsType) {

        return new HostIterator(this, null, dnsType, null);
    }

    /**
     * The static hosts of the ranges that have no condition or one of the
     * given conditions set to true.
     */
    public IterableIterator<Host> getSubnetHosts(ConditionVariable... conditionVariables) {

        return new HostIterator(this, new ConditionMap(conditionVariables), null, null);
    }

    /**
     * The dynamic hosts that have no condition or one of the given
     * conditions set to true.
     */
    public IterableIterator<Host> getDynamicSubnetHosts(ConditionVariable... conditionVariables) {

        return new DynamicHostIterator(this, new ConditionMap(conditionVariables), null);
    }

    @Override
    public String toString() {

        return this.getName();
    }
}
