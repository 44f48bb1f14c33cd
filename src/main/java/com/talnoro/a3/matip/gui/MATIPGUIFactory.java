/*
 * Plugs the MATIP transport into the IP socket GUI factory. It supplies a MATIPTransportPanelGUI
 * as the transport configuration pane and reports the MATIP transport name as its only supported
 * template type.
 */
package com.talnoro.a3.matip.gui;

import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.ipsocket.gui.IPGUIFactory;
import com.talnoro.a3.matip.util.MATIPConstants;
import com.talnoro.tags.TagSupport;

public class MATIPGUIFactory extends IPGUIFactory {

    private static final String[] NAME = {MATIPConstants.TRANSPORT_NAME};

    @Override
    public A3GUIPane getTransportConfigPane(TagSupport ts) {
        return new MATIPTransportPanelGUI( ts );
    }

    @Override
    public String[] getSupportedTemplateTypes() {
        return NAME;
    }

}
