package com.talnoro.a3.ipsocket.utils;

/**
 * Stand-in for the host program's TCP/IP constants: the connection type combo's two entries.
 */
public class IPConstants {
    public static final String CLIENT_GUI = "TCP Client";
    public static final String SERVER_GUI = "TCP Server";
}
