/*
 * Reads device traits in two ways. One scans /system/build.prop line by line for substrings listed
 * in string-array resources; the other matches Build.MODEL against R.array.mobie to get an index.
 * That index, from findDeviceModelIndex, is the POS every per-device getter takes, and each getter
 * reads the same position in its own parallel resource array. Each getter falls back to a fixed
 * default when POS is -1 or past its cutoff, so the arrays must stay aligned entry for entry with
 * R.array.mobie. All methods are static and keep no state between calls.
 */
package com.net.mokeyandroid.main;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.dialog.FloatWindowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class DeviceConfig {
    /**
     * Both scanning methods read this file as text in GBK encoding.
     */
    private static final String BUILD_PROP_PATH = "/system/build.prop";

    public static final int ROM_TYPE_1 = 1;
    public static final int ROM_TYPE_2 = 2;
    public static final int ROM_TYPE_3 = 3;
    public static final int ROM_TYPE_4 = 4;
    public static final int ROM_TYPE_5 = 5;
    public static final int ROM_TYPE_6 = 6;
    public static final int ROM_TYPE_7 = 7;
    public static final int ROM_TYPE_8 = 8;
    public static final int ROM_TYPE_9 = 9;
    public static final int ROM_TYPE_10 = 10;
    public static final int ROM_TYPE_11 = 11;
    public static final int ROM_TYPE_12 = 12;
    public static final int ROM_TYPE_13 = 13;

    /**
     * Returns 1 as soon as any build.prop line contains an entry of R.array.floatwindow_setting,
     * after first showing a FloatWindowDialog built with that entry's 1-based position. For
     * example, a match on the third entry passes 3. It returns 0 when the whole file is read with
     * no match, and 2 when the file is absent or reading throws.
     */
    public static int detectRomType(Context context) {
        int type = 0;
        final String[] filterArray = context.getResources().getStringArray(
                R.array.floatwindow_setting);

        try {
            File Fil = new File(BUILD_PROP_PATH);
            if (Fil.isFile() && Fil.exists()) {
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(Fil), "GBK");//考虑到编码格式
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = null;
                // Lines are tested in file order and entries in array order, so the first matching
                // line decides the dialog even if a later line matches an earlier entry.
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    System.out.println(lineTxt);
                    for (int i = 0; i < filterArray.length; i++) {
                        boolean b = lineTxt.contains(filterArray[i]);
                        if (b) {
                            new FloatWindowDialog(context, (i + 1)).show();
                            return 1;
                        }
                    }
                }
                read.close();
                return type;
            } else {
                System.out.println("找不到指定的文件");
            }
        } catch (Exception e) {
            System.out.println("读取文件内容出错");
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Does the same scan as detectRomType for any string-array id, but shows no dialog. It returns
     * true on the first line that contains any entry, and false when nothing matches, the file is
     * absent or reading fails.
     */
    public static boolean containsBuildKeyword(Context context, int stringId) {
        boolean b = false;
        final String[] filterArray = context.getResources().getStringArray(stringId);

        try {
            File Fil = new File(BUILD_PROP_PATH);
            if (Fil.isFile() && Fil.exists()) {
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(Fil), "GBK");//考虑到编码格式
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = null;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    System.out.println(lineTxt);
                    for (int i = 0; i < filterArray.length; i++) {
                        boolean bb = lineTxt.contains(filterArray[i]);
                        if (bb) {
                            return true;
                        }
                    }
                }
                read.close();
            } else {
                System.out.println("找不到指定的文件");
            }
        } catch (Exception e) {
            System.out.println("读取文件内容出错");
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Returns the index of the first R.array.mobie entry that equals Build.MODEL exactly, case
     * included, or -1 when none matches. This is the POS the other getters expect.
     */
    public static int findDeviceModelIndex(Context context) {
        String device = Build.MODEL; // 设备型号
        Log.e("device", "====>" + device);
        int POS = -1;
        String[] deviceStrs = context.getResources().getStringArray(R.array.mobie);
        Log.e("tag", "--deviceStrs.length->>" + deviceStrs.length);
        for (int i = 0; i < deviceStrs.length; i++) {
            Log.i("device", deviceStrs[i]);
            if (device.equals(deviceStrs[i])) {
                POS = i;
                break;
            }
        }
        return POS;
    }

    /**
     * Divides the touch_height entry by the status_height entry at the model's index, both parsed
     * as doubles. Entries "30" and "60" give 0.5, and an unknown model also gives 0.5. A zero
     * status_height entry yields Infinity or NaN rather than an exception.
     */
    public static double getTouchHeightRatio(Context context) {
        double ratio;
        int POS = findDeviceModelIndex(context);
        Log.i("POS", "====>" + POS);
        if (POS == -1) {
            ratio = 0.5;
        } else {
            double touch_h = 0;
            double status_h = 0;

            String[] touch_height = context.getResources().getStringArray(R.array.touch_height);
            String[] status_height = context.getResources().getStringArray(R.array.status_height);
            touch_h = Double.valueOf(touch_height[POS]);
            status_h = Double.valueOf(status_height[POS]);
            Log.e("touchHeight", "====>" + touch_h);
            Log.e("statusHeight", "====>" + status_h);
            ratio = touch_h / status_h;
        }

        return ratio;
    }

    /**
     * Returns the magin_edge entry divided by the screen_width entry at POS, so entries "6" and
     * "60" give 0.1. A POS of -1 or above 28, or an empty array, keeps the default 0.15.
     */
    public static double getMarginRatio(Context context, int POS) {
        double magin_ratio = 0.15;
        if (POS == -1 || POS > 28)
            return magin_ratio;

        String[] magin_edges = loadNonEmptyArray(context, R.array.magin_edge);

        if (magin_edges != null && POS <= magin_edges.length) {
            double magin_edge = Double.valueOf(magin_edges[POS]);

            String[] screen_widths = loadNonEmptyArray(context, R.array.screen_width);
            if (screen_widths != null && POS <= screen_widths.length)
                magin_ratio = magin_edge / Double.valueOf(screen_widths[POS]);
        }

        return magin_ratio;
    }

    /**
     * Returns the magin_edge entry at POS. It returns 6.0 when POS is -1 or above 29, or when the
     * array is empty.
     */
    public static double getMarginEdge(Context context, int POS) {
        double magin_edge = 6.0;

        if (POS == -1 || POS > 29)
            return magin_edge;

        String[] magin_edges = loadNonEmptyArray(context, R.array.magin_edge);

        if (magin_edges != null && POS <= magin_edges.length)
            magin_edge = Double.valueOf(magin_edges[POS]);

        return magin_edge;
    }

    /**
     * Returns the screen_width entry at POS. It returns 65.0 when POS is -1 or above 28, the array
     * is empty, or POS is not below the array's length.
     */
    public static double getScreenWidth(Context context, int POS) {
        double screen_width = 65.0;

        if (POS == -1 || POS > 28)
            return screen_width;

        String[] screen_widths = loadNonEmptyArray(context, R.array.screen_width);
        if (screen_widths != null && POS < screen_widths.length)
            screen_width = Double.valueOf(screen_widths[POS]);

        return screen_width;
    }

    /**
     * Returns the touch_width entry at POS as a double. It returns 8.0 when POS is -1 or above 28,
     * or when the array is empty.
     */
    public static double getTouchWidth(Context context, int POS) {
        double touch_width = 8.0;
        if (POS == -1 || POS > 28)
            return touch_width;

        String[] touch_widths = loadNonEmptyArray(context, R.array.touch_width);
        if (touch_widths != null && POS <= touch_widths.length)
            touch_width = Double.valueOf(context.getResources().getStringArray(R.array.touch_width)[POS]);

        return touch_width;
    }

    /**
     * Returns the touch_width_magin entry at POS as a double. It returns 3.0 when POS is -1 or
     * above 28, or when the array is empty.
     */
    public static double getTouchWidthMargin(Context context, int POS) {
        double touch_width_magin = 3.0;
        if (POS == -1 || POS > 28)
            return touch_width_magin;

        String[] touch_width_magins = loadNonEmptyArray(context, R.array.touch_width_magin);
        if (touch_width_magins != null && POS <= touch_width_magins.length)
            touch_width_magin = Double.valueOf(context.getResources().getStringArray(R.array.touch_width_magin)[POS]);

        return touch_width_magin;
    }

    /**
     * Returns the R.array.touch_h entry at POS as a double. It returns 0.8 when POS is -1 or above
     * 28, or when the array is empty.
     */
    public static double getTouchHeight(Context context, int POS) {
        double screen_height = 0.8;

        if (POS == -1 || POS > 28)
            return screen_height;

        String[] screen_heights = loadNonEmptyArray(context, R.array.touch_h);
        if (screen_heights != null && POS <= screen_heights.length)
            screen_height = Double.valueOf(context.getResources().getStringArray(R.array.touch_h)[POS]);

        return screen_height;
    }

    /**
     * Returns null for an empty array, so callers can test a single condition before indexing.
     */
    private static String[] loadNonEmptyArray(Context context, int arrayId) {
        String[] array = context.getResources().getStringArray(arrayId);
        if (array == null || array.length == 0)
            return null;

        return array;
    }
}
