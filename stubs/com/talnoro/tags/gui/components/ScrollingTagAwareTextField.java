package com.talnoro.tags.gui.components;

import javax.swing.JTextField;

/**
 * Stand-in for the host program's tag-aware text field: a plain text field.
 */
public class ScrollingTagAwareTextField extends JTextField {
}
