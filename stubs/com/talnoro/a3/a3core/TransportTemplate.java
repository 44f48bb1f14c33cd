package com.talnoro.a3.a3core;

import com.talnoro.config.Config;
import com.talnoro.utils.throwable.GHException;

/**
 * Stand-in for the host program's transport template: the extension that creates transports.
 */
public abstract class TransportTemplate {
    public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3core.transportTemplate";

    public abstract String getName();

    public abstract Transport create(Config config) throws GHException;

    public abstract String getTransportDescription();

    public abstract String getPhysicalName();

    public abstract String getLogicalName();

    public abstract String getLogicalTransportDescription();
}
