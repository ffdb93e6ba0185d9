package app.envelope;

import bridge.WebBridgeHandler;

import logging.LogFilter;

/**
 * Holds a {@link WebBridgeHandler}; the second constructor argument is accepted but not stored.
 */
public final class Envelope {

    /**
     * Holds the caller's own handler instance, set once; nothing is copied.
     */
    public final WebBridgeHandler payload;

    /**
     * @param payload The handler to hold.
     * @param classedStorage Not used.
     */
    public Envelope(WebBridgeHandler payload, LogFilter classedStorage) {
        this.payload = payload;
    }
}
