/*
 * Callback given the dialog and both input fields' texts when input is confirmed.
 */
package com.bb.dialog.lib;

public interface InputConfirmListener {

    void onConfirm(FeedbackDialog dialog, String inputStr, String inputNum);

}
