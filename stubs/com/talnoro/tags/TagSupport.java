package com.talnoro.tags;

import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;

/**
 * Stand-in for the host program's tag support: it makes the panes' text fields.
 */
public class TagSupport {
    public ScrollingTagAwareTextField createTagAwareTextField() {
        return new ScrollingTagAwareTextField();
    }
}
