/*
 * Builds the Swing editor for a MATIP transport: a tabbed pane holding a settings form and a
 * packetiser tab owned by a TransportPacketiserPane. Choosing Client or Server in the
 * connection-type combo enables one set of fields and disables the other. saveState and
 * restoreState move field values to and from a Config under fixed keys, converting between the
 * combo's GUI labels and the stored strings Client and Server, and then let the packetiser pane
 * handle its own keys. Enabling, message transfer and change events go straight to the packetiser
 * pane.
 */
package com.talnoro.a3.matip.gui;

import com.talnoro.a3.a3GUI.TransportPacketiserPane;
import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.ipsocket.utils.IPConstants;
import com.talnoro.a3.matip.util.MATIPConstants;
import com.talnoro.config.Config;
import com.talnoro.matip.nls.GHMessages;
import com.talnoro.tags.TagSupport;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.MapChangeListener;
import com.talnoro.utils.net.IDNUtils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The panel passes itself to the TransportPacketiserPane constructor, and propertyChange forwards
 * events back to that pane.
 */
public class MATIPTransportPanelGUI extends A3GUIPane implements PropertyChangeListener {

    /**
     * Each field is created by the TagSupport, so all are tag-aware; m_ta holds the value saved
     * under H1 and m_ascu the value saved under ASCU.
     */
    private final ScrollingTagAwareTextField m_jtfHostname, m_jtfPort, m_ta, m_ascu, m_timeout;
    private ScrollingTagAwareTextField m_sessionConfirmMsg = null;
    private ScrollingTagAwareTextField m_dataAckMsg = null;

    private final JComboBox m_jcbConnectionType = new JComboBox();

    private final JComboBox m_jcbPacketiserType = new JComboBox();

    private JPanel m_settingsPanel;

    private final TransportPacketiserPane m_packetiserPane;

    private final JTabbedPane m_tabbedPane = new JTabbedPane();
    
    /**
     * Root component returned by getEditorComponent; X_initialise fills it with the tabbed pane.
     */
    private final JPanel m_component = new JPanel();

    /**
     * Every field must exist before X_enableClientComponents and X_initialise run, since both use
     * the fields directly and would otherwise hit a NullPointerException.
     */
    public MATIPTransportPanelGUI( TagSupport ts ) {
    	super( ts );

        m_jtfHostname = ts.createTagAwareTextField();
        m_jtfPort = ts.createTagAwareTextField();
        m_ta = ts.createTagAwareTextField( );
        m_ascu = ts.createTagAwareTextField();
        m_timeout = ts.createTagAwareTextField();
        m_sessionConfirmMsg = ts.createTagAwareTextField();
        m_dataAckMsg = ts.createTagAwareTextField();
        m_packetiserPane = new TransportPacketiserPane(ts, this);

        // The combo selects its first item, Client, as soon as that item is added, but the item
        // listener is attached only later, so the client field states are set here by hand to
        // match that default.
        X_enableClientComponents();
        X_populateConnectionTypeCombo();
        
        X_initialise();

        // Reacts only to the SELECTED half of a change, so a switch runs X_setClientItems once
        // with the new label; setSelectedItem in restoreState also lands here.
        m_jcbConnectionType.addItemListener( new ItemListener() {
            public void itemStateChanged( ItemEvent e ) {
                if ( e.getStateChange() == ItemEvent.SELECTED ) {
                    X_setClientItems( (String) e.getItem() );
                }

            }
        } );
    }

    /**
     * Any label other than CLIENT_GUI, not just SERVER_GUI, gets the server layout.
     */
    protected void X_setClientItems( String item ) {
        if ( item.equals( IPConstants.CLIENT_GUI ) ) {
            X_enableClientComponents();
        } else {
            X_enableServerComponents();
        }
    }

    /**
     * In client mode every field is editable except the session-confirm field, and a line is
     * printed to the console on each switch.
     */
    private void X_enableClientComponents() {
        System.out.println("Enabling client components");
        m_ta.setEnabled(true);
        m_ascu.setEnabled(true);
        m_jtfHostname.setEnabled( true );
        m_jtfPort.setEnabled( true );
        m_timeout.setEnabled( true );
        m_sessionConfirmMsg.setEnabled( false );
        m_dataAckMsg.setEnabled( true );
    }

    /**
     * In server mode only port and session-confirm stay enabled.
     */
    private void X_enableServerComponents() {
        m_ta.setEnabled(false);
        m_ascu.setEnabled(false);
        m_jtfHostname.setEnabled( false );
        m_jtfPort.setEnabled( true );
        m_sessionConfirmMsg.setEnabled( true );
        m_dataAckMsg.setEnabled( false );
        m_timeout.setEnabled( false );
    }

    /**
     * Each component gets its own new listener from the factory, so edits to any field or combo
     * reach the factory's listeners; the connection combo keeps its constructor listener as well.
     */
    public void setListeners( ListenerFactory factory ) {
        m_jcbConnectionType.addItemListener( factory.createItemListener() );
        m_jcbPacketiserType.addItemListener( factory.createItemListener() );
        m_jtfHostname.getDocument().addDocumentListener( factory.createDocumentListener() );
        m_jtfPort.getDocument().addDocumentListener( factory.createDocumentListener() );
        m_ta.getDocument().addDocumentListener( factory.createDocumentListener() );
        m_ascu.getDocument().addDocumentListener( factory.createDocumentListener() );
        m_timeout.getDocument().addDocumentListener( factory.createDocumentListener() );
        m_sessionConfirmMsg.getDocument().addDocumentListener( factory.createDocumentListener() );
        m_dataAckMsg.getDocument().addDocumentListener( factory.createDocumentListener() );

        m_packetiserPane.setListeners( factory );
    }

    /**
     * Marks this pane as changed before passing the same event on to the packetiser pane.
     */
    public void propertyChange( PropertyChangeEvent evt ) {
        fireContentsChanged();
        m_packetiserPane.propertyChange( evt );
    }

    public void saveState( Config config ) {
        // Clearing first drops every key that neither this method nor the packetiser pane writes
        // again, so settings from an earlier save do not linger.
        config.clear();

        // The host name is IDN-encoded for storage and restoreState decodes it, so non-ASCII host
        // names round-trip through their ASCII form.
        config.set( "hostname",  IDNUtils.encodeHost(m_jtfHostname.getText()));
        config.set( "port", m_jtfPort.getText() );
        // this is now hard code
        config.set( "protocol", "TCP" );

        // Convert the GUI string to the code string
        String connType = "Client";
        // Only an exact SERVER_GUI selection stores Server; any other selection, including none,
        // stores Client.
        String ct = (String) m_jcbConnectionType.getSelectedItem();
        if ( IPConstants.SERVER_GUI.equals( ct ) ) {
            connType = "Server";
        }

        config.set( "connection", connType );

        // The type is always stored as IATA host-to-host, and restoreState never reads it back.
        config.set( MATIPConstants.TYPE, MATIPConstants.TYPE_A_HOST_IATA );
        config.set( MATIPConstants.H1, m_ta.getText() );
        config.set( MATIPConstants.ASCU, m_ascu.getText() );
        config.set( MATIPConstants.TIMEOUT, m_timeout.getText() );
        config.set( MATIPConstants.SESSION_OPEN, m_sessionConfirmMsg.getText() );
        config.set( MATIPConstants.DATA_ACK, m_dataAckMsg.getText() );

        // tcpKeepAlive and closeConnectionOnSend, like protocol and type, are written as constants
        // on every save and restored into no field.
        config.set( "tcpKeepAlive", false );
        // Add the flag for whether to close the socket after a message is sent
        config.set( "closeConnectionOnSend", false );


    	// Runs after all of this pane's keys are set, so if it writes one of the same keys, its
    	// value is the one kept.
    	m_packetiserPane.saveState( config );
    }

    /**
     * A null config leaves every field unchanged.
     */
    public void restoreState( Config config ) {
        if ( config != null ) {
            String hostName = IDNUtils.decodeHost(config.getString( "hostname" ));
            String port = config.getString( "port" );

            // Convert the CODE string into GUI
            String connection = config.getString( "connection", "Client" );
            // Any stored value other than exactly Server selects CLIENT_GUI; a missing key reads
            // as Client.
            String connTypeGUI = IPConstants.CLIENT_GUI;
            if ( "Server".equals( connection ) ) {
                connTypeGUI = IPConstants.SERVER_GUI;
            }

            // When the selection actually changes, this fires the constructor's listener, which
            // re-applies the client or server enable states.
            m_jcbConnectionType.setSelectedItem( connTypeGUI );

            m_jtfHostname.setText( hostName );
            m_jtfPort.setText( port );

            // The MATIP values are read under the same keys saveState writes.
            String h1 = config.getString(MATIPConstants.H1);
            String ascu = config.getString(MATIPConstants.ASCU);
            String timeout = config.getString(MATIPConstants.TIMEOUT);
            String sessionOpen = config.getString(MATIPConstants.SESSION_OPEN);
            String dataAck = config.getString(MATIPConstants.DATA_ACK);


            m_ta.setText(h1);
            m_ascu.setText(ascu);
            m_timeout.setText(timeout);
            m_sessionConfirmMsg.setText(sessionOpen);
            m_dataAckMsg.setText(dataAck);

            m_packetiserPane.restoreState( config );
        }
    }

    public void onChanged( MapChangeListener.Change change ) {
      m_packetiserPane.onChanged(change);
    }

	/**
	 * Affects only the packetiser pane; the settings fields keep the enable states that the
	 * connection type gave them.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		m_packetiserPane.setEnabled( enabled );		
	}

	/**
	 * Message transfer in both directions is handled entirely by the packetiser pane.
	 */
	@Override
	public void getMessage(Message message) {
		m_packetiserPane.getMessage(message);		
	}

	@Override
	public void setMessage(Message message) {
		m_packetiserPane.setMessage(message);
	}

	
	@Override
	protected JComponent getEditorComponent() {
		return m_component;
	}

	
	/**
	 * removeAll on both the root and the tab pane makes a second call replace the tabs rather than
	 * duplicate them. The settings tab is added first, so it sits at index 0 and the packetiser
	 * tab at index 1.
	 */
	private void X_initialise() {
		m_component.removeAll();
		m_component.setLayout( new BorderLayout());
		
		m_settingsPanel = X_createSettingsPanel();
        JPanel packetiserPanel = m_packetiserPane.getPacketiserPanel();

        m_tabbedPane.removeAll();
        m_tabbedPane.addTab(GHMessages.MATIPTransportPanelGUI_settings, m_settingsPanel );
        m_tabbedPane.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
        m_tabbedPane.addTab(GHMessages.MATIPTransportPanelGUI_packertiser, packetiserPanel );
        
        m_component.add(m_tabbedPane, BorderLayout.CENTER );
	}
	
    /**
     * Lays out label and field pairs in a TableLayout with three columns (label, 5-pixel gap,
     * field filling the width) and rows that alternate preferred height with 5-pixel gaps.
     */
    protected JPanel X_createSettingsPanel() {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));

        double hg = 5;
        double vg = 5;
        // Only the even rows 0 to 14 receive components, eight pairs in all; a new field goes on
        // the next even row, for example "0,16" and "2,16", and unused rows stay empty.
        double[][] size = { { TableLayout.PREFERRED, hg, TableLayout.FILL },
                            { TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg,
                              TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, 
                              TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, 
                              TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, 
                              TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, 
                              TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, 
                              TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, } };
        panel.setLayout( new TableLayout( size ) );

        // Constraints read column,row: labels go in column 0 and fields in column 2, while column
        // 1 and every odd row are gaps.
        panel.add( new JLabel( GHMessages.MATIPTransportPanelGUI_connectionType ), "0,0" );
        panel.add( m_jcbConnectionType, "2,0" );
        panel.add(new JLabel(GHMessages.MATIPTransportPanelGUI_sessionConfirmBytes), "0,2");
        panel.add(m_sessionConfirmMsg, "2,2");
        panel.add( new JLabel( GHMessages.MATIPTransportPanelGUI_hostname ), "0,4" );
        panel.add( m_jtfHostname, "2,4" );
        panel.add( new JLabel( GHMessages.MATIPTransportPanelGUI_port ), "0,6" );
        panel.add( m_jtfPort, "2,6" );
        panel.add(new JLabel(GHMessages.MATIPTransportPanelGUI_clientSocketTimeout), "0,8");
        panel.add(m_timeout, "2,8");

        panel.add( new JLabel( GHMessages.MATIPTransportPanelGUI_TA ), "0,10" );
        panel.add( m_ta, "2,10" );
        panel.add( new JLabel( GHMessages.MATIPTransportPanelGUI_ASCU ), "0,12" );
        panel.add( m_ascu, "2,12" );

        panel.add(new JLabel(GHMessages.MATIPTransportPanelGUI_dataMsgAck), "0,14");
        panel.add(m_dataAckMsg, "2,14");

        return panel;
    }


    /**
     * Order matters: the first item added, CLIENT_GUI, becomes the initial selection that the
     * constructor's client enable call matches.
     */
    private void X_populateConnectionTypeCombo() {
        m_jcbConnectionType.removeAllItems();

        m_jcbConnectionType.addItem( IPConstants.CLIENT_GUI );
        m_jcbConnectionType.addItem( IPConstants.SERVER_GUI );
    }

}
