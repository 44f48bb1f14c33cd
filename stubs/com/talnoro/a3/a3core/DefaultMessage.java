package com.talnoro.a3.a3core;

/**
 * Stand-in for the host program's empty message header.
 */
public class DefaultMessage implements Message {
}
