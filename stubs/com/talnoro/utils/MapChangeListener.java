package com.talnoro.utils;

/**
 * Stand-in for the host program's map change listener.
 */
public interface MapChangeListener {
    interface Change {
    }

    void onChanged(Change change);
}
