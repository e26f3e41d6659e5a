/* Stand-in for the game payment host SDK (outside code, served by no registry): the API that the program loading this plug-in hands in. */
package com.ec.union.ecu.spg.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class EPTool {
    /** The application's manifest meta-data under key, as text (numbers too), or def where it has none. */
    public static String getMetaDataFromApplication(Context cx, String key, String def) {
        try {
            Bundle metaData = cx.getPackageManager()
                    .getApplicationInfo(cx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? def : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }
}
