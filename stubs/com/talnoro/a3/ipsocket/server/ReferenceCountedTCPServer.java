package com.talnoro.a3.ipsocket.server;

import com.talnoro.a3.ipsocket.context.TCPServerContext;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the host program's TCP listener: listens on the port (on loopback when no host is
 * given) and hands each accepted connection to the context's transport worker.
 */
public class ReferenceCountedTCPServer {
    private ServerSocket m_socket;

    public void start(String hostName, int port, TCPServerContext context) throws GHException {
        try {
            m_socket = new ServerSocket(port, 50, InetAddress.getByName(hostName));
        } catch (IOException e) {
            throw new GHException("Cannot listen on port " + port + ": " + e.getMessage());
        }
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket client = m_socket.accept();
                    context.setClient(client);
                    context.getTransportWorker().start(client);
                }
            } catch (IOException e) {
                // the listening socket was closed by stop
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        m_socket.close();
    }
}
