/*
 * Supplies the plugin's user-facing text for the transport, its settings panel and its templates
 * as public static String fields that Eclipse NLS fills in when the class is first loaded. The
 * static block first loads the message bundle into those fields, then passes a second bundle name
 * and this class to the decorator.
 */
package com.talnoro.matip.nls;

import com.talnoro.common.GHMessageIdDecorator;

import org.eclipse.osgi.util.NLS;

public class GHMessages extends NLS {
    /**
     * Base name of the properties bundle; NLS assigns each key's text to the public static String
     * field with the same name, so renaming a field means renaming its key.
     */
    private static final String BUNDLE_NAME= "com.talnoro.matip.nls.GHMessages"; //$NON-NLS-1$

    /**
     * Identifier bundle used only by the decorator call below.
     */
    private static final String BUNDLE_MSGIDS = "com.talnoro.matip.nls.GHMessageIdentifiers";  //$NON-NLS-1$

    public static String MATIPPlugin_matipDescription;
    
    public static String MATIPTransport_mustNotBeZeroOddLengthException;
    public static String MATIPTransport_stringMustNotBeNullException;
    public static String MATIPTransport_validDataAckMsgMustBeHexValuesException;
    public static String MATIPTransport_validSessionConfimMsgMustBeHexValuesException;
    
    public static String MATIPTransportPanelGUI_ASCU;
    public static String MATIPTransportPanelGUI_clientSocketTimeout;
    public static String MATIPTransportPanelGUI_connectionType;
    public static String MATIPTransportPanelGUI_dataMsgAck;
    public static String MATIPTransportPanelGUI_hostname;
    public static String MATIPTransportPanelGUI_packertiser;
    public static String MATIPTransportPanelGUI_port;
    public static String MATIPTransportPanelGUI_sessionConfirmBytes;
    public static String MATIPTransportPanelGUI_settings;
    public static String MATIPTransportPanelGUI_TA;
    
    public static String MATIPTransportTemplate_configMATIPConnDescription;
    public static String MATIPTransportTemplate_connToTCPNasedMatipServer;
    public static String MATIPTransportTemplate_matipTCPConnection;
    public static String MATIPTransportTemplate_matipTCPServer;
    
	static {
	    // initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, GHMessages.class);
		// Runs after initializeMessages, so the decorator is called once the fields already hold
		// their loaded text.
		GHMessageIdDecorator.decorate(BUNDLE_MSGIDS, GHMessages.class);
	}
    
	/**
	 * Private so the class is only used through its static fields.
	 */
	private GHMessages() {
	}

}
