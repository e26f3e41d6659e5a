/* Stand-in for the Meizu game SDK (a sign-in and billing service that no registry serves): answers only from what its caller gave it. */
package com.meizu.gamesdk.model.callback;

import com.meizu.gamesdk.model.model.MzAccountInfo;

public interface MzLoginListener {
    void onLoginResult(int code, MzAccountInfo accountInfo, String msg);
}
