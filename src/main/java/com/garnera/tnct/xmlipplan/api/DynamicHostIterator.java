package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.generated.DynamicHost;
import com.garnera.tnct.xmlipplan.api.generated.DynamicHosts;
import com.garnera.tnct.xmlipplan.api.generated.InstanceRange;
import com.garnera.tnct.xmlipplan.api.generated.Interface;

import java.util.NoSuchElementException;

/**
 * Yields one Host per instance number of each dynamic-host entry that is not skipped, in document
 * order. It looks ahead: after each step the indices already point at the next host, and hasNext
 * reports the precomputed result.
 */
class DynamicHostIterator extends AbstractIterator<Host> {

    // The owner subnet
    private Subnet subnet;

    // The conditions known so far for the subnet
    private ConditionMap conditions;

    // Only hosts whose interface name equals this value are generated in the
    // iterator
    private String hostDescription;

    private boolean hasNext = false;

    private DynamicHosts dynamicArray;
    private int hostNumberRangeIndex;
    /**
     * 0 serves as the marker that no instance of the current entry has been taken yet.
     */
    private int instanceIndex;

    DynamicHostIterator(Subnet subnet, ConditionMap conditions, String hostDescription) {

        this.subnet = subnet;
        this.conditions = conditions;
        this.hostDescription = hostDescription;

        this.hostNumberRangeIndex = 0;

        // Without a dynamic-hosts element, dynamicArray stays null and the iterator is empty from
        // the start.
        if (subnet.getXmlSubnet().getDynamicHosts() != null) {

            this.dynamicArray = subnet.getXmlSubnet().getDynamicHosts();

            // We avoid executing this.goToNext() if dynamicArray is null for
            // the first time
            this.goToNext();
        }
        else {

            this.hasNext = false;
        }
    }

    /**
     * An entry is skipped when a description filter is set and the entry has no interface or a
     * different interface name. It is also skipped when its condition is unknown in the map or
     * false. Entries without a condition reference are always kept.
     */
    private boolean shallPassOverHostRange() {

        DynamicHost dynamicHost = this.dynamicArray.getDynamicHost(this.hostNumberRangeIndex);

        Interface iface = dynamicHost.getInterface();

        if (this.hostDescription != null) {

            if (iface == null || !iface.getInterfaceName().equals(this.hostDescription)) {

                return true;
            }
        }

        String conditionRef = dynamicHost.getConditionReference();

        if (conditionRef != null) {

            boolean retValue = true;
            // Condition.parse throws for a reference it does not know, rather than skipping the
            // entry.
            Boolean value = this.conditions.get(Condition.parse(conditionRef));

            if (value != null) {

                // Returned value could be true or false
                retValue &= value;
            }
            else {

                retValue &= false;
            }

            return !retValue;
        }

        return false;
    }

    private int getArrayLength() {

        return this.dynamicArray.getDynamicHostCount();
    }

    private void goToNext() {

        // Skipping happens only while instanceIndex is 0, that is, when positioning at the start.
        // Mid-range advances go through the branches below.
        while (this.instanceIndex == 0 &&
                this.hostNumberRangeIndex < this.getArrayLength() &&
                this.shallPassOverHostRange()) {

            this.hostNumberRangeIndex++;
        }

        if (this.hostNumberRangeIndex < this.getArrayLength()) {

            DynamicHost dynamicHost = this.dynamicArray.getDynamicHost(this.hostNumberRangeIndex);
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

            if (this.hostNumberRangeIndex + 1 < this.getArrayLength()) {

                // Once the current range is exhausted, this moves to the next entry and skips
                // filtered ones again before taking its start.
                this.hostNumberRangeIndex++;

                while (this.hostNumberRangeIndex < this.getArrayLength() &&
                        this.shallPassOverHostRange()) {

                    this.hostNumberRangeIndex++;
                }

                if (this.hostNumberRangeIndex < this.getArrayLength()) {

                    dynamicHost = this.dynamicArray.getDynamicHost(this.hostNumberRangeIndex);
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

            // The host is built from the current indices before goToNext moves them on.
            Host host = new Host(this.subnet,
                    this.dynamicArray.getDynamicHost(this.hostNumberRangeIndex),
                    this.instanceIndex);

            this.goToNext();

            return host;
        }

        throw new NoSuchElementException();
    }
}
