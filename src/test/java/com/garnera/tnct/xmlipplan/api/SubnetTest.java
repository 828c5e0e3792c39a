/*
 * Tests Subnet on the sample plan. They cover which concepts a subnet needs and the ranges of
 * their values, and the addresses and domain names it resolves once zone and site are set. They
 * check the MissingConceptException raised while a concept is unset, static and dynamic hosts
 * filtered by DNS registration type or condition, and multicast groups of the system and TSub
 * blocks. Each test gets a freshly loaded plan, so changes made to subnets or to the parsed XML
 * stay within that test.
 */
package com.garnera.tnct.xmlipplan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnera.tnct.xmlipplan.api.exceptions.MissingConceptException;
import com.garnera.tnct.xmlipplan.api.generated.InstanceRange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Subnets, their hosts and multicast groups resolved from concept values, on examples/ipplan.xml.
 */
public class SubnetTest {

    private IpPlan ipPlan;
    private Subnet siteSubnet;

    @Before
    public void setUp() throws IOException {

        this.ipPlan = new IpPlan(IpPlanTest.PLAN);
        this.siteSubnet = this.ipPlan.getSubnets().get(0);
    }

    /**
     * Copies an Iterable into a list, so the results of getConceptValues and getSubnetHosts can be
     * compared with equals or through toString.
     */
    private static <T> List<T> list(Iterable<T> items) {

        List<T> list = new ArrayList<T>();
        for (T item: items) {
            list.add(item);
        }
        return list;
    }

    @Test
    public void subnetConceptsAndResolvedAddresses() {

        // The required concepts come back in this order, Zone before Site.
        assertEquals(Arrays.asList(Concept.Zone, Concept.Site), this.siteSubnet.getRequiredConcepts());
        assertEquals(Arrays.asList(1, 2, 3), list(this.siteSubnet.getConceptValues(Concept.Zone)));
        // The subnet's sites are of the derived concept Repeater Site #, whose own ranges apply
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), list(this.siteSubnet.getConceptValues(Concept.Site)));
        // The second subnet's Site range ends at 20, whereas the first subnet's derived concept
        // stops at 6.
        assertEquals(20, this.ipPlan.getSubnets().get(1).getConceptRanges(Concept.Site).get(0).getEnd());

        // addConceptVariable takes several variables in one call; these values fill {ZZ} with 2
        // and {SSS} with 5.
        this.siteSubnet.addConceptVariable(new ConceptVariable(Concept.Zone, 2), new ConceptVariable(Concept.Site, 5));
        assertEquals("site5.zone2.ipplan.example", this.siteSubnet.getDomainName());
        assertEquals("10.2.5.0", this.siteSubnet.getNetworkAddress());
        assertEquals("255.255.255.0", this.siteSubnet.getMask());
        assertEquals("10.2.5.255", this.siteSubnet.getBroadcast());
    }

    @Test
    public void unsetConceptThrowsMissingConceptExceptionNamingIt() {

        // Only Zone is set, so resolving 10.{ZZ}.{SSS}.{HHH} has no value for {SSS}.
        this.siteSubnet.addConceptVariable(new ConceptVariable(Concept.Zone, 2));

        try {
            this.siteSubnet.getNetworkAddress();
            fail();
        }
        catch (MissingConceptException ex) {
            // The exception names the base concept Site, not the derived Repeater Site #, and its
            // message ends with the subnet's name and its pattern.
            assertEquals(Concept.Site, ex.getConcept());
            assertTrue(ex.getAdditionalMessage(), ex.getAdditionalMessage()
                    .endsWith("Repeater/HPD and IP Simulcast Prime Site Subnet: 10.{ZZ}.{SSS}.{HHH}"));
        }
    }

    @Test
    public void staticHostsByDnsTypeAndConditions() {

        this.siteSubnet.addConceptVariable(new ConceptVariable(Concept.Zone, 1), new ConceptVariable(Concept.Site, 3));

        List<Host> hosts = list(this.siteSubnet.getSubnetHosts(DnsRegistrationType.Static));
        // Comparator #2 comes before #1 because that interface's instance range runs downwards.
        assertEquals("[Site Router #1, Prime Site Router #1, Base Radio #1, Base Radio #2, Base Radio #3, "
                + "Base Radio #4, Comparator #2, Comparator #1]", hosts.toString());

        Host router = hosts.get(0);
        assertEquals("10.1.3.1", router.getIp());
        assertEquals("rtr1", router.getHostname());
        assertEquals("rtr1.site3.zone1.ipplan.example", router.getFullyQualifiedDomainName());
        // Aliases are bare names, and their fully qualified forms append the subnet's domain name,
        // just as the hostname does.
        assertEquals(Arrays.asList("gateway", "router1"), router.getAliases());
        assertEquals("gateway.site3.zone1.ipplan.example", router.getFullyQualifiedAliases().get(0));
        assertEquals(SpeedDuplex.Full1000, router.getSpeedDuplex());
        assertEquals(ManagementType.FM_CM, router.getManagementType());
        assertEquals(Condition.RfSite, router.getCondition());
        assertFalse(router.isDsrSharedInterface());

        // Instances 2..1 run downwards over host numbers 20..21
        Host comparator = hosts.get(6);
        assertEquals("10.1.3.20", comparator.getIp());
        // Host number and instance number differ: host number 20 is instance 2, written into the
        // name as cmp2.
        assertEquals(20, comparator.getNumber());
        assertEquals(2, comparator.getInstanceNumber());
        assertEquals("cmp2", comparator.getHostname());
        assertTrue(comparator.isDsrSharedInterface());
        assertEquals(ManagementType.FM_CM_PM, comparator.getManagementType());
        // Base Radio #3 has host number 12, so the four base radios take 10 to 13.
        assertEquals(12, hosts.get(4).getNumber());

        List<Host> pool = list(this.siteSubnet.getSubnetHosts(DnsRegistrationType.DynamicPool));
        assertEquals(5, pool.size());
        assertEquals("10.1.3.104", pool.get(4).getIp());
        assertNull(pool.get(4).getHostname());

        // Filtering with RfSite true keeps the Site Router and Base Radios but drops the Prime
        // Site Router and Comparators, and filtering with RfSite false drops the Site Router.
        String rfSiteHosts = list(this.siteSubnet.getSubnetHosts(new ConditionVariable(Condition.RfSite, true))).toString();
        assertTrue(rfSiteHosts, rfSiteHosts.startsWith("[Site Router #1, Base Radio #1,"));
        assertFalse(rfSiteHosts.contains("Prime") || rfSiteHosts.contains("Comparator"));
        assertFalse(list(this.siteSubnet.getSubnetHosts(new ConditionVariable(Condition.RfSite, false)))
                .toString().contains("Site Router"));
    }

    @Test
    public void dynamicHostsByConditions() {

        this.siteSubnet.addConceptVariable(new ConceptVariable(Concept.Zone, 1), new ConceptVariable(Concept.Site, 3));

        // Without a condition only the consoles are listed; Service Laptop appears once RfSite is
        // true.
        assertEquals("[Console #1, Console #2, Console #3]", list(this.siteSubnet.getDynamicSubnetHosts()).toString());

        List<Host> hosts = list(this.siteSubnet.getDynamicSubnetHosts(new ConditionVariable(Condition.RfSite, true)));
        assertEquals("[Console #1, Console #2, Console #3, Service Laptop #1]", hosts.toString());
        Host console = hosts.get(1);
        assertEquals("con2.site3.zone1.ipplan.example", console.getFullyQualifiedDomainName());
        assertEquals(DnsRegistrationType.DynamicPool, console.getDnsRegistrationType());
        // Dynamic hosts have a hostname and domain name but no IP address.
        assertNull(console.getIp());

        // A descending instance range yields each of its instances, downwards
        InstanceRange consoles = this.siteSubnet.getXmlSubnet().getDynamicHosts().getDynamicHost(0).getInterface().getInstanceRange();
        // This edits the parsed XML object directly; the change lasts only for this test because
        // setUp reloads the plan.
        consoles.setStart(3);
        consoles.setEnd(1);
        assertEquals("[Console #3, Console #2, Console #1]", list(this.siteSubnet.getDynamicSubnetHosts()).toString());
    }

    @Test
    public void hostnameFallsBackToNameWithoutSitePartWhileSiteIsUnset() {

        // The fourth subnet needs only Zone to list its hosts; its hostname also uses the site
        // when one is set.
        Subnet core = this.ipPlan.getSubnets().get(3);
        core.addConceptVariable(new ConceptVariable(Concept.Zone, 1));
        // The host reads concept values each time it is asked, so setting Site after the host
        // exists changes its hostname from core1 to core1s4.
        Host host = core.getSubnetHosts(DnsRegistrationType.Static).next();

        assertEquals("core1", host.getHostname());
        core.addConceptVariable(new ConceptVariable(Concept.Site, 4));
        assertEquals("core1s4", host.getHostname());
    }

    @Test
    public void multicastGroupsOfSystemAndTSubBlocks() {

        com.garnera.tnct.xmlipplan.api.generated.MulticastGroupsAll all = this.ipPlan.getXmlIpPlan().getMulticastGroupsAll();
        ConceptVariable zone = new ConceptVariable(Concept.Zone, 2);

        // The boolean selects the TSub block, false here and true below; with zone 2 the group
        // resolves to 239.2.0.1.
        MulticastGroup system = new MulticastGroup(this.ipPlan, all.getMulticastGroups(0).getMulticastGroup(0), false, zone);
        assertEquals("239.2.0.1", system.getIp());
        assertEquals("mcast.zone2.ipplan.example", system.getDomainName());
        assertEquals("tg-audio.mcast.zone2.ipplan.example", system.getFullyQualifiedDomainName());
        assertEquals("ns2.ipplan.example", system.getDnsMaster());

        // The TSub group's domain gains an extra "tsub" label before mcast, yet it shares the
        // zone's DNS master ns2.
        MulticastGroup tsub = new MulticastGroup(this.ipPlan, all.getMulticastGroups(1).getMulticastGroup(0), true, zone);
        assertEquals("239.2.1.1", tsub.getIp());
        assertEquals("tsub-audio.tsub.mcast.zone2.ipplan.example", tsub.getFullyQualifiedDomainName());
        assertEquals("ns2.ipplan.example", tsub.getDnsMaster());
        assertEquals(DnsRegistrationType.Static, tsub.getDnsRegistrationType());

        // Groups of other names but the same resolved FQDN are equal, and so hash alike
        all.getMulticastGroups(0).getMulticastGroup(1).setHostname("tg-audio");
        MulticastGroup sameName = new MulticastGroup(this.ipPlan, all.getMulticastGroups(0).getMulticastGroup(1), false, zone);
        assertEquals(1, new HashSet<MulticastGroup>(Arrays.asList(system, sameName)).size());
    }
}
