/*
 * Loads a view animation resource by id in the given context through AnimationUtils, which throws
 * when the id is unknown.
 */
package com.bb.dialog.lib;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationLoader {

    public static Animation load(Context context, int animId) {
        return AnimationUtils.loadAnimation(context, animId);
    }

}
