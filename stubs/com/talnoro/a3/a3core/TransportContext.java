package com.talnoro.a3.a3core;

import com.talnoro.utils.throwable.GHException;

/**
 * Stand-in for the host program's transport context, in its smallest lifecycle: start, publish,
 * stop, and one listener that hears what the context delivers.
 */
public abstract class TransportContext {
    public enum Mode { DEFAULT }

    public interface Listener {
        void onMessage(byte[] message);

        void onDataError(String error, byte[] data);
    }

    protected Listener m_listener;

    public void setListener(Listener listener) {
        m_listener = listener;
    }

    public abstract void start() throws GHException;

    public abstract void publish(Message header, byte[] payload) throws GHException;

    public abstract void stop() throws GHException;
}
