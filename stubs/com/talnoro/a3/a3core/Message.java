package com.talnoro.a3.a3core;

/**
 * Stand-in for the host program's message header type.
 */
public interface Message {
}
