package com.talnoro.a3.a3GUI;

import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.config.Config;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.MapChangeListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the host program's packetiser pane: a panel where the packetiser type is chosen,
 * saved and restored under the key that IPTransport reads. Its owner hears each change of type.
 */
public class TransportPacketiserPane {
    private final JComboBox<String> m_type = new JComboBox<String>(new String[] {A3PacketiserUtils.MATIP_TYPE});
    private final JPanel m_panel = new JPanel();

    public TransportPacketiserPane(TagSupport tagSupport, PropertyChangeListener owner) {
        m_panel.add(new JLabel("Packetiser type"));
        m_panel.add(m_type);
        m_type.addItemListener(e -> owner.propertyChange(
                new PropertyChangeEvent(this, A3PacketiserUtils.CONFIG_KEY, null, e.getItem())));
    }

    public JPanel getPacketiserPanel() {
        return m_panel;
    }

    public void setListeners(ListenerFactory factory) {
        m_type.addItemListener(factory.createItemListener());
    }

    /** The only property this pane has is its own type, so an owner's event needs no answer. */
    public void propertyChange(PropertyChangeEvent evt) {
    }

    public void saveState(Config config) {
        config.set(A3PacketiserUtils.CONFIG_KEY, (String) m_type.getSelectedItem());
    }

    public void restoreState(Config config) {
        m_type.setSelectedItem(config.getString(A3PacketiserUtils.CONFIG_KEY, A3PacketiserUtils.MATIP_TYPE));
    }

    /** The packetiser keeps no map, so a change has nothing to update. */
    public void onChanged(MapChangeListener.Change change) {
    }

    public void setEnabled(boolean enabled) {
        m_type.setEnabled(enabled);
    }

    /** The packetiser adds no header fields to a message. */
    public void getMessage(Message message) {
    }

    public void setMessage(Message message) {
    }
}
