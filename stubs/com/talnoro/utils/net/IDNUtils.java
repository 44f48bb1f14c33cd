package com.talnoro.utils.net;

import java.net.IDN;

/**
 * Stand-in for the host program's IDN helper: java.net.IDN does the work, and null passes through.
 */
public class IDNUtils {
    public static String encodeHost(String host) {
        return host == null ? null : IDN.toASCII(host);
    }

    public static String decodeHost(String host) {
        return host == null ? null : IDN.toUnicode(host);
    }
}
