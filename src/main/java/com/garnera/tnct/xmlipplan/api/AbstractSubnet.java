package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.generated.NumberRange;
import com.garnera.tnct.xmlipplan.api.generated.PatternVariable;
import com.garnera.tnct.xmlipplan.api.generated.PatternVariables;
import com.garnera.tnct.xmlipplan.api.generated.SystemConcept;
import com.garnera.tnct.xmlipplan.api.generated.Variable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * This class is the base class for subnets. It implements the common
 * functionality for all of them.
 * 
 */
abstract class AbstractSubnet {

    /**
     * The plan supplies the concept resolver that every subnet lookup goes through.
     */
    final IpPlan ipPlan;
    final ConceptMap concepts;
    final SubnetResolver subnetResolver;
    private final PatternVariables patternVariables;

    AbstractSubnet(IpPlan ipPlan,
            PatternVariables patternVariables,
            String name,
            ConceptVariable... conceptVariables) {

        this.ipPlan = ipPlan;
        this.concepts = new ConceptMap();
        this.patternVariables = patternVariables;
        // The resolver is handed the same concepts map instance, so values added later through
        // addConceptVariable are visible to it without rebuilding the resolver.
        this.subnetResolver = new SubnetResolver(ipPlan.getConceptResolver(),
                patternVariables,
                concepts,
                name);
        // Runs last, once the map and resolver exist; initial concept values go through the same
        // replace-then-put path as later client calls.
        this.addConceptVariable(conceptVariables);
    }

    ConceptMap getConceptMap() {

        return this.concepts;
    }

    SubnetResolver getSubnetResolver() {

        return this.subnetResolver;
    }

    public IpPlan getIpPlan() {

        return this.ipPlan;
    }

    /**
     * Using this method, clients can override the value of an existing concept
     * or add a concept that was unassigned before.
     * 
     * @param conceptVariables
     * a list of concepts and the corresponding values
     */
    public void addConceptVariable(ConceptVariable... conceptVariables) {

        // Any mapping already held for a concept is removed before putAll, so a new value replaces
        // the old one instead of sitting beside it. A null element fails here with a
        // NullPointerException.
        for (ConceptVariable conceptVar: conceptVariables) {

            if (this.concepts.keySet().contains(conceptVar.getConcept())) {

                this.concepts.keySet().remove(conceptVar.getConcept());
            }
        }

        this.concepts.putAll(conceptVariables);
    }

    /**
     * Returns the concept-variable mappings set so far for this subnet.
     * 
     * @return the set of concept-variable mappings used to evaluate pattern
     * templates
     */
    public Set<ConceptVariable> getConceptVariables() {

        return this.concepts.getConceptVariables();
    }

    /**
     * Use this method to determine which concepts need to be set before
     * evaluating a given pattern template IP address in a subnet. That is, if
     * the template for a network pattern of a particular subnet contains a
     * pattern variable associated to a concept <code>Tunnel</code> then
     * invoking the method on the subnet yields a list containing
     * <code>Concept.Tunnel</code> as an element contained in the returned list.
     * <p/>
     * The following call
     * 
     * <pre>
     * List&lt;Concept&gt; concepts = subnet.getRequiredConcepts();
     * </pre>
     * 
     * may return the following list
     * 
     * <pre>
     * [Site #, Zone #]
     * </pre>
     * 
     * This indicates that in order to evaluate the IP network template pattern
     * and determine the resulting IP network address, <code>Site #</code> and
     * <code>Zone #</code> need to be provided using
     * <code>addConceptVariable</code> method (the concepts <code>Host</code>
     * and <code>Instance</code> are suppressed as they are special concepts).
     * 
     * @return a sorted list of concepts required to evaluate the IP network
     * 
     */
    public List<Concept> getRequiredConcepts() {

        // A set, because several pattern variables can refer to the same concept; each concept is
        // reported once.
        Set<Concept> conceptSet = new HashSet<Concept>();

        ConceptResolver cr = this.ipPlan.getConceptResolver();

        for (int i = 0; i < this.patternVariables.getPatternVariableCount(); i++) {

            PatternVariable pv = this.patternVariables.getPatternVariable(i);

            Variable v = cr.getSystemVariable(pv.getVariableReference());
            SystemConcept sc = cr.getSystemConcept(v.getConceptReference());
            // Derived concepts are mapped to their base concept, so the list names the concept
            // that must actually be set.
            sc = cr.getBasedSystemConcept(sc);

            // Throws InvalidXmlDataException if the base concept name is not a Concept constant.
            Concept c = Concept.parse(sc.getConceptName());

            if (c == Concept.Host || c == Concept.Instance) {

                continue;
            }

            conceptSet.add(c);
        }

        List<Concept> conceptList = new ArrayList<Concept>(conceptSet);
        // Enums sort by declaration order in Concept, not by name.
        Collections.sort(conceptList);

        return conceptList;
    }

    /**
     * 
     * Returns a list of integral intervals (<code>Range</code>s) in which a
     * specific <code>concept</code> is allowed to take values.
     * 
     * @param concept
     * a concept
     * 
     * @return a list of integral intervals giving the allowed range of values
     * for <code>concept</code> in this subnet
     */
    public List<Range> getConceptRanges(Concept concept) {

        if (concept == null) {

            throw new IllegalArgumentException("Invalid concept");
        }

        SystemConcept sc = this.ipPlan.getConceptResolver().getSystemConcept(concept.getXmlRep());
        // The concept is mapped back to the subnet's original concept before its ranges are read.
        sc = this.subnetResolver.getOriginalSystemConcept(sc);

        List<Range> list = new ArrayList<Range>();

        // Now we look for the ranges of 'concept'. if 'concept' refers to
        // another concept, we keep fetching ranges from the latter one until we
        // find something

        while (sc.getNumberRangeCount() == 0) {

            if (sc.getBaseConcept() != null) {

                sc = this.ipPlan.getConceptResolver().getSystemConcept(sc.getBaseConcept());
            }
            else {

                break;
            }
        }

        for (int i = 0; i < sc.getNumberRangeCount(); i++) {

            NumberRange nr = sc.getNumberRange(i);
            // The start and end values are cast to int; values outside int range would wrap.
            list.add(new Range((int) nr.getStart(), (int) nr.getEnd()));
        }

        return list;
    }

    /**
     * <p>
     * Returns an <code>IterableIterator</code>, which implements both
     * <code>Iterator</code> and <code>Iterable</code> interfaces. The returned
     * iterator traverses through a range of integers that have been configured
     * for <code>concept</code>. If <code>concept</code> has more then one range
     * associated to it, then the ranges are traversed in the order returned by
     * <code>getConceptRanges</code>.
     * 
     * @param concept
     * a concept
     * 
     * @return an <code>IterableIterator</code> that traverses over a range of
     * <code>Integer</code>s for <code>concept</code>
     */
    public IterableIterator<Integer> getConceptValues(Concept concept) {

        // The ranges are fetched once, when the iterator is created; later concept changes do not
        // affect it. For example, ranges [1,3] and [7,8] yield 1, 2, 3, 7, 8, with both ends
        // included.
        final List<Range> ranges = this.getConceptRanges(concept);

        return new AbstractIterator<Integer>() {

            // Integer.MIN_VALUE in both fields marks an iterator that has not started; the first
            // hasNext call sets the start.
            private int rangeIndex = Integer.MIN_VALUE;
            private int valueIndex = Integer.MIN_VALUE;

            @Override
            public boolean hasNext() {

                if (ranges.isEmpty()) {

                    return false;
                }

                if (this.rangeIndex == Integer.MIN_VALUE &&
                        this.valueIndex == Integer.MIN_VALUE) {

                    this.rangeIndex = 0;
                    this.valueIndex = ranges.get(this.rangeIndex).getStart();
                }

                // Moving to the next range happens inside hasNext. This way a repeated hasNext
                // call leaves the position unchanged, and next only needs to return and increment
                // valueIndex.
                if (this.valueIndex <= ranges.get(this.rangeIndex).getEnd()) {

                    return true;
                }
                else if (this.rangeIndex + 1 < ranges.size()) {

                    this.valueIndex = ranges.get(++this.rangeIndex).getStart();

                    return true;
                }
                else {

                    return false;
                }
            }

            @Override
            public Integer next() {

                if (this.hasNext()) {

                    return this.valueIndex++;
                }

                throw new NoSuchElementException();
            }
        };
    }
}
