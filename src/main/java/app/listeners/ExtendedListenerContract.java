/*
 * Adds no members, so implementers fulfil exactly ExtendedListenerBase's contract.
 */
package app.listeners;

import base.ExtendedListenerBase;

public interface ExtendedListenerContract extends ExtendedListenerBase {}
