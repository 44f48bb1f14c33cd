package com.talnoro.a3.ipsocket;

import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.ipsocket.server.ReferenceCountedTCPServer;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.config.Config;
import com.talnoro.utils.throwable.GHException;

/**
 * Stand-in for the host program's TCP/IP transport: reads the connection settings that the
 * transport pane saves.
 */
public abstract class IPTransport extends Transport {
    protected String m_hostName;
    protected int m_connectionPort;
    protected String m_packetiserType;
    protected Config m_packetiserConfig;
    protected ReferenceCountedTCPServer m_server;
    protected boolean m_keepAlive;
    protected boolean m_closeOnSend;
    private final boolean m_isServer;

    public IPTransport(Config config) throws GHException {
        m_hostName = config.getString("hostname");
        try {
            m_connectionPort = Integer.parseInt(config.getString("port"));
        } catch (NumberFormatException e) {
            throw new GHException("Invalid port: " + config.getString("port"));
        }
        m_packetiserType = config.getString(A3PacketiserUtils.CONFIG_KEY, A3PacketiserUtils.MATIP_TYPE);
        m_packetiserConfig = config;
        m_server = new ReferenceCountedTCPServer();
        m_keepAlive = Boolean.parseBoolean(config.getString("tcpKeepAlive"));
        m_closeOnSend = Boolean.parseBoolean(config.getString("closeConnectionOnSend"));
        m_isServer = "Server".equals(config.getString("connection"));
    }

    /** @return 1 for a server, 0 for a client */
    public int getConnectionType() {
        return m_isServer ? 1 : 0;
    }
}
