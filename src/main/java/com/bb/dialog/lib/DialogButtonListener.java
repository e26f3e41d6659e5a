/*
 * Callback for a dialog button click, given the dialog that owns the button.
 */
package com.bb.dialog.lib;

public interface DialogButtonListener {

    void onClick(FeedbackDialog dialog);

}
