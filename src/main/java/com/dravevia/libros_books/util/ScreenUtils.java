/*
 * Screen measurements and display-shape checks. Unit conversions and bar heights read the
 * application's resources. getNavigationBarHeight relies on hasNavigationBar, which combines a
 * platform resource with a system property read by reflection. hasNotch picks a vendor-specific
 * check from the device manufacturer string, and otherwise uses the platform display cutout API on
 * Android 9 and later. Failures in the reflective vendor checks give false.
 */
package com.dravevia.libros_books.util;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;

import com.dravevia.libros_books.MyApplication;

import java.lang.reflect.Method;

public class ScreenUtils {

    public static int dpToPx(int dp) {
        // The cast truncates the result: at density 2.75, 10dp is 27.5 and becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics2());
    }

    public static int spToPx(int sp) {
        // Unlike dp, sp also scales with the user's font size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics2());
    }

    public static DisplayMetrics getDisplayMetrics2() {
        Application context = MyApplication.getSafeInstance();
        Resources resources = context.getResources();
        return resources.getDisplayMetrics();
    }

    public static int getNavigationBarHeight() {
        Resources resources = MyApplication.getSafeInstance().getResources();
        // An id of 0 means the platform has no such dimension. In that case, or when
        // hasNavigationBar is false, the height stays 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            if (hasNavigationBar()) {
                height = resources.getDimensionPixelSize(resourceId);
            }
        }
        return height;
    }

    public static int getStatusBarHeight() {
        Resources resources = MyApplication.getSafeInstance().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static int[] getWindowSize(AppCompatActivity appCompatActivity) {
        int[] sizes = new int[2];
        View view = appCompatActivity.getWindow().getDecorView();
        // The decor view reports 0 for both sizes until its first layout, so call this after
        // layout.
        sizes[0] = view.getWidth();
        sizes[1] = view.getHeight();
        return sizes;
    }

    private static boolean hasNavigationBar() {
        Resources resources = MyApplication.getSafeInstance().getResources();
        boolean hasNav = false;
        // The starting value comes from the platform configuration, and stays false if that
        // resource is absent.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }


        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties is not public API, so it is reached by reflection. A value of "1"
            // forces no bar and "0" forces a bar. Any other value, or any exception, keeps the
            // resource value.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {

        }

        return hasNav;
    }

    public static boolean hasNotch(Activity context) {
        String manufacturer = Build.MANUFACTURER;
        // The manufacturer comparisons below ignore case, and an empty manufacturer string means
        // no notch.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            return hasHuaweiNotch(context);
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return hasXiaomiNotch(context);
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            return hasOppoNotch(context);
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            return hasVivoNotch(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //安卓官方原生适配方案
            boolean ret = false;
            // For other manufacturers on API 28 and later, any non-null display cutout in the root
            // window insets counts as a notch. The insets are null while the view is not attached,
            // which gives false.
            View decorView = context.getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    ret = true;
                }
            }
            return ret;
        }
        // Other manufacturers below API 28 always get false.
        return false;
    }

    private static boolean hasOppoNotch(Activity context) {
        // The notch is detected through a vendor system-feature flag queried from the
        // PackageManager.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen" +
                ".heteromorphism");
    }

    private static boolean hasVivoNotch(Activity context) {
        boolean ret = false;
        try {
            Class c = Class.forName("android.util.FtFeature");
            Method get = c.getMethod("isFeatureSupport", int.class);
            // Calls a vendor feature method by reflection with a fixed flag value. A missing class
            // or method is printed and gives false.
            ret = (boolean) get.invoke(c, 0x00000020);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean hasHuaweiNotch(Activity context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util" +
                    ".HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the class object passed as the receiver is ignored.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        } finally {
            // Returning from finally discards any exception, so any failure gives false.
            return ret;
        }
    }

    private static boolean hasXiaomiNotch(Activity context) {
        boolean ret = false;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            // Reads an integer property with a default of 1, so the result is true when the
            // property is 1 or absent. It is false only for another value or when reflection
            // fails.
            ret = (int) get.invoke(c, "ro.miui.notch", 1) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
