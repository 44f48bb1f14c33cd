package com.talnoro.a3.a3core;

import com.talnoro.tags.TagSupport;

/**
 * Stand-in for the host program's GUI factory: the extension that gives a transport its pane.
 */
public abstract class A3GUIFactory {
    public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3core.guiFactory";

    public abstract A3GUIPane getTransportConfigPane(TagSupport ts);

    public abstract String[] getSupportedTemplateTypes();
}
