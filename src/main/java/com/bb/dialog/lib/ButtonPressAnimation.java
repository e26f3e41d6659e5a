package com.bb.dialog.lib;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Runs on the pressed confirm button and fades the dialog's window out meanwhile;
 * the window is opaque again at the end, for the next time the dialog shows.
 */
class ButtonPressAnimation extends Animation {

    private final FeedbackDialog dialog;

    ButtonPressAnimation(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.alpha = interpolatedTime < 1 ? 1 - interpolatedTime : 1;
        dialog.getWindow().setAttributes(params);
    }

}
