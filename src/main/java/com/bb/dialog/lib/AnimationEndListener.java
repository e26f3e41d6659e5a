package com.bb.dialog.lib;

import android.view.animation.Animation;

/**
 * Really cancels or dismisses the dialog once its modal-out animation has ended.
 */
class AnimationEndListener implements Animation.AnimationListener {

    private final FeedbackDialog dialog;

    AnimationEndListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // leave the draw pass before the window goes
        dialog.contentView.post(new Runnable() {
            @Override
            public void run() {
                if (dialog.cancelling)
                    FeedbackDialog.callSuperCancel(dialog);
                else
                    FeedbackDialog.callSuperDismiss(dialog);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
