/*
 * Adds no members, so implementers fulfil exactly ListenerBase's contract.
 */
package app.listeners;

import base.ListenerBase;

public interface ListenerContract extends ListenerBase {}
