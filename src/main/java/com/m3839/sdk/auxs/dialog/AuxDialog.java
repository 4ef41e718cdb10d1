package com.m3839.sdk.auxs.dialog;

import com.m3839.sdk.auxs.ForceUpdate;
import com.m3839.sdk.common.dialog.RichTextDialog;

/**
 * An extended class of {@link RichTextDialog}
 * holding an additional configuration and an {@link ActionListener}.
 */
public class AuxDialog extends RichTextDialog {

    /**
     * Read through getConfig; DismissClickListener dereferences it without a null check, so it
     * must be set before a click.
     */
    public ForceUpdate config;

    /**
     * Action listener interface for handling additional user actions.
     */
    public interface ActionListener {
        void onRetry();
    }

    /**
     * Only a null check guards this; a non-null value is asked to retry unless the config type is 2.
     */
    public ActionListener listener;

    /**
     * Static accessor so other classes in the package read the config through one entry point.
     */
    public static ForceUpdate getConfig(AuxDialog dialog) {
        return dialog.config;
    }

    /**
     * Returns the raw listener.
     */
    public static ActionListener getListener(AuxDialog dialog) {
        return dialog.listener;
    }

}
