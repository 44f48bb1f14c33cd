package com.talnoro.utils.throwable;

/**
 * Stand-in for the host program's exception class, with only what the plug-in uses.
 */
public class GHException extends Exception {
    public GHException(String message) {
        super(message);
    }
}
