package com.talnoro.a3.ipsocket.gui;

import com.talnoro.a3.a3core.A3GUIFactory;

/**
 * Stand-in for the host program's base GUI factory of TCP/IP transports.
 */
public abstract class IPGUIFactory extends A3GUIFactory {
}
