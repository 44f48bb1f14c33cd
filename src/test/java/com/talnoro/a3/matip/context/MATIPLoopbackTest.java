/*
 * Runs the transport end to end over loopback TCP. Each test builds contexts from key=value
 * settings through MATIPTransportTemplate, starts them on a port found free just before, and takes
 * what they deliver from blocking queues. Some tests pair a client and a server of the plug-in.
 * Others put a plain ServerSocket in the server's place, to read the raw frames the client writes
 * and to write frames back to it. The @After hook stops each context that start recorded, so a
 * failed assertion leaves no context running into the next test.
 */
package com.talnoro.a3.matip.context;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talnoro.a3.a3core.DefaultMessage;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.a3.host.HostStart;
import com.talnoro.a3.ipsocket.context.TCPClientContext;
import com.talnoro.a3.matip.MATIPTransportTemplate;
import com.talnoro.config.Config;
import com.talnoro.utils.throwable.GHException;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A client and a server of the plug-in, made by MATIPTransportTemplate from configs, on loopback.
 */
public class MATIPLoopbackTest {
    /**
     * Every context that start made, in order, for stopAll to stop.
     */
    private final List<TransportContext> m_contexts = new ArrayList<TransportContext>();
    private int m_port;

    /**
     * Collects deliveries on thread-safe queues, because the listener may be called on another
     * thread than the one the test waits on.
     */
    static class Received implements TransportContext.Listener {
        final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();
        final BlockingQueue<String> errors = new LinkedBlockingQueue<String>();

        public void onMessage(byte[] message) {
            messages.add(new String(message));
        }

        public void onDataError(String error, byte[] data) {
            errors.add(error);
        }

        static String next(BlockingQueue<String> queue) throws InterruptedException {
            // Waiting at most five seconds makes a missing delivery fail with "nothing delivered",
            // well inside the 20-second test timeout, instead of hanging.
            String item = queue.poll(5, TimeUnit.SECONDS);
            assertNotNull("nothing delivered", item);
            return item;
        }
    }

    @Before
    public void choosePort() throws Exception {
        // Binding port 0 lets the system choose a free port. The socket is closed at once so that
        // the contexts can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            m_port = free.getLocalPort();
        }
    }

    @After
    public void stopAll() throws Exception {
        for (TransportContext context : m_contexts) {
            context.stop();
        }
    }

    /**
     * The settings go in first and the port after, so a port given among the settings is replaced
     * by the free one.
     */
    private TransportContext start(Received received, String... settings) throws Exception {
        Config config = HostStart.configFrom(settings);
        config.set("port", String.valueOf(m_port));
        TransportContext context = new MATIPTransportTemplate().create(config)
                .createTransportContext(TransportContext.Mode.DEFAULT);
        // The listener is set before start, so a message delivered just after connecting, such as
        // a refusal, has somewhere to go.
        context.setListener(received);
        context.start();
        m_contexts.add(context);
        return context;
    }

    /**
     * Polls every 50 ms for at most 100 rounds, about five seconds, then asserts the client has
     * disconnected. The cast holds because the plug-in's client context extends TCPClientContext.
     */
    private static void assertDisconnects(TransportContext client) throws InterruptedException {
        for (int i = 0; i < 100 && ((TCPClientContext) client).isConnected(); i++) {
            Thread.sleep(50);
        }
        assertFalse(((TCPClientContext) client).isConnected());
    }

    @Test(timeout = 20000)
    public void textCrossesBothWaysAfterTheDefaultConfirm() throws Exception {
        Received atServer = new Received(), atClient = new Received();
        TransportContext server = start(atServer, "connection=Server");
        TransportContext client = start(atClient, "connection=Client", "ASCU=1A2B", "H1=05");

        // The ']' in the middle of the text must arrive intact; only the frame's trailer turns
        // into the final NUL.
        client.publish(new DefaultMessage(), "HELLO ]SERVER".getBytes());
        // the ETX trailer, the same code as ']', decodes as a NUL byte
        assertEquals("HELLO ]SERVER\0", Received.next(atServer.messages));
        server.publish(new DefaultMessage(), "HELLO CLIENT 42".getBytes());
        // The digits check that numbers, not only letters, cross both ways.
        assertEquals("HELLO CLIENT 42\0", Received.next(atClient.messages));
    }

    @Test(timeout = 20000)
    public void theServerReceivesTheDataAckAfterItsData() throws Exception {
        Received atServer = new Received(), atClient = new Received();
        TransportContext server = start(atServer, "connection=Server");
        // data_ack is the hex the client sends back after it receives data. The server is expected
        // to get it decoded as the text AB.
        TransportContext client = start(atClient, "connection=Client", "data_ack=5C6C");

        client.publish(new DefaultMessage(), "HI".getBytes());
        assertEquals("HI\0", Received.next(atServer.messages));
        server.publish(new DefaultMessage(), "DATA".getBytes());
        assertEquals("DATA\0", Received.next(atClient.messages));
        // The ack follows the client's receipt of DATA, so after HI it is the next item on the
        // server's queue.
        assertEquals("AB", Received.next(atServer.messages));
    }

    @Test(timeout = 20000)
    public void aZeroByteClosesTheSessionAndTheConnection() throws Exception {
        // A bare ServerSocket takes the server's place, so the test sees exactly the bytes the
        // client writes.
        try (ServerSocket peer = new ServerSocket(m_port)) {
            TransportContext client = start(new Received(), "connection=Client");
            Socket connection = peer.accept();
            DataInputStream in = new DataInputStream(connection.getInputStream());
            // The client's session-open frame is expected to be 19 bytes, with -2 (0xFE) as its
            // second byte.
            byte[] sessionOpen = new byte[19];
            in.readFully(sessionOpen);
            assertEquals(-2, sessionOpen[1]);
            // These are the bytes 00 FD 00 05 00, the same as the session_open value used in the
            // pane test. They differ only in the last byte from the 00FD000501 that the refusal
            // test uses.
            connection.getOutputStream().write(new byte[] {0, -3, 0, 5, 0});
            // a 0 byte closes only an open session, which sending data waits for
            client.publish(new DefaultMessage(), "HI".getBytes());
            // Ten bytes is the whole frame the client sends for the two bytes of HI; its content
            // isn't checked here.
            in.readFully(new byte[10]);
            client.publish(new DefaultMessage(), new byte[] {0});
            byte[] sessionClose = new byte[5];
            in.readFully(sessionClose);
            // The close must be exactly 01 FC 00 05 00 in hex (-4 is 0xFC).
            assertArrayEquals(new byte[] {1, -4, 0, 5, 0}, sessionClose);
            // A read of -1 means the client closed its end after the close frame;
            // assertDisconnects then checks that the client sees itself as disconnected too.
            assertEquals(-1, in.read());
            assertDisconnects(client);
        }
    }

    /**
     * Holding the client's private lockObject forces one order of events. The sender blocks on the
     * lock, the confirm is delivered while it waits, and the data must still go out once the lock
     * is released. If the sender missed the confirm, the read below would time out.
     */
    @Test(timeout = 20000)
    public void dataWaitingForAConfirmThatCameJustBeforeItsWaitIsSent() throws Exception {
        try (ServerSocket peer = new ServerSocket(m_port)) {
            MATIPClientContext client = (MATIPClientContext) start(new Received(), "connection=Client");
            Socket connection = peer.accept();
            // With a 5-second read timeout, a frame that is never sent fails with
            // SocketTimeoutException instead of blocking until the 20-second test timeout.
            connection.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(connection.getInputStream());
            in.readFully(new byte[19]);
            // The string must match the private field's name in MATIPClientContext, or
            // getDeclaredField throws NoSuchFieldException.
            Field lock = MATIPClientContext.class.getDeclaredField("lockObject");
            lock.setAccessible(true);
            Object lockObject = lock.get(client);
            synchronized (lockObject) {
                Thread sender = new Thread(() -> {
                    try {
                        client.publish(new DefaultMessage(), "HI".getBytes());
                    } catch (GHException e) {
                        throw new RuntimeException(e);
                    }
                });
                sender.start();
                // BLOCKED is the state of a thread waiting to enter a synchronized block; a thread
                // that is waiting or sleeping keeps this loop spinning.
                while (sender.getState() != Thread.State.BLOCKED) {
                    Thread.sleep(10);
                }
                // past its session check, the sender waits for the lock; the confirm comes now
                client.onCompleteMessage(new byte[] {0, -3, 0, 5, 0}, false);
            }
            // Once the synchronized block ends, the sender takes the lock, and the ten bytes of
            // its HI frame must arrive.
            in.readFully(new byte[10]);
        }
    }

    @Test(timeout = 20000)
    public void aRefusedSessionIsReportedAndDisconnects() throws Exception {
        // The server answers with the confirm bytes but with 01 as the last byte.
        start(new Received(), "connection=Server", "session_open=00FD000501");
        Received atClient = new Received();
        TransportContext client = start(atClient, "connection=Client");

        // The refusal comes as a message, not a data error, and carries that last byte 1 as its
        // code.
        assertEquals("Connection refused, error code=1", Received.next(atClient.messages));
        assertDisconnects(client);
    }

    @Test(timeout = 20000)
    public void dataThatIsNotALCIsADataErrorAtTheServer() throws Exception {
        Received atServer = new Received();
        TransportContext server = start(atServer, "connection=Server");
        // data_ack=0A is a single byte, 10, which the server can't decode as ALC.
        TransportContext client = start(new Received(), "connection=Client", "data_ack=0A");

        client.publish(new DefaultMessage(), "HI".getBytes());
        assertEquals("HI\0", Received.next(atServer.messages));
        // The server sends data so that the client answers with its ack; the error names the ack's
        // byte 10 at position 0.
        server.publish(new DefaultMessage(), "X".getBytes());
        assertTrue(Received.next(atServer.errors).startsWith("Invalid encoded ALC value of 10 at position 0"));
    }
}
