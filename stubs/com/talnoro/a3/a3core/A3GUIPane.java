package com.talnoro.a3.a3core;

import com.talnoro.config.Config;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.MapChangeListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Stand-in for the host program's configuration pane: the host shows its editor component,
 * restores and saves its state, and hears fireContentsChanged.
 */
public abstract class A3GUIPane implements MapChangeListener {
    private ChangeListener m_contentsListener;

    public A3GUIPane(TagSupport tagSupport) {
    }

    public JComponent getComponent() {
        return getEditorComponent();
    }

    public void setContentsChangedListener(ChangeListener listener) {
        m_contentsListener = listener;
    }

    protected void fireContentsChanged() {
        if (m_contentsListener != null) {
            m_contentsListener.stateChanged(new ChangeEvent(this));
        }
    }

    public abstract void setEnabled(boolean enabled);

    public abstract void getMessage(Message message);

    public abstract void setMessage(Message message);

    protected abstract JComponent getEditorComponent();

    public abstract void saveState(Config config);

    public abstract void restoreState(Config config);

    public abstract void setListeners(ListenerFactory factory);
}
