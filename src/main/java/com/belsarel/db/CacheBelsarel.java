/*
 * Builds file-cache handles under "belsarel/fileCache" on the SD card root: a subfolder named
 * after the logged-in user's id, an "anonymous" subfolder when nobody is logged in, and the bare
 * folder for data shared by all users.
 */
package com.belsarel.db;

import com.belsarel.app.AppConfig;
import com.belsarel.util.AppUtil;
import com.belsarel.util.SPUtil;

import java.io.File;

public class CacheBelsarel {
    private final static String default_user = "anonymous";

    public static ACache getUserACache() {
        ACache aCache;
        String sdCardRoot = AppUtil.getSDCardRootPath();
        if (SPUtil.checkUserLogin()){
            // A user with id 42 gets "<root>/belsarel/fileCache/42", which keeps each account's
            // cached files apart.
            String filePath = "/belsarel/fileCache/" + AppConfig.users.getId();
            aCache =  ACache.get(new File(sdCardRoot + filePath));
        }else{
            String filePath = "/belsarel/fileCache/" + default_user;
            aCache = ACache.get(new File(sdCardRoot + filePath));
        }
        return  aCache;
    }

    public static ACache getACache() {
        String sdCardRoot = AppUtil.getSDCardRootPath();
        // No user subfolder here, so entries are visible whichever user is logged in.
        String filePath = "/belsarel/fileCache/";
        return ACache.get(new File(sdCardRoot + filePath));
    }
}
