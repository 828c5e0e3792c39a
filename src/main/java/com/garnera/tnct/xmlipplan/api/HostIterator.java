/*
 * Iterates over the static hosts of a subnet, walking its host number ranges in order and yielding
 * one Host per host number. A range is skipped when its DNS registration type differs from
 * dnsType, when its interface name differs from hostDescription, or when its condition reference
 * maps to null or false in conditions; a null filter is ignored. goToNext works out the next
 * position ahead of time: it runs in the constructor and after each next, so hasNext only reads a
 * flag.
 */
package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.generated.HostNumberRange;
import com.garnera.tnct.xmlipplan.api.generated.HostNumbers;
import com.garnera.tnct.xmlipplan.api.generated.InstanceRange;
import com.garnera.tnct.xmlipplan.api.generated.NumberRange;

import java.util.NoSuchElementException;

class HostIterator extends AbstractIterator<Host> {

	private Subnet subnet;
	private DnsRegistrationType dnsType;
	private ConditionMap conditions;
	private String hostDescription;
	private boolean hasNext = false;
	private HostNumbers hostNumbers;
	private int hostNumberRangeIndex;
	/**
	 * Current host number, where 0 means no number has been taken yet; hostNumberRangeIndex names
	 * the range it belongs to.
	 */
	private int hostIndex;

	HostIterator(Subnet subnet, ConditionMap conditions, DnsRegistrationType dnsType, String hostDescription) {
		this.subnet = subnet;
		this.dnsType = dnsType;
		this.conditions = conditions;
		this.hostDescription = hostDescription;
		hostNumberRangeIndex = 0;
		hostNumbers = subnet.getXmlSubnet().getHostNumbers();
		goToNext();
	}

	private boolean shallPassOverHostRange() {
		HostNumberRange range = hostNumbers.getHostNumberRange(hostNumberRangeIndex);
		if (dnsType != null && dnsType != DnsRegistrationType.parse(range.getDnsRegistrationType().value())) {
			return true;
		}
		if (hostDescription != null && (range.getInterface() == null || !range.getInterface().getInterfaceName().equals(hostDescription))) {
			return true;
		}
		if (conditions == null) {
			return false;
		}
		String conditionRef = range.getConditionReference();
		if (conditionRef != null) {
			Boolean value = conditions.get(Condition.parse(conditionRef));
			return value == null || !value;
		}
		return false;
	}

	private int getHostNumberRangeCount() {
			return hostNumbers.getHostNumberRangeCount();
	}

	private void goToNext() {
		// Leading filtered ranges are skipped here only before the first host is taken; later
		// range changes happen in the branch below.
		while (hostIndex == 0 && hostNumberRangeIndex < getHostNumberRangeCount() && shallPassOverHostRange()) {
			hostNumberRangeIndex++;
		}
		if (hostNumberRangeIndex < getHostNumberRangeCount()) {
			NumberRange currentRange = hostNumbers.getHostNumberRange(hostNumberRangeIndex).getNumberRange();
			if (hostIndex == 0) {
				hostIndex = (int) currentRange.getStart();
				hasNext = true;
			} else {
				// Advances within the current range while the next number is still inside it, so
				// range 10..12 yields 10, 11 and 12.
				if (hostIndex + 1 <= currentRange.getEnd()) {
					hostIndex++;
					hasNext = true;
				} else {
					// Otherwise moves to the next range that passes the filters and starts at its
					// first number; if none remains, iteration ends.
					if ((hostNumberRangeIndex + 1) < getHostNumberRangeCount()) {
						hostNumberRangeIndex++;
						while (hostNumberRangeIndex < getHostNumberRangeCount() && shallPassOverHostRange()) {
							hostNumberRangeIndex++;
						}
						if (hostNumberRangeIndex < getHostNumberRangeCount()) {
							currentRange = hostNumbers.getHostNumberRange(hostNumberRangeIndex).getNumberRange();
							hostIndex = (int) currentRange.getStart();
							hasNext = true;
						} else {
							hasNext = false;
						}
					} else {
						hasNext = false;
					}
				}
			}
		}
	}

	@Override
	public boolean hasNext() {
		return hasNext;
	}

	@Override
	public Host next() {
		if (hasNext()) {
			HostNumberRange currentRange = hostNumbers.getHostNumberRange(hostNumberRangeIndex);
			int instanceIndex = 0;
			if (currentRange.getInterface() != null) {
				InstanceRange instanceRange = currentRange.getInterface().getInstanceRange();
				// Maps the host number to an instance: number range 10..12 with instances 1..3
				// turns host 11 into instance 1 + 11 - 10 = 2.
				if (instanceRange.getStart() <= instanceRange.getEnd()){
					instanceIndex = (int) (instanceRange.getStart() + hostIndex - currentRange.getNumberRange().getStart());
				}
				else{
					instanceIndex = (int) (instanceRange.getStart() - hostIndex + currentRange.getNumberRange().getStart());
				}
			} else {
				// Without an interface instances start at 1, so host 11 of range 10..12 gets
				// instance 2.
				instanceIndex = (int)(hostIndex - currentRange.getNumberRange().getStart() + 1);
			}
			Host host = new Host(subnet, currentRange, instanceIndex);
			// The host is built before advancing because goToNext changes the indexes it reads.
			goToNext();
			return host;
		}
		throw new NoSuchElementException();
	}

}
