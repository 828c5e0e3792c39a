package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.exceptions.MissingConceptException;
import com.garnera.tnct.xmlipplan.api.generated.DynamicHost;
import com.garnera.tnct.xmlipplan.api.generated.HostNumberRange;
import com.garnera.tnct.xmlipplan.api.generated.Interface;
import com.garnera.tnct.xmlipplan.api.generated.MulticastGroups;
import com.garnera.tnct.xmlipplan.api.generated.MulticastGroupsAll;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An XML IP Plan: its subnets and multicast groups, and lookups of hosts,
 * multicast groups and subnets by IP address or fully qualified domain name.
 *
 */
public class IpPlan {

    /**
     * Every condition set to true, so that host iterators pass over no range
     * for its condition.
     */
    private static final ConditionVariable[] ALL_CONDITIONS = new ConditionVariable[Condition.values().length];

    static {

        for (Condition condition: Condition.values()) {

            ALL_CONDITIONS[condition.ordinal()] = new ConditionVariable(condition, true);
        }
    }

    private final com.garnera.tnct.xmlipplan.api.generated.IpPlan xmlIpPlan;
    private final ConceptResolver conceptResolver;

    /**
     * Reads an XML IP Plan file. A file that is not a valid plan gives an
     * <code>IOException</code> with the parser's message.
     */
    public IpPlan(File file) throws IOException {

        this.xmlIpPlan = read(file);
        this.conceptResolver = new ConceptResolver(this.xmlIpPlan.getSystemConcepts(),
                this.xmlIpPlan.getSystemVariables());
    }

    public IpPlan(String path) throws IOException {

        this(new File(path));
    }

    private static com.garnera.tnct.xmlipplan.api.generated.IpPlan read(File file) throws IOException {

        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");

        try {

            return com.garnera.tnct.xmlipplan.api.generated.IpPlan.unmarshal(reader);
        }
        catch (MarshalException ex) {

            throw new IOException(ex.getMessage(), ex);
        }
        catch (ValidationException ex) {

            throw new IOException(ex.getMessage(), ex);
        }
        finally {

            reader.close();
        }
    }

    com.garnera.tnct.xmlipplan.api.generated.IpPlan getXmlIpPlan() {

        return this.xmlIpPlan;
    }

    ConceptResolver getConceptResolver() {

        return this.conceptResolver;
    }

    /**
     * A new <code>Subnet</code>, with no concept values, for each subnet of
     * the plan, in document order.
     */
    public List<Subnet> getSubnets() {

        List<Subnet> subnets = new ArrayList<Subnet>();

        for (com.garnera.tnct.xmlipplan.api.generated.Subnet xmlSubnet: this.getXmlSubnets()) {

            subnets.add(new Subnet(this, xmlSubnet));
        }

        return subnets;
    }

    private com.garnera.tnct.xmlipplan.api.generated.Subnet[] getXmlSubnets() {

        return this.xmlIpPlan.getSubnets().getSubnet();
    }

    /**
     * The static hosts, whatever their condition, whose IP address is
     * <code>ip</code>; null when there is none. A plan may give one address
     * to several hosts under different conditions.
     */
    public List<Host> getListOfHostsByIp(String ip) {

        List<Host> hosts = new ArrayList<Host>();

        for (com.garnera.tnct.xmlipplan.api.generated.Subnet xmlSubnet: this.getXmlSubnets()) {

            Subnet subnet = this.readSubnet(xmlSubnet, xmlSubnet.getIp(), ip);

            if (subnet == null) {

                continue;
            }

            for (Host host: subnet.getSubnetHosts(ALL_CONDITIONS)) {

                if (ip.equals(host.getIp())) {

                    hosts.add(host);
                }
            }
        }

        return hosts.isEmpty() ? null : hosts;
    }

    /**
     * The static and dynamic hosts, whatever their condition, whose fully
     * qualified domain name is <code>fqdn</code>, ignoring case; null when
     * there is none.
     */
    public List<Host> getListOfHostsByFullyQualifiedDomainName(String fqdn) {

        List<Host> hosts = new ArrayList<Host>();

        for (com.garnera.tnct.xmlipplan.api.generated.Subnet xmlSubnet: this.getXmlSubnets()) {

            // Two host name patterns may give the same concept values; each set of values is
            // searched once, so that no host is listed twice.
            Set<Map<Concept, Integer>> searched = new HashSet<Map<Concept, Integer>>();

            for (String hostname: getHostnamePatterns(xmlSubnet)) {

                String pattern = hostname + "." + xmlSubnet.getDomainName();
                Subnet subnet = this.readSubnet(xmlSubnet, pattern, fqdn);

                if (subnet == null || !searched.add(new EnumMap<Concept, Integer>(subnet.getConceptMap()))) {

                    continue;
                }

                addHostsByFullyQualifiedDomainName(hosts, subnet.getSubnetHosts(ALL_CONDITIONS), fqdn);
                // The dynamic hosts get a subnet of their own, so that no static host's Host value stays in it.
                addHostsByFullyQualifiedDomainName(hosts,
                        this.readSubnet(xmlSubnet, pattern, fqdn).getDynamicSubnetHosts(ALL_CONDITIONS), fqdn);
            }
        }

        return hosts.isEmpty() ? null : hosts;
    }

    /**
     * The host name patterns of a subnet's interfaces, each also without its
     * <code>s{SSS}</code> placeholders, which Host leaves out when their
     * concept has no value.
     */
    private static Set<String> getHostnamePatterns(com.garnera.tnct.xmlipplan.api.generated.Subnet xmlSubnet) {

        List<Interface> interfaces = new ArrayList<Interface>();

        for (HostNumberRange range: xmlSubnet.getHostNumbers().getHostNumberRange()) {

            interfaces.add(range.getInterface());
        }

        if (xmlSubnet.getDynamicHosts() != null) {

            for (DynamicHost dynamicHost: xmlSubnet.getDynamicHosts().getDynamicHost()) {

                interfaces.add(dynamicHost.getInterface());
            }
        }

        Set<String> patterns = new LinkedHashSet<String>();

        for (Interface iface: interfaces) {

            if (iface != null && iface.getHostname() != null) {

                patterns.add(iface.getHostname());
                patterns.add(iface.getHostname().replace("s{SSS}", ""));
            }
        }

        return patterns;
    }

    private static void addHostsByFullyQualifiedDomainName(List<Host> hosts, IterableIterator<Host> candidates, String fqdn) {

        for (Host host: candidates) {

            try {

                if (fqdn.equalsIgnoreCase(host.getFullyQualifiedDomainName())) {

                    hosts.add(host);
                }
            }
            catch (MissingConceptException ex) {

                // The name of another interface needs a concept that this name does not give.
            }
        }
    }

    /**
     * The first multicast group, of the system's block and then of TSub's,
     * whose IP address is <code>ip</code>; null when there is none.
     */
    public MulticastGroup getMulticastGroupByIp(String ip) {

        return this.getMulticastGroup(ip, true);
    }

    /**
     * The first multicast group, of the system's block and then of TSub's,
     * whose fully qualified domain name is <code>fqdn</code>; null when there
     * is none.
     */
    public MulticastGroup getMulticastGroupByFullyQualifiedDomainName(String fqdn) {

        return this.getMulticastGroup(fqdn, false);
    }

    private MulticastGroup getMulticastGroup(String text, boolean byIp) {

        MulticastGroupsAll multicastGroupsAll = this.xmlIpPlan.getMulticastGroupsAll();

        for (int i = 0; i < multicastGroupsAll.getMulticastGroupsCount(); i++) {

            MulticastGroups multicastGroups = multicastGroupsAll.getMulticastGroups(i);

            for (com.garnera.tnct.xmlipplan.api.generated.MulticastGroup xmlGroup: multicastGroups.getMulticastGroup()) {

                MulticastGroup group = new MulticastGroup(this, xmlGroup, i == 1);
                String pattern = byIp ? xmlGroup.getIp() : xmlGroup.getHostname() + "." + multicastGroups.getDomainName();

                if (readConceptValues(group, pattern, text) != null
                        && text.equals(byIp ? group.getIp() : group.getFullyQualifiedDomainName())) {

                    return group;
                }
            }
        }

        return null;
    }

    /**
     * The subnets whose addresses, from the network address to the broadcast
     * address, hold <code>ip</code>, with the concept values read from it;
     * null when there is none.
     */
    public List<Subnet> getListOfSubnetsByIp(String ip) {

        List<Subnet> subnets = new ArrayList<Subnet>();

        for (com.garnera.tnct.xmlipplan.api.generated.Subnet xmlSubnet: this.getXmlSubnets()) {

            Subnet subnet = this.readSubnet(xmlSubnet, xmlSubnet.getIp(), ip);

            if (subnet != null && Tools.inBetween(Tools.ipToLong(subnet.getNetworkAddress()),
                    Tools.ipToLong(subnet.getBroadcast()),
                    Tools.ipToLong(ip))) {

                subnets.add(subnet);
            }
        }

        return subnets.isEmpty() ? null : subnets;
    }

    /**
     * A subnet with the concept values that make <code>pattern</code> give
     * <code>text</code>, Host and Instance aside; null when the pattern does
     * not give the text or a value is outside the subnet's ranges for its
     * concept (a concept without ranges takes any value).
     */
    private Subnet readSubnet(com.garnera.tnct.xmlipplan.api.generated.Subnet xmlSubnet, String pattern, String text) {

        Subnet subnet = readConceptValues(new Subnet(this, xmlSubnet), pattern, text);

        if (subnet == null) {

            return null;
        }

        subnet.getConceptMap().remove(Concept.Host);
        subnet.getConceptMap().remove(Concept.Instance);

        for (ConceptVariable conceptVar: subnet.getConceptVariables()) {

            if (!isInRanges(subnet.getConceptRanges(conceptVar.getConcept()), conceptVar.getValue())) {

                return null;
            }
        }

        return subnet;
    }

    private static boolean isInRanges(List<Range> ranges, int value) {

        for (Range range: ranges) {

            if (Tools.inBetween(range.getStart(), range.getEnd(), value)) {

                return true;
            }
        }

        return ranges.isEmpty();
    }

    /**
     * Gives a subnet or multicast group the concept values that make
     * <code>pattern</code> give <code>text</code>, and returns it; null when
     * the pattern does not give the text.
     */
    private static <T extends AbstractSubnet> T readConceptValues(T subnet, String pattern, String text) {

        ConceptMap values = subnet.getSubnetResolver().readConceptValues(pattern, text);

        if (values == null) {

            return null;
        }

        subnet.getConceptMap().putAll(values);

        return subnet;
    }
}
