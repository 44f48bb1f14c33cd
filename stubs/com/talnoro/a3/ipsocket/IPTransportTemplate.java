package com.talnoro.a3.ipsocket;

import com.talnoro.a3.a3core.TransportTemplate;

/**
 * Stand-in for the host program's base template of TCP/IP transports.
 */
public abstract class IPTransportTemplate extends TransportTemplate {
}
