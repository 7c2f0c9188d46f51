/*
 * Static helpers for checking the network, building date strings, making random codes, formatting
 * money, showing or hiding the soft keyboard, and requesting runtime permissions. Each helper
 * works on its own, and callers pass in any Context or Activity it needs.
 */
package com.ralrilin.arfa.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.inputmethod.InputMethodManager;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class Utility {

    public static boolean isConnection(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Because && binds tighter than ||, this is true when either the mobile or the wifi
        // network info exists and is CONNECTED; the null checks stop getState() from being called
        // on a type the device lacks.
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;

    }


    /**
     * Accepts "today" and "yesterday" as yyyy-MM-dd, "today_time" as yyyy-MM-dd HH:mm:ss, and
     * "this_month" and "last_month" as yyyy-MM; any other key returns null. Calendar.add carries
     * into the larger fields, so "yesterday" on the first day of a month gives the previous
     * month's last day.
     */
    public static String getDateTime(String type){
        DateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateFormatMonth = new SimpleDateFormat("yyyy-MM");

        Calendar calendar_day = Calendar.getInstance();
        Calendar calendar_month = Calendar.getInstance();

        // Only these two calendars are moved back; the other branches format the current moment.
        calendar_day.add(Calendar.DAY_OF_MONTH, -1);
        calendar_month.add(Calendar.MONTH, -1);

        Calendar cyesterday = Calendar.getInstance();
        Calendar ctoday = Calendar.getInstance();
        Calendar cthismonth = Calendar.getInstance();
        Calendar cmonth = Calendar.getInstance();

        String result = null;
        if (type.equals("today")) {
            result = dateFormat.format(ctoday.getTime());
        } else if (type.equals("today_time")) {
            result = dateTime.format(ctoday.getTime());
        } else if (type.equals("yesterday")) {
            result = dateFormat.format(calendar_day.getTime());
        } else if (type.equals("this_month")) {
            result = dateFormatMonth.format(cmonth.getTime());
        } else if (type.equals("last_month")) {
            result = dateFormatMonth.format(calendar_month.getTime());
        }

        return result;
    }

    /**
     * Picks 6 characters uniformly from a 36-symbol alphabet, which gives 36^6 = 2,176,782,336
     * possible codes; nothing checks them for uniqueness.
     */
    public static String RandomString() {
        char[] chars = "ABCDEF012GHIJKL345MNOPQR678STUVWXYZ9".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();

        for (int i = 0; i < 6; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }

        return sb.toString();
    }

    /**
     * Parses the string as a double and prints it with no decimals and grouping separators from
     * the default locale, rounding half-even; for example "1234567.6" becomes "1,234,568" in an
     * English locale. A non-numeric amount throws NumberFormatException.
     */
    public static String currencyFormat(String amount) {
        DecimalFormat formatter = new DecimalFormat("###,###,##0");
        return formatter.format(Double.parseDouble(amount));
    }

    public static class KeyBoard {

        public static void show(Activity activity) {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
        }

        public static void hide(Activity activity) {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }

        /**
         * Hides the keyboard when the input method reports some view as active, and shows it
         * otherwise.
         */
        public static void toggle(Activity activity) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                hide(activity);
            } else {
                show(activity);
            }
        }

    }

    public static final class PermissionUtils {

        /**
         * A request code callers can pass to isPermissionRequestNeeded and match in the permission
         * result callback.
         */
        public static final int REQUEST_GROUP_STORAGE = 1508;

        private PermissionUtils() {

        }

        public static boolean hasThisPermission(Context context, String permission) {
            // Below Android M permissions are granted at install time, so the check is skipped and
            // true is returned.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED;
        }

        /**
         * Returns true only when a request was actually issued. Passing a framework Fragment sends
         * the result to that fragment's callback; with null the activity makes the request.
         */
        public static boolean isPermissionRequestNeeded(Activity context, Fragment fragment, String permission, int request_id) {
            boolean success = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasThisPermission(context, permission)) {
                String[] permissions = new String[]{permission};
                if (fragment == null) {
                    context.requestPermissions(permissions, request_id);
                } else {
                    fragment.requestPermissions(permissions, request_id);
                }
                success = true;
            }
            return success;
        }

    }
}
