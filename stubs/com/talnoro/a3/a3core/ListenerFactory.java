package com.talnoro.a3.a3core;

import java.awt.event.ItemListener;

import javax.swing.event.DocumentListener;

/**
 * Stand-in for the host program's listener factory: the host hears a pane's edits through these.
 */
public interface ListenerFactory {
    ItemListener createItemListener();

    DocumentListener createDocumentListener();
}
