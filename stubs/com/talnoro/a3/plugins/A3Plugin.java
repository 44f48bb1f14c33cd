package com.talnoro.a3.plugins;

/**
 * Stand-in for the host program's plug-in base class.
 */
public abstract class A3Plugin {
    public abstract Iterable<A3Extension> getExtensions();

    public abstract Object getInstance(String extensionID);

    public abstract String getDescription();
}
