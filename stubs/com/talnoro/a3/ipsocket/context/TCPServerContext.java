/*
 * Keeps the listener settings given at construction, starts and stops the shared server with them,
 * and writes each send payload raw to the last accepted socket, closing that socket afterwards
 * when closeOnSend was set.
 */
package com.talnoro.a3.ipsocket.context;

import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.ipsocket.server.IPTransportWorker;
import com.talnoro.a3.ipsocket.server.ReferenceCountedTCPServer;
import com.talnoro.config.Config;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;
import java.net.Socket;

/**
 * Stand-in for the host program's TCP server context: the server hands each accepted connection
 * to this context's worker, and send writes to the newest connected client.
 */
public abstract class TCPServerContext extends IPContext {
    private final String m_hostName;
    private final int m_port;
    private final String m_packetiserType;
    private final Config m_packetiserConfig;
    private final ReferenceCountedTCPServer m_server;
    private final boolean m_closeOnSend;
    private volatile Socket m_client;

    public TCPServerContext(String hostName, int connectionPort, String packetiserType,
            Config packetiserConfig, Object unused1, ReferenceCountedTCPServer server,
            boolean closeOnSend, Object unused2, Object unused3) {
        m_hostName = hostName;
        m_port = connectionPort;
        m_packetiserType = packetiserType;
        m_packetiserConfig = packetiserConfig;
        m_server = server;
        m_closeOnSend = closeOnSend;
    }

    public abstract IPTransportWorker getTransportWorker();

    public String getPacketiserType() {
        return m_packetiserType;
    }

    public Config savePacketiserState() {
        return m_packetiserConfig;
    }

    public void setClient(Socket client) {
        m_client = client;
    }

    @Override
    public void start() throws GHException {
        m_server.start(m_hostName, m_port, this);
    }

    @Override
    public void stop() throws GHException {
        try {
            m_server.stop();
            if (m_client != null) {
                m_client.close();
            }
        } catch (IOException e) {
            throw new GHException("Cannot close: " + e.getMessage());
        }
    }

    @Override
    protected boolean send(Message header, byte[] payload) throws GHException {
        Socket client = m_client;
        if (client == null) {
            throw new GHException("No client is connected");
        }
        try {
            client.getOutputStream().write(payload);
            if (m_closeOnSend) {
                client.close();
            }
        } catch (IOException e) {
            throw new GHException("Cannot send: " + e.getMessage());
        }
        return true;
    }
}
