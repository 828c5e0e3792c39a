package com.garnera.tnct.xmlipplan.api;

import com.garnera.tnct.xmlipplan.api.exceptions.InvalidXmlDataException;

final class Tools {

    private Tools() {
    }

    /**
     * Both bounds are included and may be given in either order.
     */
    static boolean inBetween(long bound1, long bound2, long value) {

        return Math.min(bound1, bound2) <= value && value <= Math.max(bound1, bound2);
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    static boolean equals(Object a, Object b) {

        return a == null ? b == null : a.equals(b);
    }

    /**
     * Converts four dot-separated numbers 0..255 to the 32-bit address they
     * stand for; anything else throws InvalidXmlDataException.
     */
    static long ipToLong(String ip) {

        String[] parts = ip.split("\\.", -1);

        if (parts.length != 4) {

            throw new InvalidXmlDataException("Invalid IP address '" + ip + "'");
        }

        long address = 0;

        for (String part: parts) {

            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {

                throw new InvalidXmlDataException("Invalid IP address '" + ip + "'");
            }

            address = address << 8 | Integer.parseInt(part);
        }

        return address;
    }

    /**
     * The dotted form of a 32-bit address, without leading zeros.
     */
    static String longToIp(long address) {

        return (address >> 24 & 255) + "." + (address >> 16 & 255) + "."
                + (address >> 8 & 255) + "." + (address & 255);
    }
}
