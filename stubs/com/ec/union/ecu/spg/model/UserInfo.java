/* Stand-in for the game payment host SDK (outside code, served by no registry): the API that the program loading this plug-in hands in. */
package com.ec.union.ecu.spg.model;

public class UserInfo {
    private final String uid;
    private final String name;

    public UserInfo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
