/*
 * Loads examples/ipplan.xml before each test and checks IpPlan's public lookups against the values
 * that plan holds: the subnet list, host lookups by IP and FQDN, multicast lookups in both blocks,
 * and subnet lookup by address. It also checks the null results for text that matches no pattern
 * or falls outside a concept's ranges. A temporary folder holds a malformed plan to check that
 * parser errors surface as IOException.
 */
package com.garnera.tnct.xmlipplan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loading a plan and the lookups by IP address and FQDN, on examples/ipplan.xml.
 */
public class IpPlanTest {

    static final String PLAN = "examples/ipplan.xml";

    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private IpPlan ipPlan;

    @Before
    public void setUp() throws IOException {

        this.ipPlan = new IpPlan(new File(PLAN));
    }

    @Test
    public void loadsPlanFromFileOrPathAndListsSubnets() throws IOException {

        // Subnet.toString returns the name, so the list prints the subnet names in document order.
        String names = "[Repeater/HPD and IP Simulcast Prime Site Subnet, Repeater/HPD Site Subnet (TSub only), "
                + "IP Simulcast Subsite Subnet, Zone Core Subnet]";
        assertEquals(names, this.ipPlan.getSubnets().toString());
        assertEquals(names, new IpPlan(PLAN).getSubnets().toString());
    }

    @Test
    public void fileThatIsNoValidPlanGivesIOExceptionWithParserMessage() throws IOException {

        File file = this.folder.newFile("plan.xml");
        Writer writer = new FileWriter(file);
        // The document has no SystemConcepts element, so unmarshalling fails and the constructor
        // rethrows with the parser's message, which should name that element.
        writer.write("<IpPlan><Subnets/></IpPlan>");
        writer.close();

        try {
            new IpPlan(file);
            fail();
        }
        catch (IOException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("'SystemConcepts'"));
        }
    }

    @Test
    public void hostIpGivesEveryHostWithThatAddress() {

        // Two hosts under different conditions share this address; ALL_CONDITIONS lets the ranges
        // of both conditions be listed.
        List<Host> hosts = this.ipPlan.getListOfHostsByIp("10.1.3.1");

        assertEquals("[Site Router #1, Prime Site Router #1]", hosts.toString());
        assertEquals(Condition.RfSite, hosts.get(0).getCondition());
        assertEquals(Condition.SimulcastPrime, hosts.get(1).getCondition());
        assertEquals("prtr1.site3.zone1.ipplan.example", hosts.get(1).getFullyQualifiedDomainName());
        String concepts = hosts.get(1).getSubnet().getConceptVariables().toString();
        // Concept variables are listed in Concept order, and Host and Instance are removed when
        // the subnet is read, so Zone and Site come last.
        assertTrue(concepts, concepts.endsWith("Zone # = 1, Site # = 3]"));
    }

    @Test
    public void hostFqdnGivesStaticAndDynamicHosts() {

        List<Host> hosts = this.ipPlan.getListOfHostsByFullyQualifiedDomainName("br2.site3.zone1.ipplan.example");
        assertEquals("[Base Radio #2]", hosts.toString());
        assertEquals("10.1.3.11", hosts.get(0).getIp());

        // The upper-case CON2 checks that the FQDN comparison ignores case.
        hosts = this.ipPlan.getListOfHostsByFullyQualifiedDomainName("CON2.site3.zone1.ipplan.example");
        assertEquals("[Console #2]", hosts.toString());
        assertTrue(hosts.get(0).isDynamicHost());
        hosts.get(0).getFullyQualifiedDomainName();
        // a dynamic host has no host number: no static host's Host value is left in its subnet
        assertEquals("[Instance # = 2, Zone # = 1, Site # = 3]", hosts.get(0).getSubnet().getConceptVariables().toString());

        // core{I}s{SSS} without a site value: the name that Host falls back to
        assertEquals("10.1.250.2",
                this.ipPlan.getListOfHostsByFullyQualifiedDomainName("core2.zone1.ipplan.example").get(0).getIp());
        // With s7 the full pattern core{I}s{SSS} matches rather than the stripped one, and the
        // name still leads to the one core router.
        assertEquals("[Core Router #2]",
                this.ipPlan.getListOfHostsByFullyQualifiedDomainName("core2s7.zone1.ipplan.example").toString());
    }

    @Test
    public void multicastIpAndFqdnGiveGroupOfEitherBlock() {

        // The group's IP pattern reads zone 2 from the address, and that value then fills the
        // group's domain name.
        MulticastGroup group = this.ipPlan.getMulticastGroupByIp("239.2.0.2");
        assertEquals("Site Control", group.getDescription());
        assertEquals("site-control.mcast.zone2.ipplan.example", group.getFullyQualifiedDomainName());

        group = this.ipPlan.getMulticastGroupByIp("239.2.1.1");
        assertEquals("TSub Audio", group.getDescription());
        // Index 1 is the second MulticastGroups block, which IpPlan treats as the TSub block.
        assertEquals(1, group.getGroupIndex());

        group = this.ipPlan.getMulticastGroupByFullyQualifiedDomainName("tg-audio.mcast.zone3.ipplan.example");
        assertEquals("239.3.0.1", group.getIp());

        group = this.ipPlan.getMulticastGroupByFullyQualifiedDomainName("tsub-audio.tsub.mcast.zone1.ipplan.example");
        assertEquals("239.1.1.1", group.getIp());
        // Only the zone is read from the name, so it is the group's one concept value.
        assertEquals("[Zone # = 1]", group.getConceptVariables().toString());
    }

    @Test
    public void addressInsideSubnetGivesSubnetWithConceptValues() {

        List<Subnet> subnets = this.ipPlan.getListOfSubnetsByIp("10.21.23.77");

        assertEquals(1, subnets.size());
        Subnet subnet = subnets.get(0);
        assertEquals("IP Simulcast Subsite Subnet", subnet.getName());
        assertEquals("[Zone # = 1, Prime Site # = 2, IP Subsite # = 3]", subnet.getConceptVariables().toString());
        assertEquals("10.21.23.0", subnet.getNetworkAddress());
        assertEquals("255.255.255.0", subnet.getMask());
        assertEquals("10.21.23.255", subnet.getBroadcast());
    }

    @Test
    public void textThatMatchesNothingOrValueOutsideRangesGivesNull() {

        assertNull(this.ipPlan.getListOfHostsByIp("10.1.3.50"));
        assertNull(this.ipPlan.getListOfHostsByFullyQualifiedDomainName("rtr1.site3.zone1.other.example"));
        assertNull(this.ipPlan.getMulticastGroupByIp("239.1.0.9"));
        assertNull(this.ipPlan.getMulticastGroupByFullyQualifiedDomainName("nothing.example"));
        assertNull(this.ipPlan.getListOfSubnetsByIp("192.168.1.1"));

        // Repeater sites are 1 to 6 and zones 1 to 3
        assertNull(this.ipPlan.getListOfSubnetsByIp("10.1.7.1"));
        // Zone 4 lies outside the zone range, so readSubnet rejects the subnet before any host is
        // checked.
        assertNull(this.ipPlan.getListOfHostsByIp("10.4.3.1"));
        assertNull(this.ipPlan.getListOfHostsByFullyQualifiedDomainName("rtr1.site7.zone1.ipplan.example"));
        // An address whose values are inside the ranges still finds its host.
        assertEquals("[Core Router #1]", this.ipPlan.getListOfHostsByIp("10.1.250.1").toString());
    }
}
