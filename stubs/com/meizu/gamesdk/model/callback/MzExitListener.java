/* Stand-in for the Meizu game SDK (a sign-in and billing service that no registry serves): answers only from what its caller gave it. */
package com.meizu.gamesdk.model.callback;

public interface MzExitListener {
    void callback(int code, String msg);
}
