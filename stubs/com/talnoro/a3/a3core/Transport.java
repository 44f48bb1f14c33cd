package com.talnoro.a3.a3core;

import com.talnoro.utils.throwable.GHException;

/**
 * Stand-in for the host program's transport: what a template creates from a config.
 */
public abstract class Transport {
    public abstract TransportContext createTransportContext(TransportContext.Mode mode) throws GHException;
}
