/*
 * Drives the MATIP configuration pane without showing it. fields() finds each editor on the first
 * tab by the label placed before it, and restoreState loads a Config built from key=value strings.
 * The tests check which fields are enabled for a client and for a server, and that saveState
 * writes back what was restored. JUnit makes a new instance for each test method, so each test
 * gets a fresh pane from the field initializer.
 */
package com.talnoro.a3.matip.gui;

import static org.junit.Assert.assertEquals;

import com.talnoro.a3.host.HostStart;
import com.talnoro.a3.matip.util.MATIPConstants;
import com.talnoro.config.Config;
import com.talnoro.matip.nls.GHMessages;
import com.talnoro.tags.TagSupport;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

public class MATIPTransportPanelGUITest {
    private final MATIPTransportPanelGUI m_pane = new MATIPTransportPanelGUI(new TagSupport());

    /** The settings tab's fields, by the text of the label before each. */
    private Map<String, Component> fields() {
        // This expects a JTabbedPane as the pane component's first child and a settings tab that
        // alternates label and field; any other layout fails here or in the loop with
        // ClassCastException.
        Container settings = (Container) ((JTabbedPane) m_pane.getComponent().getComponent(0)).getComponentAt(0);
        Map<String, Component> fields = new HashMap<String, Component>();
        // Steps by two, because component i is a JLabel and i + 1 is its field. An odd component
        // count would throw on the last index.
        for (int i = 0; i < settings.getComponentCount(); i += 2) {
            fields.put(((JLabel) settings.getComponent(i)).getText(), settings.getComponent(i + 1));
        }
        return fields;
    }

    private void assertModeFields(boolean client) {
        Map<String, Component> fields = fields();
        // The session confirm field is the only one that is enabled for a server and disabled for
        // a client; the port stays editable in both modes.
        assertEquals(!client, fields.get(GHMessages.MATIPTransportPanelGUI_sessionConfirmBytes).isEnabled());
        assertEquals(true, fields.get(GHMessages.MATIPTransportPanelGUI_port).isEnabled());
        for (String clientOnly : new String[] {GHMessages.MATIPTransportPanelGUI_hostname,
                GHMessages.MATIPTransportPanelGUI_TA, GHMessages.MATIPTransportPanelGUI_ASCU,
                GHMessages.MATIPTransportPanelGUI_clientSocketTimeout, GHMessages.MATIPTransportPanelGUI_dataMsgAck}) {
            assertEquals(clientOnly, client, fields.get(clientOnly).isEnabled());
        }
    }

    @Test
    public void theConnectionTypeSwitchesWhichFieldsAreEditable() {
        m_pane.restoreState(HostStart.configFrom("connection=Server"));
        assertModeFields(false);
        m_pane.restoreState(HostStart.configFrom("connection=Client"));
        assertModeFields(true);
    }

    @Test
    public void savedStateGivesBackWhatWasRestored() {
        // The hostname is given in its punycode form; the field is expected to show it decoded,
        // and saving must give back the punycode text.
        String[] settings = {"ASCU=1A2B", "H1=05", "TIMEOUT=30000", "closeConnectionOnSend=false",
                "connection=Server", "data_ack=5C6C", "hostname=xn--bcher-kva.example", "packetiser=MATIP",
                "port=3500", "protocol=TCP", "session_open=00FD000500", "tcpKeepAlive=false"};
        Config restored = HostStart.configFrom(settings);
        // TYPE is set to type B on restore, yet the expected saved value is TYPE_A_HOST_IATA, so
        // the pane is expected not to keep a restored type B.
        restored.set(MATIPConstants.TYPE, MATIPConstants.TYPE_B);
        m_pane.restoreState(restored);
        assertEquals("bücher.example", ((JTextField) fields().get(GHMessages.MATIPTransportPanelGUI_hostname)).getText());

        Config saved = new Config();
        m_pane.saveState(saved);
        Config expected = HostStart.configFrom(settings);
        expected.set(MATIPConstants.TYPE, MATIPConstants.TYPE_A_HOST_IATA);
        // Comparing the printed text means the saved config must hold the same keys and values as
        // the settings plus TYPE, with nothing extra.
        assertEquals(expected.toString(), saved.toString());
    }
}
