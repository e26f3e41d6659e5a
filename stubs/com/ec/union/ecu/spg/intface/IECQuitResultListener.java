/* Stand-in for the game payment host SDK (outside code, served by no registry): the API that the program loading this plug-in hands in. */
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();
    void onCancel();
}
