package com.dormevo.wnopos.dialog;

/**
 * This is used to define a callback for an action.
 *
 */
public interface ActionCallback {
    /**
     * Execute the action.
     */
    void execute();
}
