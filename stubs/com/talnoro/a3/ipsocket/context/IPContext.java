package com.talnoro.a3.ipsocket.context;

import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.utils.throwable.GHException;

/**
 * Stand-in for the host program's TCP/IP context: publish reaches send, and what the context
 * receives goes to the host's listener.
 */
public abstract class IPContext extends TransportContext {
    @Override
    public void publish(Message header, byte[] payload) throws GHException {
        send(header, payload);
    }

    protected abstract boolean send(Message header, byte[] payload) throws GHException;

    public void fireOnMessage(byte[] message, Message header) {
        m_listener.onMessage(message);
    }

    public void fireOnDataError(String error, byte[] data) {
        m_listener.onDataError(error, data);
    }
}
