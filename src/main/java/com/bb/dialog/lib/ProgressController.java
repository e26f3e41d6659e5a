/*
 * Keeps the wheel it is given and sets that wheel's stroke width to 3 dp converted to pixels, so a
 * density of 3 gives 9 px.
 */
package com.bb.dialog.lib;

import android.content.Context;

/**
 * Holds the dialog's loading wheel.
 */
public class ProgressController {

    private static final float BAR_WIDTH_DP = 3;

    private final Context context;
    ProgressWheel progressWheel;

    public ProgressController(Context context) {
        this.context = context;
    }

    public void setProgressWheel(ProgressWheel progressWheel) {
        this.progressWheel = progressWheel;
        progressWheel.paint.setStrokeWidth(BAR_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

}
