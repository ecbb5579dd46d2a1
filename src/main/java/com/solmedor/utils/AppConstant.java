/*
 * Shared storage locations: the external storage root path, a prefix and folder names, all as
 * mutable static strings.
 */
package com.solmedor.utils;

import android.os.Environment;

public class AppConstant {
    public static String FILE_PATH = Environment.getExternalStorageDirectory().toString();
    public static String PREFIX = "SolmeDor/";
    public static String DIR_PICTURE = "Pictures";
    public static String DIR_EDITED = "Edited";
    public static String DIR_VIDEO = "Videos";
}
