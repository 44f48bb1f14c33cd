package com.talnoro.a3.packetiser;

import com.talnoro.config.Config;

/**
 * Stand-in for the host program's packetiser registry. It knows one type, which cuts the stream
 * by the MATIP header.
 */
public class A3PacketiserUtils {
    /** The config key under which the packetiser type is saved. */
    public static final String CONFIG_KEY = "packetiser";
    public static final String MATIP_TYPE = "MATIP";

    public static A3PacketiserUtils getFactoryForAllTypes() {
        return new A3PacketiserUtils();
    }

    public Packetiser create(String type, Config savedState) {
        if (!MATIP_TYPE.equals(type)) {
            throw new IllegalArgumentException("Unknown packetiser type: " + type);
        }
        return new Packetiser();
    }
}
