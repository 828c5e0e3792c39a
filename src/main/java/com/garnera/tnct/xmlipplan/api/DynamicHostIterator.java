/*
 * Yields one Host per instance number for each dynamic host defined in a subnet's XML, skipping
 * dynamic hosts that fail its filters. The iterator looks one step ahead: the constructor and each
 * next call run goToNext, which moves dynamicHostIndex and instanceIndex to the following position
 * and sets hasNext, so hasNext only reads the flag. A dynamic host is kept when its interface name
 * matches the requested description (if one is given) and, when it names a condition, that
 * condition maps to true in the supplied condition map.
 */
package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.generated.DynamicHost;
import com.garnera.tnct.xmlipplan.api.generated.DynamicHosts;
import com.garnera.tnct.xmlipplan.api.generated.InstanceRange;
import com.garnera.tnct.xmlipplan.api.generated.Interface;

import java.util.NoSuchElementException;

class DynamicHostIterator extends AbstractIterator<Host> {

    // The owner subnet
    private Subnet subnet;

    // The conditions known so far for the subnet
    private ConditionMap conditions;

    // Only hosts whose interface name equals this value are generated in the
    // iterator
    private String hostDescription;

    /**
     * Look-ahead flag; stays false when no dynamic host passes the filters.
     */
    private boolean hasNext = false;

    private DynamicHosts dynamicHosts;
    private int dynamicHostIndex;
    /**
     * Current instance number within the current range; 0 means no range has been entered yet,
     * which goToNext uses to pick the first range's start.
     */
    private int instanceIndex;

    DynamicHostIterator(Subnet subnet, ConditionMap conditions, String hostDescription) {

        this.subnet = subnet;
        this.conditions = conditions;
        this.hostDescription = hostDescription;

        this.dynamicHostIndex = 0;

        // Without a dynamic-hosts element, dynamicHosts stays null and the iterator is empty from
        // the start.
        if (subnet.getXmlSubnet().getDynamicHosts() != null) {

            this.dynamicHosts = subnet.getXmlSubnet().getDynamicHosts();

            // We avoid executing this.goToNext() if dynamicHosts is null for
            // the first time
            this.goToNext();
        }
        else {

            this.hasNext = false;
        }
    }

    /**
     * True means skip: a non-null description requires an interface with that exact name, and a
     * condition reference that is absent from the map or mapped to false also skips the host; an
     * unknown condition label throws from Condition.parse.
     */
    private boolean shallPassOverHostRange() {

        DynamicHost dynamicHost = this.dynamicHosts.getDynamicHost(this.dynamicHostIndex);

        Interface iface = dynamicHost.getInterface();

        if (this.hostDescription != null) {

            if (iface == null || !iface.getInterfaceName().equals(this.hostDescription)) {

                return true;
            }
        }

        String conditionRef = dynamicHost.getConditionReference();

        if (conditionRef != null) {

            Boolean value = this.conditions.get(Condition.parse(conditionRef));

            return value == null || !value;
        }

        return false;
    }

    private int getDynamicHostCount() {

        return this.dynamicHosts.getDynamicHostCount();
    }

    private void goToNext() {

        // This skip scan only runs before the first instance has been produced.
        while (this.instanceIndex == 0 &&
                this.dynamicHostIndex < this.getDynamicHostCount() &&
                this.shallPassOverHostRange()) {

            this.dynamicHostIndex++;
        }

        if (this.dynamicHostIndex < this.getDynamicHostCount()) {

            DynamicHost dynamicHost = this.dynamicHosts.getDynamicHost(this.dynamicHostIndex);
            InstanceRange currentRange = dynamicHost.getInterface().getInstanceRange();

            if (this.instanceIndex == 0) {

                this.instanceIndex = (int) currentRange.getStart();
                this.hasNext = true;

                return;
            }

            // The range end is inclusive and may lie below the start: a range 5..7 produces
            // instances 5, 6 and 7, a range 7..5 produces 7, 6 and 5.
            if (this.instanceIndex != currentRange.getEnd()) {

                this.instanceIndex += currentRange.getStart() <= currentRange.getEnd() ? 1 : -1;
                this.hasNext = true;

                return;
            }

            // The current range is used up, so look for the next kept dynamic host and restart at
            // its range start; if none is left, hasNext becomes false and a later next throws
            // NoSuchElementException.
            if (this.dynamicHostIndex + 1 < this.getDynamicHostCount()) {

                this.dynamicHostIndex++;

                while (this.dynamicHostIndex < this.getDynamicHostCount() &&
                        this.shallPassOverHostRange()) {

                    this.dynamicHostIndex++;
                }

                if (this.dynamicHostIndex < this.getDynamicHostCount()) {

                    dynamicHost = this.dynamicHosts.getDynamicHost(this.dynamicHostIndex);
                    currentRange = dynamicHost.getInterface().getInstanceRange();
                    this.instanceIndex = (int) currentRange.getStart();
                    this.hasNext = true;
                }
                else {

                    this.hasNext = false;
                }
            }
            else {

                this.hasNext = false;
            }
        }
    }

    @Override
    public boolean hasNext() {

        return this.hasNext;
    }

    @Override
    public Host next() {

        if (this.hasNext()) {

            Host host = new Host(this.subnet,
                    this.dynamicHosts.getDynamicHost(this.dynamicHostIndex),
                    this.instanceIndex);

            // The Host is built before advancing, so it gets the indexes that hasNext reported.
            this.goToNext();

            return host;
        }

        throw new NoSuchElementException();
    }
}
