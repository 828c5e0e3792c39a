/*
 * Tests SubnetResolver on the first subnet of the sample plan. They check that placeholders are
 * filled with unpadded concept values and that derived concepts fill and range through their base
 * concept. They also check that resolved IP addresses must be four numbers of at most 255, and
 * that values can be read back out of a filled string. setUp builds a fresh IpPlan for each test,
 * so values added to the subnet's concept map never carry over from one test to the next.
 */
package com.garnera.tnct.xmlipplan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.garnera.tnct.xmlipplan.api.exceptions.InvalidXmlDataException;
import com.garnera.tnct.xmlipplan.api.generated.SystemConcept;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules under the jobs: filling patterns, reading them back, base and derived concepts and the
 * IP address check.
 */
public class SubnetResolverTest {

    private IpPlan ipPlan;
    private Subnet subnet;
    private SubnetResolver resolver;

    @Before
    public void setUp() throws IOException {

        this.ipPlan = new IpPlan(IpPlanTest.PLAN);
        // {ZZ} Zone, {SSS} Repeater Site # (based on Site #), {HHH} Host, {I} Instance
        this.subnet = this.ipPlan.getSubnets().get(0);
        this.resolver = this.subnet.getSubnetResolver();
    }

    @Test
    public void fillsOnlyPlaceholdersInTextWithUnpaddedValues() {

        // With Zone set to 7, each {ZZ} becomes "7" with no zero padding, while {X} stays as
        // written.
        this.subnet.getConceptMap().add(Concept.Zone, 7);

        assertEquals("z7-7.{X}", this.resolver.fillWithConceptValues("z{ZZ}-{ZZ}.{X}"));
        assertEquals("plain", this.resolver.fillWithConceptValues("plain"));
        // {DZ} is a DNS master placeholder, filled only from the extra pattern variables
        assertEquals("ns7",
                this.resolver.fillWithConceptValues("ns{DZ}", this.ipPlan.getXmlIpPlan().getDnsMasters().getPatternVariables()));
    }

    @Test
    public void derivedConceptsFillAndRangeThroughTheirBase() {

        ConceptResolver concepts = this.ipPlan.getConceptResolver();
        SystemConcept site = concepts.getSystemConcept("Site #");
        SystemConcept repeaterSite = concepts.getSystemConcept("Repeater Site #");

        // getBasedSystemConcept maps the derived Repeater Site # to Site #, and it maps a base
        // concept to itself.
        assertSame(site, concepts.getBasedSystemConcept(repeaterSite));
        assertSame(site, concepts.getBasedSystemConcept(site));
        // The first subnet uses Repeater Site #, so asking it for the original of Site # returns
        // the derived concept, while the second subnet returns Site # unchanged.
        assertSame(repeaterSite, this.resolver.getOriginalSystemConcept(site));
        assertSame(site, this.ipPlan.getSubnets().get(1).getSubnetResolver().getOriginalSystemConcept(site));

        // The value is stored under Concept.Site, yet it fills {SSS}, the placeholder of the
        // derived concept.
        this.subnet.getConceptMap().add(Concept.Site, 4);
        assertEquals("site4", this.resolver.fillWithConceptValues("site{SSS}"));

        try {
            // An unknown variable name must throw InvalidXmlDataException rather than return a
            // value.
            concepts.getSystemVariable("NoSuchVariable");
            fail();
        }
        catch (InvalidXmlDataException ex) {
            // expected
        }
    }

    @Test
    public void ipAddressMustBeFourNumbersUpTo255() {

        this.subnet.addConceptVariable(new ConceptVariable(Concept.Zone, 1), new ConceptVariable(Concept.Site, 3));
        this.subnet.getConceptMap().add(Concept.Host, 5);

        // Each octet is read as a number, so "010" becomes 10 and "005" becomes 5; with true as
        // the second argument, the host octet is written as 0, giving the network address
        // 10.1.3.0.
        assertEquals("10.1.3.5", this.resolver.resolveIpAddress("010.{ZZ}.{SSS}.00{HHH}", false));
        assertEquals("10.1.3.0", this.resolver.resolveIpAddress("10.{ZZ}.{SSS}.{HHH}", true));

        // Host 256 is above 255, and the loop's other patterns have only three octets or a
        // non-numeric octet; each of the three must throw.
        this.subnet.getConceptMap().add(Concept.Host, 256);
        for (String pattern: new String[] {"10.{ZZ}.{SSS}.{HHH}", "10.{ZZ}.{SSS}", "10.{ZZ}.{SSS}.x"}) {
            try {
                this.resolver.resolveIpAddress(pattern, false);
                fail(pattern);
            }
            catch (InvalidXmlDataException ex) {
                // expected
            }
        }
    }

    @Test
    public void readsValuesBackByBaseConcept() {

        ConceptMap values = this.resolver.readConceptValues("10.{ZZ}.{SSS}.{HHH}", "10.2.5.17");
        assertEquals("[Host # = 17, Zone # = 2, Site # = 5]", values.getConceptVariables().toString());

        // Literal text matches regardless of case, since "Z" matches "z" and "example" matches
        // "EXAMPLE".
        assertEquals("{Zone=1}", this.resolver.readConceptValues("Z{ZZ}.example", "z1.EXAMPLE").toString());
        // Adjacent placeholders with no separator still split, so "13" gives Zone 1 and Site 3.
        assertEquals("{Zone=1, Site=3}", this.resolver.readConceptValues("{ZZ}{SSS}", "13").toString());
        // Null is returned on a mismatch: here the same placeholder has two different values, and
        // below a non-number stands in an octet or there is an extra octet.
        assertNull(this.resolver.readConceptValues("{ZZ}-{ZZ}", "1-2"));
        assertNull(this.resolver.readConceptValues("10.{ZZ}.0.1", "10.x.0.1"));
        assertNull(this.resolver.readConceptValues("10.{ZZ}.0.1", "10.1.0.1.2"));
    }
}
