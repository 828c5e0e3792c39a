/*
 * Models one address slot of a subnet. It is either a static host taken from a host number range
 * or a dynamic host, with an instance number inside its interface's instance range. The
 * constructors check and default the instance. getHostname, getIp and getAliases first write this
 * host's Host and Instance values into the subnet's concept map, then resolve the XML patterns
 * through the subnet's resolver. Because that map belongs to the subnet, each of those getters
 * sets the values itself right before resolving. The other getters read the interface or range
 * directly.
 */
package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.exceptions.MissingConceptException;
import com.garnera.tnct.xmlipplan.api.generated.DynamicHost;
import com.garnera.tnct.xmlipplan.api.generated.HostNumberRange;
import com.garnera.tnct.xmlipplan.api.generated.InstanceRange;
import com.garnera.tnct.xmlipplan.api.generated.Interface;

import java.util.ArrayList;
import java.util.List;

/**
 * Representation of a host.
 *
 */
public class Host implements Cloneable {
    /**
     * Instance number; it stays 0 when there is no interface and none is given.
     */
    private int instance;
    private final Subnet subnet;
    /**
     * Interface of the range or the dynamic host; when it is null the host has no name, aliases or
     * instance range to check.
     */
    private final Interface iface;
    /**
     * The constructors set exactly one of range and dynamicHost and leave the other null.
     */
    private final HostNumberRange range;
    private final DynamicHost dynamicHost;

    /**
     * Takes the instance from the subnet's current Instance concept, which may be null; init then
     * defaults or rejects it.
     */
    Host(Subnet subnet, HostNumberRange range) {
        this(subnet, range, subnet.getConceptMap().get(Concept.Instance));
    }

    Host(Subnet subnet, HostNumberRange range, Integer instance) {
        this.iface = range.getInterface();
        this.dynamicHost = null;
        this.subnet = subnet;
        this.range = range;
        // set host number to default (instance range start) if not set
        init(instance);
    }

    /**
     * Same source for the instance as the range constructor: the subnet's current Instance
     * concept.
     */
    Host(Subnet subnet, DynamicHost dynamicHost) {
        this(subnet, dynamicHost, subnet.getConceptMap().get(Concept.Instance));
    }
    
    /**
     * Returns a copy of the given host set to the first instance of its instance range.
     * For a dynamic host the instance range of the dynamic host's interface is used,
     * otherwise the one of the host number range's interface.
     */
    public static Host getFirstHostFromRange(Host host){

        Host newHost;
        try {
            // Object.clone gives a shallow copy, so the new host shares the subnet, interface and
            // range objects; only the instance is changed below.
            newHost = (Host)host.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
        // Unlike init, this reads the interface without a null check, so the host needs one.
        if (host.dynamicHost == null){
            newHost.instance = (int) host.range.getInterface().getInstanceRange().getStart();
        }else{
            newHost.instance = (int) host.dynamicHost.getInterface().getInstanceRange().getStart();
        }
        return newHost;
    }

    Host(Subnet subnet, DynamicHost dynamicHost, Integer instance) {
        this.iface = dynamicHost.getInterface();
        this.dynamicHost = dynamicHost;
        this.subnet = subnet;
        this.range = null;
        init(instance);
    }

    private void init(Integer instance) {
        if (this.iface != null) {
            InstanceRange instanceRange = iface.getInstanceRange();
            // A missing instance is accepted only when the range holds a single value: instances
            // 4..4 default to 4, while 4..6 is an error.
            if (instance == null && instanceRange.getStart() != instanceRange.getEnd()) {
                throw new IllegalArgumentException(String.format(
                        "Unspecified host number - should be between %d and %d (host: '%s')", instanceRange.getStart(), instanceRange.getEnd(), iface.getInterfaceName()));
            }
            if (instance == null) {
                instance = (int) instanceRange.getStart();
            }
            this.instance = instance;
            // The check runs after defaulting, so a given instance outside the range fails here.
            if (!Tools.inBetween(instanceRange.getStart(), instanceRange.getEnd(), this.instance)) {
                throw new IllegalArgumentException(String.format(
                        "Invalid host number: %d - should be between %d and %d (host: '%s')", this.instance, instanceRange.getStart(), instanceRange.getEnd(), iface.getInterfaceName()));
            }
        } else {
            // Without an interface there is no range to check against, and a null instance leaves
            // the field at 0.
            if (instance != null) {
                this.instance = instance;
            }
        }
    }

    public Subnet getSubnet() {
        return subnet;
    }

    private void setHostVariables() {

        // Offset of this host's number from the start of its number range. Without an interface
        // instances count from 1, so instance 3 gives offset 2.
        long shift = instance - 1;
        if (this.iface != null) {
            InstanceRange instanceRange = iface.getInstanceRange();
            // Descending instance ranges count the other way: instances 8..5 with instance 6 give
            // offset 2.
            if (instanceRange.getStart() <= instanceRange.getEnd()){
                shift = instance - instanceRange.getStart();
            }else{
                shift = instanceRange.getStart() - instance;
            }

        }
        // Dynamic hosts have no number range, so only the Instance concept is set for them.
        if (range != null) {
            subnet.getConceptMap().add(Concept.Host, (int)(range.getNumberRange().getStart() + shift));
        }

        subnet.getConceptMap().add(Concept.Instance, instance);

    }

    /**
     * Instance number
     *
     */
    public int getInstanceNumber() {
        return this.instance;
    }

    /**
     * Host number, or -1 if the host has no host number range
     */
    public int getNumber() {
        if (range == null) {
            return -1;
        }
        if (iface != null) {
            InstanceRange instanceRange = iface.getInstanceRange();
            // The same offset as in setHostVariables. Example: number start 10, instances 5..8,
            // instance 7 gives 12; instances 8..5, instance 7 gives 11.
            long shift = instanceRange.getStart() <= instanceRange.getEnd()? instance - instanceRange.getStart() : instanceRange.getStart() - instance;
            return (int) (range.getNumberRange().getStart() + shift);
        } else {
            // Instance 1 maps to the range start, so start 10 and instance 3 give 12.
            return (int) (range.getNumberRange().getStart() + instance - 1);
        }
    }

    public boolean isDynamicHost() {
        return dynamicHost != null;
    }

    public DnsRegistrationType getDnsRegistrationType() {
        // A host without a number range is dynamic and is reported as part of the dynamic pool.
        if (range == null) {
            return DnsRegistrationType.DynamicPool;
        }
        return DnsRegistrationType.parse(range.getDnsRegistrationType().value());
    }

    public String getInterfaceName() {
        return iface != null ? iface.getInterfaceName() : null;
    }

    public SpeedDuplex getSpeedDuplex() {
        return iface != null && iface.getSpeedDuplex() != null ? SpeedDuplex.parse(iface.getSpeedDuplex().value()) : null;
    }

    public String getHostname() {
        if (iface == null) {
            return null;
        }
        if (iface.getHostname() == null) {
            return null;
        }
        // Must come before resolution so the pattern sees this host's Host and Instance values,
        // not values left there by another host.
        setHostVariables();

        // Hostname can contains dynamic patterns which can not be resolved at the moment
        try {
            return subnet.getSubnetResolver().fillWithConceptValues(iface.getHostname());
        } catch (MissingConceptException ex) {
            // Split the name at its s{SSS} placeholders
            String[] patterns = iface.getHostname().split("s\\{SSS\\}");

            // Rebuild the name without the placeholders
            String pattern = patterns[0];
            // Joins the pieces between the placeholders, so 'app-s{SSS}-x' becomes 'app--x'; the
            // retried resolution can still throw if another concept is missing.
            for (int i=1; i < patterns.length; i++) {
                pattern = pattern.concat(patterns[i]);
            }
            return subnet.getSubnetResolver().fillWithConceptValues(pattern);
        }
    }

    public String getIp() {
        if (range == null) {
            return null;
        }
        // Sets the Host concept so that the subnet's IP pattern resolves to this host's address.
        setHostVariables();
        return subnet.getSubnetResolver().resolveIpAddress(subnet.getXmlSubnet().getIp(), false);
    }

    public List<String> getAliases() {
        // A new list on every call; getFullyQualifiedAliases relies on this when it rewrites the
        // entries in place.
        List<String> result = new ArrayList<String>(1);
        if (iface == null || iface.getAliases() == null) {
            return result;
        }
        setHostVariables();
        for (String aliasPattern : iface.getAliases().getAlias()) {
            String processedAlias = subnet.getSubnetResolver().fillWithConceptValues(aliasPattern);
            result.add(processedAlias);
        }
        return result;
    }

    public List<String> getFullyQualifiedAliases() {
        // Appends the subnet's domain to each alias, so alias 'db' with domain 'a.b' gives
        // 'db.a.b'.
        List<String> result = getAliases();
        String domainName = getSubnet().getDomainName();
        for (int i=0; i<result.size(); i++) {
            result.set(i,  result.get(i) + "." + domainName);
        }
        return result;
    }

    public ManagementType getManagementType() {
        return iface != null && iface.getManagement() != null ? ManagementType.parse(iface.getManagement().value()) : null;
    }

    public String getFullyQualifiedDomainName() {
        String hostname = getHostname();
        if (hostname != null) {
            return hostname + "." + getSubnet().getDomainName();
        }
        return null;
    }

    public Condition getCondition() {
        String conditionRef = null;
        // The range is checked first; since only one of range and dynamicHost is set, at most one
        // reference applies.
        if (range != null) {
            conditionRef = range.getConditionReference();
        } else if (dynamicHost != null) {
            conditionRef = dynamicHost.getConditionReference();
        }
        return conditionRef != null ? Condition.parse(conditionRef) : null;
    }

    public boolean isDsrSharedInterface() {
        return iface != null && iface.isDsrSharedDevice();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Host otherHost = (Host)obj;
        // Comparing domain names calls getHostname on both hosts, and each call writes into that
        // host's subnet concept map.
        return Tools.equals(getFullyQualifiedDomainName(), otherHost.getFullyQualifiedDomainName())
                && Tools.equals(getInterfaceName(), otherHost.getInterfaceName())
                && Tools.equals(Integer.valueOf(getInstanceNumber()), Integer.valueOf(otherHost.getInstanceNumber()))
                && Tools.equals(getSpeedDuplex(), otherHost.getSpeedDuplex());
    }

    @Override
    public String toString() {
        String interfaceName = getInterfaceName();
        if (interfaceName == null) {
            return "Reserved for Dynamic Hosts";
        }
        return interfaceName + " #" + getInstanceNumber();
    }

    @Override
    public int hashCode() {
            // Uses only the domain name, one of the values equals compares, so equal hosts get
            // equal hash codes.
            String fullyQualifiedDomainName = getFullyQualifiedDomainName();
            return fullyQualifiedDomainName != null ? fullyQualifiedDomainName.hashCode() : 0;
    }

    /**
     * A static host without an interface has no instance range and gives false.
     */
    public boolean isLastHostInInstanceRange(){
        if (this.dynamicHost == null){
            if (this.range != null){
                if (this.range.getInterface() != null){
                    return this.instance == (int) this.range.getInterface().getInstanceRange().getEnd();
                }
            }
        }else{
            if (this.dynamicHost != null){
                return this.instance == (int) this.dynamicHost.getInterface().getInstanceRange().getEnd(); 
            }
        }
        return false;
    }
    
    public boolean isFirstHostInInstanceRange(){
        if (this.dynamicHost == null){
            if (this.range != null){
                if (this.range.getInterface() != null){
                    return this.instance == (int) this.range.getInterface().getInstanceRange().getStart();
                }
            }
        }else{
            if (this.dynamicHost != null){
                return this.instance == (int) this.dynamicHost.getInterface().getInstanceRange().getStart(); 
            }
        }
        return false;

    }    
    
    /**
     * True only when the instance equals both the start and the end of its range.
     */
    public boolean isOnlyHostInInstanceRange(){
        return isFirstHostInInstanceRange() && isLastHostInInstanceRange();
    }
}
