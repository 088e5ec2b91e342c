/*
 * Builds display strings from club, card-type and package data using string resources taken from
 * MainApplication's context, and decides whether a package can be used at the current moment.
 * isPackageUsable parses the package's timeData JSON with Gson into the same
 * TablePackageTimeDataInfo list that formatTimeData renders, so both read a window's week list and
 * its start and end times. Nothing is cached: every call loads the resources again and parses the
 * JSON again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.ClubInfo;
import com.melritia.doorman.domain.TablePackageInfo;
import com.melritia.doorman.domain.TablePackageTimeDataInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Texts and checks for the voucher dialog: card type names, the club label, a package's time
 * windows and whether a package can be used now.
 * <p>
 * A time window's week is a comma list of days, 1 = Monday … 7 = Sunday, and its times are "HH:mm"
 * of the same day, both ends included (as the server checks them).
 */
public class FormatUtils {

    /**
     * Compared after spaces are removed, so "1, 2, 3,4,5,6,7" also reads as every day; the same
     * days in another order, such as "7,1,2,3,4,5,6", do not match and are listed by name.
     */
    private static final String ALL_WEEK = "1,2,3,4,5,6,7";

    /**
     * 1 store-value card, 2 count card, 3 time card; any other type gives "".
     */
    public static String formatCardType(int cardType) {
        Context context = MainApplication.getInstance();
        switch (cardType) {
            case 1:
                return context.getString(R.string.card_type_store);
            case 2:
                return context.getString(R.string.card_type_count);
            case 3:
                return context.getString(R.string.card_type_time);
            default:
                return "";
        }
    }

    /**
     * The club's name as shown in the texts; "" when no club is chosen.
     */
    public static String formatClub(ClubInfo club) {
        if (club == null || club.getTitle() == null) {
            return "";
        }
        return club.getTitle().trim();
    }

    /**
     * One line per time window, e.g. "周一、周三 09:00-18:00" or "每天 00:00-23:59".
     */
    public static String formatTimeData(ArrayList<TablePackageTimeDataInfo> timeData) {
        Context context = MainApplication.getInstance();
        // Index 0 of this array is used for day 1, so the array must start with Monday.
        String[] weekNames = context.getResources().getStringArray(R.array.format_week_names);
        StringBuilder text = new StringBuilder();
        for (TablePackageTimeDataInfo window : timeData) {
            String days;
            // A null week is shown as every day.
            if (window.getWeek() == null || ALL_WEEK.equals(window.getWeek().replace(" ", ""))) {
                days = context.getString(R.string.format_every_day);
            } else {
                List<String> names = new ArrayList<>();
                for (String day : window.getWeek().split(",")) {
                    // Blank entries, as in "1,,3", are skipped. A non-numeric entry makes parseInt
                    // throw NumberFormatException, which is not caught here. Numbers outside 1 to
                    // the array length, such as 0 or 8, are dropped by the bounds check below.
                    int index = AppUtils.isBlank(day) ? -1 : Integer.parseInt(day.trim()) - 1;
                    if (index >= 0 && index < weekNames.length) {
                        names.add(weekNames[index]);
                    }
                }
                // If every entry was dropped, days is the empty string.
                days = TextUtils.join("、", names);
            }
            // Newlines go only between windows, so there is no trailing newline and an empty list
            // gives "".
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(context.getString(R.string.format_time_window, days, window.getStartTime(), window.getEndTime()));
        }
        return text.toString();
    }

    /**
     * A package can be used now when now lies in its date range (where one is set) and in one of
     * its time windows; a package without time windows can be used at any time.
     */
    public static boolean isPackageUsable(TablePackageInfo tablePackage) {
        // Seconds since the epoch, the same unit as the package's date stamps.
        long now = System.currentTimeMillis() / 1000;
        // A stamp of 0 or less means that side has no bound. Only a time strictly before the start
        // or strictly after the end is rejected, so both ends are included.
        if (tablePackage.getDateStartTimeStamp() > 0 && now < tablePackage.getDateStartTimeStamp()) {
            return false;
        }
        if (tablePackage.getDateEndTimeStamp() > 0 && now > tablePackage.getDateEndTimeStamp()) {
            return false;
        }
        if (TextUtils.isEmpty(tablePackage.getTimeData())) {
            return true;
        }
        // Malformed JSON makes Gson throw, and that is not caught here. The literal "null" parses
        // to null, which the next check treats like an empty list.
        ArrayList<TablePackageTimeDataInfo> timeData = new Gson().fromJson(tablePackage.getTimeData(),
                new TypeToken<ArrayList<TablePackageTimeDataInfo>>() {
                }.getType());
        if (timeData == null || timeData.size() == 0) {
            return true;
        }
        // Calendar.getInstance uses the device's default time zone, so windows are compared in
        // local time. For example, Sunday (Calendar 1) gives (1+5)%7+1 = 7, and Monday (2) gives
        // (2+5)%7+1 = 1.
        Calendar calendar = Calendar.getInstance();
        // Calendar counts Sunday as 1; the windows count Monday as 1 and Sunday as 7.
        int day = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // Zero-padded 24-hour "HH:mm" lets plain string comparison order the times. For example,
        // 09:05 against a 09:00-18:00 window: "09:05" >= "09:00" and "09:05" <= "18:00".
        String time = String.format(Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        for (TablePackageTimeDataInfo window : timeData) {
            // Spaces are removed so that "1, 3" still matches day "3". A null week matches no day
            // here, whereas formatTimeData shows a null week as every day.
            String week = window.getWeek() == null ? "" : window.getWeek().replace(" ", "");
            if (!Arrays.asList(week.split(",")).contains(String.valueOf(day))) {
                continue;
            }
            // A window with a missing start or end never matches. A window such as 22:00-02:00
            // never matches either, because no time is both >= "22:00" and <= "02:00".
            if (window.getStartTime() != null && window.getEndTime() != null
                    && time.compareTo(window.getStartTime()) >= 0 && time.compareTo(window.getEndTime()) <= 0) {
                return true;
            }
        }
        // Reached when timeData has windows but none covers today at this minute.
        return false;
    }
}
