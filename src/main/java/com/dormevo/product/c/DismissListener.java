package com.dormevo.product.c;

/**
 * Listener used when the dialog is dismissed.
 * 
 */
public interface DismissListener {

    /**
     * When dialog dismiss.
     */
    void onDismiss();

    /** The dialogs call onDismiss() under these names. */
    default void execute() { onDismiss(); }

    default void onDelete() { onDismiss(); }

    default void doWork() { onDismiss(); }

    default void onSkip() { onDismiss(); }

}
