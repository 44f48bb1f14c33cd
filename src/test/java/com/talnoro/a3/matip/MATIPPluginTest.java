/*
 * Checks how the plug-in is wired and how it checks its input. Each extension it lists must be
 * buildable from its class name and must sit under the expected extension point. An odd-length hex
 * setting must make MATIPTransportTemplate.create throw a GHException carrying that setting's
 * bundle message. MATIPTransport.getBytes must turn pairs of hex digits into bytes.
 */
package com.talnoro.a3.matip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.a3.matip.gui.MATIPGUIFactory;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.config.Config;
import com.talnoro.matip.nls.GHMessages;
import com.talnoro.utils.throwable.GHException;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MATIPPluginTest {

    @Test
    public void extensionsAreMadeFromTheirIds() {
        MATIPPlugin plugin = new MATIPPlugin();
        Map<String, Object> instances = new HashMap<String, Object>();
        for (A3Extension extension : plugin.getExtensions()) {
            // The map is keyed by extension point id, so two extensions on the same point would
            // leave only the later one to be checked.
            instances.put(extension.getExtensionPointId(), plugin.getInstance(extension.getClassName()));
        }
        assertTrue(instances.get(TransportTemplate.EXTENSION_POINT_ID) instanceof MATIPTransportTemplate);
        assertTrue(instances.get(A3GUIFactory.EXTENSION_POINT_ID) instanceof MATIPGUIFactory);
        // A class name the plug-in doesn't know is expected to give null rather than throw.
        assertNull(plugin.getInstance("com.talnoro.a3.matip.Unknown"));
        assertEquals("MATIP transport over TCP, as a client or a server", plugin.getDescription());
    }

    @Test
    public void oddHexSettingsAreRejectedWithTheBundleMessage() {
        assertRejected("Server", "session_open", "00FD0", GHMessages.MATIPTransport_validSessionConfimMsgMustBeHexValuesException);
        assertRejected("Client", "data_ack", "0AF", GHMessages.MATIPTransport_validDataAckMsgMustBeHexValuesException);
        // Both sides of the assertions above read the same constant, so they would pass even with
        // a fallback text; this checks that the real bundle text was loaded.
        assertTrue(GHMessages.MATIPTransport_validDataAckMsgMustBeHexValuesException.startsWith("MATIP0003: The data ack"));
    }

    /**
     * A valid port goes in with the bad value, so the only thing wrong in the config is the hex
     * setting under test.
     */
    private static void assertRejected(String connection, String key, String value, String message) {
        Config config = new Config();
        config.set("connection", connection);
        config.set("port", "3500");
        config.set(key, value);
        try {
            new MATIPTransportTemplate().create(config);
            fail("odd " + key + " accepted");
        } catch (GHException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void hexStringsBecomeBytes() {
        // 0A is 10, and FD is 253, which as a signed Java byte is 253 - 256 = -3.
        assertArrayEquals(new byte[] {10, -3}, MATIPTransport.getBytes("0AFD"));
        try {
            MATIPTransport.getBytes("0AF");
            fail("odd length accepted");
        } catch (RuntimeException e) {
            // An odd length must fail with a message from a defined key, not with the
            // missing-message marker text.
            assertFalse(e.getMessage().startsWith("NLS missing message"));
        }
    }
}
