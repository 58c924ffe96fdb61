/*
 * Reports Windows when os.name starts with it; an unset property gives false.
 */
package com.nokia.em.bts.rp.master.tool;

public class PlatformUtil {

    private PlatformUtil() {
    }

    public static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }

}
