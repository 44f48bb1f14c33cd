package com.talnoro.a3.matip;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.a3.matip.gui.MATIPGUIFactory;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.matip.nls.GHMessages;

import java.util.ArrayList;

/**
 * Defines a plugin for MATIP
 * 
 */
public class MATIPPlugin extends A3Plugin {
    /**
     * Read once per instance from the message bundle; getDescription always returns this value.
     */
    private final String                      DESCRIPTION   = GHMessages.MATIPPlugin_matipDescription;
    /**
     * Shared by every plugin instance and filled once, when the class loads.
     */
    private static ArrayList<A3Extension> m_extensions = null;

    static {
        if (m_extensions == null) {
            m_extensions = new ArrayList<A3Extension>();

            m_extensions.add(new A3Extension(
                    TransportTemplate.EXTENSION_POINT_ID, "com.talnoro.a3.matip.MATIPTransportTemplate"));
            m_extensions.add(new A3Extension(
                    A3GUIFactory.EXTENSION_POINT_ID,
                    "com.talnoro.a3.matip.gui.MATIPGUIFactory"));
        }
    }

    /**
     * @return the extensions that this plugin contributes.
     */
    public Iterable<A3Extension> getExtensions() {
        return m_extensions;
    }


    /**
     * Creates an instance of the extension with the given ID. This method
     * returns null if the ID is not known.
     * 
     * @param extensionID
     *            String containing fully qualified name.
     * @return The new instance.
     */
    @Override
    public Object getInstance(String extensionID) {
        // These IDs must match the class names registered in the static block, or the framework
        // gets null back. A null extensionID throws NullPointerException.
        if (extensionID.equals("com.talnoro.a3.matip.MATIPTransportTemplate")) {
            return new MATIPTransportTemplate();
        } else if (extensionID.equals("com.talnoro.a3.matip.gui.MATIPGUIFactory")) {
            return new MATIPGUIFactory();
        } else {
            return null;
        }
    }

    /**
     * @return the description for this plugin.
     */
    public String getDescription() {
        return DESCRIPTION;
    }
}
