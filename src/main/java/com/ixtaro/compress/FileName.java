/*
 * Names the temp subdirectory used as the default output folder for compressed photos and videos.
 */
package com.ixtaro.compress;

public class FileName {

    public static final String FILE_TEMP = "temp";
}
