package com.talnoro.a3.ipsocket.server;

import com.talnoro.a3.ipsocket.context.IPContext;
import com.talnoro.a3.packetiser.Packetiser;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Stand-in for the host program's connection worker: reads a connection packet by packet on a
 * thread of its own, calls onCompleteMessage for each, and closes the connection at its end.
 */
public class IPTransportWorker {
    private final Packetiser m_packetiser;
    private final IPContext m_context;

    public IPTransportWorker(Packetiser packetiser, IPContext context) {
        m_packetiser = packetiser;
        m_context = context;
    }

    public IPContext getContext() {
        return m_context;
    }

    public void onCompleteMessage(byte[] packet, boolean hadBeenFlushed) {
        m_context.fireOnMessage(packet, null);
    }

    public void start(Socket connection) {
        Thread reader = new Thread(() -> {
            try (connection) {
                InputStream in = connection.getInputStream();
                for (byte[] packet; (packet = m_packetiser.read(in)) != null; ) {
                    onCompleteMessage(packet, false);
                }
            } catch (IOException e) {
                // the connection was closed
            }
        });
        reader.setDaemon(true);
        reader.start();
    }
}
