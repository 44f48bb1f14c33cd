package com.talnoro.a3.ipsocket.context;

import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.ipsocket.server.IPTransportWorker;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.config.Config;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;
import java.net.Socket;

/**
 * Stand-in for the host program's TCP client context: connects to host:port, reads the
 * connection packet by packet on a thread of its own, and writes what is sent.
 */
public class TCPClientContext extends IPContext {
    private final String m_hostName;
    private final int m_port;
    private final String m_packetiserType;
    private final Config m_packetiserConfig;
    private final boolean m_keepAlive;
    private final boolean m_closeOnSend;
    private volatile Socket m_socket;

    public TCPClientContext(String hostName, int connectionPort, String packetiserType,
            Config packetiserConfig, Object unused1, boolean keepAlive, boolean closeOnSend,
            Object unused2, Object unused3) {
        m_hostName = hostName;
        m_port = connectionPort;
        m_packetiserType = packetiserType;
        m_packetiserConfig = packetiserConfig;
        m_keepAlive = keepAlive;
        m_closeOnSend = closeOnSend;
    }

    @Override
    public void start() throws GHException {
        initialise();
    }

    @Override
    public void stop() throws GHException {
        tearDown();
    }

    protected void initialise() throws GHException {
        try {
            m_socket = new Socket(m_hostName, m_port);
            m_socket.setKeepAlive(m_keepAlive);
        } catch (IOException e) {
            throw new GHException("Cannot connect to " + m_hostName + ":" + m_port + ": " + e.getMessage());
        }
        new IPTransportWorker(
                A3PacketiserUtils.getFactoryForAllTypes().create(m_packetiserType, m_packetiserConfig), this) {
            @Override
            public void onCompleteMessage(byte[] packet, boolean hadBeenFlushed) {
                TCPClientContext.this.onCompleteMessage(packet, hadBeenFlushed);
            }
        }.start(m_socket);
    }

    @Override
    protected boolean send(Message header, byte[] payload) throws GHException {
        try {
            m_socket.getOutputStream().write(payload);
        } catch (IOException e) {
            throw new GHException("Cannot send: " + e.getMessage());
        }
        if (m_closeOnSend) {
            tearDown();
        }
        return true;
    }

    public boolean isConnected() {
        return m_socket != null && !m_socket.isClosed();
    }

    /** Delivers a received message to the host. */
    public void onCompleteMessage(byte[] message, boolean hadBeenFlushed) {
        fireOnMessage(message, null);
    }

    protected void tearDown() throws GHException {
        try {
            if (m_socket != null) {
                m_socket.close();
            }
        } catch (IOException e) {
            throw new GHException("Cannot close: " + e.getMessage());
        }
    }
}
