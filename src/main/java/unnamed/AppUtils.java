/*
 * Static helpers for an Android app. They cover regular-expression checks on strings, number
 * parsing that falls back to 0 or a default instead of throwing, date and duration formatting, and
 * dp/sp/px conversion. They also cover file copying, deletion and JSON persistence, and
 * per-category file naming. Methods taking a long "second" or "time" treat it as epoch seconds and
 * multiply by 1000 before using the shared SimpleDateFormat fields declared further down. The five
 * FileNamer fields stay null until initFileNamers runs, so the next*Name methods depend on that
 * call happening first.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.melritia.doorman.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The class-wide suppression also covers FileNamer, which builds its SimpleDateFormat with the
 * device's default locale rather than an explicit one.
 */
@SuppressLint("SimpleDateFormat")
public class AppUtils {

    /**
     * Used as the log tag by getNumberFromStr and getAvailableStorage.
     */
    public static final String logTag = AppUtils.class.getSimpleName();

    /**
     * Decodes only an input that is entirely one entity or escape, returning a single char. Longer
     * text that merely contains an entity is either returned unchanged or fails to parse.
     */
    public static String decodeEntity(String str) {
        // Because isBlank also treats the literal "null" as blank, that string returns "" here
        // rather than passing through.
        if (isBlank(str)) return "";

        // The hex prefix must be tested before "&#", because "&#x41;" also starts with "&#" and
        // its body "x41" would fail the base-10 parse. Each branch decodes exactly one entity:
        // "&#x41;" and "&#65;" both give "A". Input without one of the three prefixes is returned
        // unchanged. A prefix followed by non-digits throws NumberFormatException.
        StringBuilder sb = new StringBuilder();
        // 16进制实体 &#x值; 10进制实体 &#值; 或 \\u 转义
        if (str.startsWith("&#x")) {
            int parseInt = Integer.parseInt(str.replace("&#x", "").replace(";", "").trim(), 16);
            // The cast keeps only the low 16 bits, so a code point above 0xFFFF does not come back
            // as that character.
            char c = (char) parseInt;
            sb.append(c);
            str = sb.toString();
        }else if (str.startsWith("&#")) {
            int parseInt = Integer.parseInt(str.replace("&#", "").replace(";", "").trim(), 10);
            char c = (char) parseInt;
            sb.append(c);
            str = sb.toString();
        } else if (str.startsWith("\\u")) {
            int parseInt = Integer.parseInt(str.replace("\\u", "").trim(), 16);
            char c = (char) parseInt;
            sb.append(c);

            str = sb.toString();
        }
        return str;
    }

    /**
     * Boolean.parseBoolean does not throw. It returns true only for "true" in any letter case, and
     * null gives false.
     */
    public static boolean toBoolean(String value) {
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 解析浮点数并保留两位小数，解析失败返回0
     */
    public static float parseRoundedFloat(String value) {
        int rounded;
        try {
            // Scaling by 100 and rounding keeps two decimals: "3.14159" gives 314.159, which
            // rounds to 314, so the result is 3.14. Math.round on a float returns an int, so
            // magnitudes beyond about 21474836.47 saturate. Null or non-numeric input returns 0.
            rounded = Math.round(Float.parseFloat(value) * 100.0f);
        } catch (Exception ignored) {
            return 0.0f;
        }
        return rounded / 100.0f;
    }

    /**
     * Null and non-numeric input both return 0, which cannot be told apart from a real "0".
     */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Uses the shared yyyy-MM-dd formatter. DateFormat.parse(String) reads a leading date and
     * ignores any trailing text, such as a time part.
     */
    public static Date parseDate(String value) {
        try {
            return dateFormat.parse(value);
        } catch (ParseException e) {
            LogUtils.logException(e);
            return null;
        }
    }

    public static Date parseDateTime(String value) {
        try {
            return dateTimeFormat.parse(value);
        } catch (ParseException e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /**
     * Uses form encoding, so spaces become "+" rather than "%20". Null returns "".
     */
    public static String urlEncode(String raw) {
        if (raw == null) return "";
        try {
            return URLEncoder.encode(raw, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return raw;
        }
    }

    // 格式化具体的时间 00:00:00 等
    public static String formatDuration(long seconds) {

        // Splits the total into days, hours within the day, minutes within the hour and seconds.
        // For example, 90061 gives day 1, hour 1, minute 1, second 1, so the result is "1天
        // 01:01:01".
        long day = seconds / (24 * 3600);
        long hour = seconds % (24 * 3600) / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;

        if (day > 0) {
            String hourString = hour < 10 ? "0" + hour : hour + "";
            String minuteString = minute < 10 ? "0" + minute : minute + "";
            String secondString = second < 10 ? "0" + second : second + "";
            return day + "天 " + hourString + ":" + minuteString + ":" + secondString;
        } else if (hour > 0) {
            String hourString = hour < 10 ? "0" + hour : hour + "";
            String minuteString = minute < 10 ? "0" + minute : minute + "";
            String secondString = second < 10 ? "0" + second : second + "";
            return hourString + ":" + minuteString + ":" + secondString;
        } else if (minute > 0) {
            String minuteString = minute < 10 ? "0" + minute : minute + "";
            String secondString = second < 10 ? "0" + second : second + "";
            return "00:" + minuteString + ":" + secondString;
        } else {
            String secondString = second < 10 ? "0" + second : second + "";
            return "00:00:" + secondString;
        }
    }


    /**
     * Eleven digits in total, the first of which is 1.
     */
    public static final Pattern phonePattern = Pattern.compile("^1[0-9]{10}$");
    public static final Pattern loosePhonePattern = Pattern.compile("^[1]\\\\d{10}$");

    /**
     * Only the blank check trims; the match runs on the raw string, so surrounding spaces make it
     * fail.
     */
    public static boolean isPhone(String phone) {
        if (phone == null || phone.trim().length() == 0) return false;
        Matcher m = phonePattern.matcher(phone);
        return m.matches();
    }

    /**
     * Height over width in the current orientation, so it is below 1 in landscape.
     */
    public static float getScreenRatio(Context context) {
        Point point = getScreenSize(context);
        return (float) point.y / (float) point.x;
    }


    /**
     * In Java's regex syntax the nested brackets form a union. After the scheme, only digits,
     * letters and : / - _ # ? = . & are allowed, so a URL containing % or a space does not match.
     */
    public static final Pattern urlPattern = Pattern.compile("(http|https)://[0-9A-Za-z:/[-]_#[?][=][.][&]]*");

    public static boolean isUrl(String url) {
        if (url == null || url.trim().length() == 0) return false;
        Matcher m = urlPattern.matcher(url);
        return m.matches();
    }

    /**
     * 是否是合法的文件名称
     *
     * @param fileName
     * @return
     */
    public static boolean isValidFileName(String fileName) {
        // Requires at least two characters. The first and last may not be whitespace or any of \ /
        // : * ? " < > |, and the last may also not be a dot. Spaces are allowed only in the
        // middle. For example, "a b.txt" matches, while "a" and "name." do not.
        if (fileName == null || fileName.length() > 255) return false;
        else return fileName.matches("[^\\s\\\\/:\\*\\?\\\"<>\\|](\\x20|[^\\s\\\\/:\\*\\?\\\"<>\\|])*[^\\s\\\\/:\\*\\?\\\"<>\\|\\.]$");
    }

    /**
     * \p{Digit} is ASCII 0-9 unless Unicode character classes are enabled, which this pattern does
     * not do.
     */
    public static final Pattern sixDigitPattern = Pattern.compile("\\p{Digit}{6}");

    public static boolean isSixDigitCode(String code) {
        if (code == null || code.trim().length() == 0) return false;
        Matcher m = sixDigitPattern.matcher(code);
        return m.matches();
    }


    public static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    public static String nullToEmpty(String value) {
        if (null == value) return "";
        return value;
    }

    /**
     * After the prefix, one or more letters, digits or hyphens must follow to the end.
     */
    public static final Pattern iblPattern = Pattern.compile("^IBL-([0-9A-Za-z-]+)$");

    public static boolean isIblCode(String code) {
        if (code == null || code.trim().length() == 0) return false;
        Matcher m = iblPattern.matcher(code);
        return m.matches();
    }

    /**
     * Masks the four digits after the first three in every eleven-digit run: "13812345678" becomes
     * "138****5678". Blank input, including the literal "null", returns null.
     */
    public static String maskMiddlePhone(final String source) {
        if (isBlank(source)) return null;
        return source.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /***
     * 例子：name='张三',age='18',sex='Man'
     * @param parameter
     * @return
     */
    public static Map<String, String> parseKeyValueMap(String parameter) {
        //  将字符串转换成键值对形式，即name='张三'
        String[] keyValues = parameter.split(",");
        // Expects comma-separated key='value' pairs. Each value loses its first and last
        // characters, which are the quotes. For example, "name='a',age='18'" gives {name=a,
        // age=18}. A later duplicate key overwrites an earlier one.
        Map<String, String> keyValueMap = new HashMap<String, String>();

        //  将name='张三'转换成map
        for (int i = 0; i < keyValues.length; i++) {
            String keyValue = keyValues[i];
            String[] nameValue = keyValue.split("=");
            String key = nameValue[0].trim();
            // split("=") cuts at every '=', so a value containing '=' keeps only the part before
            // it. A pair with no '=' throws ArrayIndexOutOfBoundsException. A comma inside a value
            // splits that pair in two.
            String value = nameValue[1].substring(1, nameValue[1].length() - 1);

            keyValueMap.put(key, value);
        }
        return keyValueMap;
    }

    public static String timestampToMillis(String value) {
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        String result;
        try {
            // Timestamp.valueOf needs the form yyyy-[m]m-[d]d hh:mm:ss with optional fractional
            // seconds. Any other form, or null, throws and ends as "0".
            ts = Timestamp.valueOf(value);
            // Returns epoch milliseconds as text, and times before the epoch are reported as "0".
            result = ((ts.getTime() >= 0 ? ts.getTime() : 0) + "");
        } catch (Exception e) {
            e.printStackTrace();
            result = "0";
        }
        return result;
    }


    public static boolean isEmailOrPhone(String emailOrPhone) {
        return emailOrPhone != null
                && emailOrPhone.trim().length() != 0
                && (isEmail(emailOrPhone) || isPhone(emailOrPhone));
    }

    public static boolean isEmail(String email) {
        if (email == null || email.trim().length() == 0) return false;
        Matcher m = emailPattern.matcher(email);
        return m.matches();
    }

    /**
     * 判断是不是外部邮箱地址 即非内部域名
     *
     * @param email
     * @return
     */
    public static boolean isExternalEmail(String email) {
        // Checks the address shape first. It then reports external only when neither of the two
        // listed domain strings appears anywhere in the address.
        if (email == null || email.trim().length() == 0) return false;
        Matcher m = emailPattern.matcher(email);

        if (m.matches()) {
            if (!email.contains("@corp-cn.example") && !email.contains("@corp-com.example")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Each namer keeps its own same-second counter. They are assigned by initFileNamers and are
     * null before that.
     */
    public static FileNamer imageNamer, videoNamer, docNamer, pdfNamer, txtNamer;

    /**
     * 获取按日期划分的目录名 格式 yyyy/MM/dd/
     */
    public static String getDateDirName() {
        Calendar cal = Calendar.getInstance();
        // Gives the current local date as year/month/day, each part its own directory level,
        // followed by the platform separator, for example "2024/05/03/" on Android.
        return slashDateFormat.format(cal.getTime()) + File.separator;
    }

    /**
     * Generates file names from a date format, appending a counter to names within the same second.
     */
    public static class FileNamer {
        /**
         * Formats the time part of each name; the pattern comes from the constructor.
         */
        public SimpleDateFormat dateFormat;
        /**
         * Holds the time of the first name issued in the current second. It is updated only when a
         * new second starts.
         */
        public long lastTimeMillis = 0;
        /**
         * Counts the extra names issued in the same second as lastTimeMillis; it is reset to 0
         * when the second changes.
         */
        public int sameSecondCount = 0;

        public FileNamer(String simpleDateFormat) {
            dateFormat = new SimpleDateFormat(simpleDateFormat);
        }

        /**
         * The caller is responsible to ensure thread-safety.
         *
         * @param timeMillis
         * @return
         */
        public String nextName(long timeMillis) {
            Date date = new Date(timeMillis);

            String roughName = dateFormat.format(date);

            // Names are grouped by whole second. Calls at 2000, 2400, 2900 and 3100 ms give the
            // base name, then base_1, base_2, and then a fresh base for the next second. Because
            // lastTimeMillis starts at 0, a first call within the first second after the epoch
            // already gets "_1".
            if ((timeMillis / 1000) == (lastTimeMillis / 1000)) {
                sameSecondCount++;
                roughName += "_" + sameSecondCount;
            } else {
                // Any different second resets the counter, including an earlier one, so times are
                // expected to arrive in non-decreasing order.
                lastTimeMillis = timeMillis;
                sameSecondCount = 0;
            }

            return roughName;
        }
    }

    /**
     * 判断对象是否为空
     *
     * @param value
     * @return
     */
    public static boolean isEmptyObject(Object value) {
        // Decides by toString(), so any object whose text form is empty counts as empty.
        return (value == null || value.toString().length() == 0);
    }

    /**
     * 判断对象组之中是否有空值对象
     *
     * @param strings
     * @return
     */
    public static boolean anyEmpty(String... strings) {
        // A null or zero-length argument list counts as having an empty value. Whitespace-only
        // strings do not count as empty.
        boolean result = false;
        if (strings == null || strings.length == 0) {
            result = true;
        } else {
            for (String cell : strings) {
                if (cell == null || cell.length() == 0) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 把数组所有元素,加上某个字符后组成一个字符串
     *
     * @param s
     * @param split 要加上的字符
     * @return
     */
    public static String joinList(ArrayList<String> s, String split) {
        // Appends the separator after every element and then removes one trailing character. This
        // suits a one-character separator: ["a","b"] with "," gives "a,b". An empty or null list
        // gives "".
        StringBuffer sb = new StringBuffer();
        if (null != s && s.size() > 0) {
            for (String a : s) {
                sb.append(a);
                sb.append(split);
            }
            sb.delete(sb.length() - 1, sb.length());
        }

        return sb.toString();
    }

    /**
     * 把数组所有元素,加上某个字符后组成一个字符串
     *
     * @param it
     * @param split 要加上的字符
     * @return
     */
    public static String joinIterator(Iterator<String> it, String split) {
        // Same joining as joinList. The length guard avoids deleting from an empty buffer when the
        // iterator yields nothing.
        StringBuffer sb = new StringBuffer();
        if (null != it) {
            while (it.hasNext()) {
                sb.append(it.next());
                sb.append(split);
            }
            if (sb.length() > 0) sb.delete(sb.length() - 1, sb.length());
        }

        return sb.toString();
    }

    public static String[] toStringArray(ArrayList<String> result) {
        String[] strings = new String[result.size()];
        result.toArray(strings);
        return strings;
    }

    /**
     * Replaces any existing file content with Gson's JSON text, encoded with the platform default
     * charset. A blank path, or any exception from serializing or writing, gives false.
     */
    public static boolean saveJson(Object object, String filePath) {
        try {
            boolean result = false;

            if (!isBlank(filePath)) {
                Gson gson = new Gson();
                // Try-with-resources closes the stream before result is set, so true means the
                // write, flush and close all succeeded.
                try (FileOutputStream stream = new FileOutputStream(filePath)) {
                    stream.write(gson.toJson(object).getBytes());
                    stream.flush();
                }
                result = true;
            }

            return result;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }


    /**
     * Returns null when the file text is null, when parsing fails, or when Gson yields no object.
     * Exceptions are logged, not thrown.
     */
    public static <T> T readJson(Class<T> classOfT, String filePath) {
        try {
            String text = FileUtils.readText(new File(filePath));
            if (text != null) {
                Gson gson = new Gson();
                return gson.fromJson(text, classOfT);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * Name given to the background deletion thread. The check on this name is what keeps nested
     * directories on that same thread.
     */
    private static final String DELETE_THREAD = "deleteRecursively";

    /**
     * A plain file is deleted before this returns. A directory is emptied and removed on a new
     * thread, so it may still exist when this method returns; its subdirectories are removed on
     * that thread too, before the directory itself.
     */
    public static void deleteRecursively(final File file) {
        // A path that is neither a file nor a directory, for example one that does not exist, is
        // left alone.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            Runnable deletion = new Runnable() {

                @Override
                public void run() {
                    File[] list = file.listFiles();
                    // File.delete removes a directory only when it is empty, so the children are
                    // handled first. The empty-directory branch deletes straight away.
                    if ((list != null) && list.length != 0) {
                        for (int i = 0; i < list.length; i++) {
                            deleteRecursively(list[i]);
                        }
                        file.delete();
                    } else {
                        file.delete();
                    }

                }
            };
            // Recursive calls made from run() execute on the worker, see its name here and run
            // inline instead of starting one thread per directory level.
            if (DELETE_THREAD.equals(Thread.currentThread().getName())) {
                deletion.run();
            } else {
                new Thread(deletion, DELETE_THREAD).start();
            }

        }
    }

    /**
     * Whole seconds since the epoch, rounded down. This is the unit the formatters in this class
     * expect.
     */
    public static long currentTimeSeconds() {

        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis() / 1000;

    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Must run before any next*Name call. Calling it again replaces all five namers and resets
     * their same-second counters.
     */
    public static void initFileNamers(Context context) {
        imageNamer = new FileNamer(context.getString(R.string.image_file_name_format));
        videoNamer = new FileNamer(context.getString(R.string.video_file_name_format));
        docNamer = new FileNamer(context.getString(R.string.doc_file_name_format));
        pdfNamer = new FileNamer(context.getString(R.string.pdf_file_name_format));
        txtNamer = new FileNamer(context.getString(R.string.txt_file_name_format));

    }

    /**
     * Binary units: each step is a factor of 1024.
     */
    public static final double kilobyte = 1024.0;
    public static final double megabyte = kilobyte * 1024;
    public static final double gigabyte = megabyte * 1024;

    /**
     * Examples: 512 gives "512B", 1536 gives "1.5KB", and 1572864 gives "1.5MB". String.format
     * uses the default locale, so the decimal mark may be a comma.
     */
    public static String formatFileSize(long size) {
        double value = size;

        String result;

        if (value < kilobyte) {
            result = size + "B";
        } else if (value < megabyte) {
            result = String.format("%.1f", value / kilobyte) + "KB";
        } else if (value < gigabyte) {
            result = String.format("%.1f", value / megabyte) + "MB";
        } else {
            result = String.format("%.1f", value / gigabyte) + "GB";
        }

        return result;
    }

    public static double roundTo(double value, int decimalDigits) {
        double m = Math.pow(10,decimalDigits);
        // Rounds on the binary product, so a decimal tie can round down. 1.005 * 100 is
        // 100.49999999999999, so the result is 1.0, whereas roundHalfUp(1.005, 2) gives 1.01.
        return Math.round(value*m)/m;
    }

    public static double roundHalfUp(double value,int scale) {

        if(scale<0){

            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Double.toString gives the shortest decimal that round-trips, so 1.005 enters as exactly
        // 1.005 rather than its binary value.
        BigDecimal b = new BigDecimal(Double.toString(value));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one only sets the scale. HALF_UP rounds ties away from zero: 2.5 becomes 3
        // and -2.5 becomes -3 at scale 0.
        return b.divide(one,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 两者均为有限数且 first 不大于 second 超过 0.001
     */
    public static boolean lessOrAlmostEqual(double first, double second) {
        // For example, first 1.0005 and second 1.0 give true, while 1.002 and 1.0 give false. Any
        // NaN or infinite input gives false.
        return !Double.isNaN(first) && !Double.isNaN(second)
                && !Double.isInfinite(first) && !Double.isInfinite(second)
                && first - second < 0.001;
    }

    /**
     * The flag selects the direction: true maps "male" and "female" to Chinese labels, and false
     * maps the Chinese labels back. Matching is exact and case-sensitive, so anything else maps to
     * the undisclosed label. Blank input, including "null", returns null.
     */
    public static String convertGender(String gender,boolean chinese) {
        if(isBlank(gender)){
            return null;
        }else{
            if(chinese){
                if(gender.equals("male")){
                    return "男";
                }else if(gender.equals("female")){
                    return "女";
                }else{
                    return "保密";
                }
            }else{
                if(gender.equals("男")){
                    return "male";
                }else if(gender.equals("女")){
                    return "female";
                }else{
                    return "secret";
                }

            }
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values. With density 2.75,
        // 10 dp is 27.5 + 0.5, which gives 28. The cast truncates toward zero, so negative values
        // round differently.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font-size setting, so sp results differ from dp
        // whenever that setting is not the default.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * x holds the width and y the height, both in pixels for the current orientation.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        return new Point(widthPixels, heightPixels);
    }

    /**
     * Every part is optional, so "", ".", "12." and ".5" all match, and a sign does not.
     */
    public static final String decimalRegex = "\\d*\\.{0,1}\\d*"; // 小数表达式
    public static final String alnumRegex = "[A-Za-z0-9]*";

    /**
     * The * quantifier makes an empty string count as alphanumeric. The pattern is compiled again
     * on every call.
     */
    public static boolean isAlphanumeric(String str) { // 判断英文字符和数字的
        return Pattern.compile(alnumRegex).matcher(str).matches();
    }


    /**
     * These formatters are shared by many methods here. SimpleDateFormat holds mutable state while
     * it formats or parses, so concurrent use from several threads needs outside coordination. All
     * of them use the device's default time zone.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat(
            "MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat slashDateFormat = new SimpleDateFormat(
            "yyyy/MM/dd", Locale.CHINA);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat(
            "HH:mm", Locale.CHINA);
    public static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat(
            "mm:ss", Locale.CHINA);
    public static final SimpleDateFormat timeSecondFormat = new SimpleDateFormat(
            "HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd",
            Locale.CHINA);
    /**
     * Because of Locale.CHINA, EEEE gives Chinese weekday names.
     */
    public static final SimpleDateFormat weekdayFormat = new SimpleDateFormat(
            "EEEE", Locale.CHINA);

    /**
     * 将时间秒数转化为分钟
     *
     * @param duration
     * @return
     */
    public static String formatMinutesSeconds(int duration) {

        // Minutes are not wrapped into hours: 125 gives "02:05", and 3725 gives "62:05".
        int m = duration / 60;
        int s = duration % 60;
        String result = "";
        if (m < 10) {
            if (s < 10) {
                result = "0" + m + ":" + "0" + s;
            } else {
                result = "0" + m + ":" + s;
            }
        } else {
            if (s < 10) {
                result = m + ":" + "0" + s;
            } else {
                result = m + ":" + s;
            }
        }
        return result;
    }

    /**
     * 按是否同年、同日格式化秒数时间
     *
     * @param time 秒
     * @return
     */
    public static String formatSmartDate(long time) {
        // The epoch-seconds value is formatted to text and parsed back with the shared formatter.
        // Because the input is whole seconds, nothing is lost.
        String strDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(time * 1000);
        Date dateTime = AppUtils.parseDateTime(strDateTime);
        if (dateTime == null) return "Unknown";
        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarDateTime = Calendar.getInstance();
        calendarDateTime.setTime(dateTime);

        boolean sameYear = calendarToday.get(Calendar.YEAR) == calendarDateTime
                .get(Calendar.YEAR);
        // Only month and day are compared here. This is meaningful because it is used inside the
        // sameYear branch.
        boolean sameDay = calendarToday.get(Calendar.MONTH) == calendarDateTime
                .get(Calendar.MONTH)
                && calendarToday.get(Calendar.DAY_OF_MONTH) == calendarDateTime
                .get(Calendar.DAY_OF_MONTH);

        String result;
        // Today shows HH:mm, another day of this year shows MM-dd HH:mm, and any other year shows
        // yyyy-MM-dd HH:mm.
        if (sameYear) {
            if (sameDay) {
                result = timeFormat.format(dateTime);
            } else {
                result = shortDateTimeFormat.format(dateTime);
            }
        } else {
            result = dateMinuteFormat.format(dateTime);
        }
        return result;
    }

    public static String formatRelativeDateTime(long time) {
        long millis = time * 1000;
        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarDateTime = Calendar.getInstance();
        calendarDateTime.setTimeInMillis(millis);
        String result = new SimpleDateFormat("MM-dd", Locale.CHINA).format(millis);
        boolean sameYear = calendarToday.get(Calendar.YEAR) == calendarDateTime
                .get(Calendar.YEAR);
        if (sameYear) {
            // Days are counted by day of year, so this applies only within the same calendar year.
            // A difference of 0 shows "今天" and -1 shows "明天". Any other day, or tomorrow across a
            // year boundary, keeps the MM-dd prefix. The time is appended in every case.
            int days = calendarToday.get(Calendar.DAY_OF_YEAR) - calendarDateTime.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                result = "今天";
            } else if (days == -1) {
                result = "明天";
            }
        }
        return result + " " + timeFormat.format(millis);
    }

    public static String formatDate(long second) {
        Date dt = new Date(second * 1000);
        return dateFormat.format(dt);
    }

    /**
     * Behaves like parseDate, except that the failure is printed rather than sent to LogUtils.
     */
    public static Date parseDayDate(String dateString) {
        Date dateTime;
        try {
            dateTime = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            dateTime = null;
        }
        return dateTime;
    }

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * 在 yyyy-MM-dd 日期上加减天数，解析失败返回null
     */
    public static String addDays(String dateString, int days) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateFormat.parse(dateString));
            // Calendar is lenient by default, so an out-of-range day rolls over. For example, day
            // 30 plus 5 in a 31-day month becomes day 4 of the next month, and negative counts
            // roll back the same way.
            cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + days);
            return dateFormat.format(cal.getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The format/parse round trip truncates the instant to local midnight of its calendar day.
     */
    public static Date toDayDate(long second) {
        String formatDate = dateFormat.format(second * 1000);
        Date dateTime;
        try {
            dateTime = dateFormat.parse(formatDate);
        } catch (ParseException e) {
            e.printStackTrace();
            dateTime = null;
        }
        return dateTime;
    }

    public static String nowDateString() {
        return dateFormat.format(new Date());
    }

    public static String formatDateTimeMinute(Date time) {
        return dateMinuteFormat.format(time);
    }

    public static String formatTime(long second) {
        Date dt = new Date(second * 1000);
        return timeFormat.format(dt);
    }

    public static Date parseMinute(String timeString) {
        Date dateTime;
        try {
            dateTime = dateMinuteFormat.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
            dateTime = null;
        }
        return dateTime;
    }

    /**
     * Returns the instant truncated to the start of its minute in the device time zone.
     */
    public static Date toMinuteDate(long second) {
        // The argument is in seconds; format reads epoch milliseconds. The format/parse round trip
        // drops seconds and milliseconds.
        String formatDate = dateMinuteFormat.format(second * 1000);
        Date dateTime;
        try {
            dateTime = dateMinuteFormat.parse(formatDate);
        } catch (ParseException e) {
            e.printStackTrace();
            dateTime = null;
        }
        return dateTime;
    }

    /**
     * Compares only the yyyy-MM-dd text of both dates, so the time of day plays no part. An
     * unparseable string gives false.
     */
    public static boolean isToday(String dateString) {
        Date targetDate = parseDate(dateString);
        Date today = new Date();
        if (targetDate == null) {
            targetDate = parseDate(dateString);
        }
        return targetDate != null
                && dateFormat.format(today).equals(
                dateFormat.format(targetDate));
    }

    /**
     * 判断 yyyy-MM-dd HH:mm:ss 格式的时间是否晚于当前时间
     */
    public static boolean isAfterNow(String dateString) {
        Date targetDate;
        Date now;
        try {
            targetDate = dateTimeFormat.parse(dateString);
            // Formatting and re-parsing now drops its milliseconds. A target in the current second
            // is therefore not after now, and the result is false.
            String nowString = dateTimeFormat.format(new Date());
            now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(nowString);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return now.before(targetDate);
    }

    /**
     * Unlike isBlank, whitespace-only text and the literal "null" both count as not empty here.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 为null、空串、"null"或只含空白字符时返回true
     */
    public static boolean isBlank(String text) {
        if (text != null && !"".equals(text) && !"null".equals(text)) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Only space, tab, CR and LF count as blank. Other whitespace characters, and text
                // such as " null ", are treated as content.
                if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * No sign is accepted, and an empty string or a lone "." returns true.
     */
    public static boolean isDecimal(String s) {
        return Pattern.compile(decimalRegex).matcher(s).matches();
    }

    /**
     * The value is milliseconds. For example, 3725000 gives "01:02:05". HH is hour of day, so
     * durations of 24 hours or more wrap: 25 hours shows "01:00:00".
     */
    public static String formatClock(long value) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        // The value is a duration: formatted in UTC, so no time-zone hours are added to it.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(value);
    }

    public static int millisToSeconds(long millis) {
        // The cast to int keeps only the low 32 bits, so the result changes for inputs beyond
        // about 24.8 days.
        int result = (int) millis;
        result = result / 1000;
        // Anything under one second, including zero and negative values, reports 1. Above that, a
        // remainder over 500 ms rounds up and exactly 500 rounds down: 1500 gives 1 and 1501 gives
        // 2.
        if (result < 1) {
            result = 1;
        } else {
            if ((int) millis % 1000 > 500) {
                result = result + 1;
            }
        }
        return result;
    }



    /**
     * A single timestamp shared by every caller, so clicks on different views count against each
     * other.
     */
    public static long lastClickTime;

    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long durTime = time - lastClickTime;
        // The stored time moves only when false is returned, so a burst is measured from its first
        // accepted click. With clicks at 0, 300 and 600 ms, they return false, true, false. A
        // second click in the same millisecond (0 ms apart) also returns false.
        if (0 < durTime && durTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断两者是否相等（另一方面如果为null，空等价处理）
     *
     * @param a
     * @param b
     * @return
     */
    public static boolean equalsNullSafe(String a, String b) {
        // A null a is treated as "", but a null b is not. So (null, "") returns true, while ("",
        // null) returns false.
        if (a == b) {
            return true;
        }
        if (a == null) {
            a = "";
        }

        return a.equals(b);
    }

    public static int getNumberFromStr(String str) {
        int number = 0;
        LogUtils.log(logTag, "getNumberFromStr : " + str);
        // \d* also matches empty strings between characters, so empty matches are skipped below.
        Pattern p = Pattern.compile("\\d*");
        Matcher m = p.matcher(str);
        while (m.find()) {
            if (!"".equals(m.group())) {
                LogUtils.log(logTag, m.group());
                // Only the first digit run that converts to a non-zero int is kept: "abc12de34"
                // gives 12. A run of "0", or one too large for an int, gives 0 and lets a later
                // run win, so "0x7" gives 7.
                if (number == 0) {
                    number = toIntOrZero(m.group());
                }
            }
        }
        return number;
    }

    public static ArrayList<Integer> splitDateTimeFields(long second) {
        // An input of exactly 0 returns null instead of a list.
        if (second == 0) {
            return null;
        }
        ArrayList<Integer> result = new ArrayList<Integer>();
        String yearFormatString = "yyyy";
        String monthFormatString = "MM";
        String dayFormatString = "dd";
        String hourFormatString = "HH";
        String minuteFormatString = "mm";
        String secondFormatString = "ss";
        SimpleDateFormat yearFormat = new SimpleDateFormat(yearFormatString,
                Locale.CHINA);
        SimpleDateFormat monthFormat = new SimpleDateFormat(monthFormatString,
                Locale.CHINA);
        SimpleDateFormat dayFormat = new SimpleDateFormat(dayFormatString,
                Locale.CHINA);
        SimpleDateFormat hourFormat = new SimpleDateFormat(hourFormatString,
                Locale.CHINA);
        SimpleDateFormat minuteFormat = new SimpleDateFormat(minuteFormatString,
                Locale.CHINA);
        SimpleDateFormat secondFormat = new SimpleDateFormat(secondFormatString,
                Locale.CHINA);
        // The value is in seconds; SimpleDateFormat reads epoch milliseconds in the device time
        // zone. The list is year, month 1-12, day, hour 0-23, minute, second.
        // The defaults apply only if a field fails to parse.
        result.add(parseIntOrDefault(yearFormat.format(second * 1000), 1970));
        result.add(parseIntOrDefault(monthFormat.format(second * 1000), 1));
        result.add(parseIntOrDefault(dayFormat.format(second * 1000), 1));
        result.add(parseIntOrDefault(hourFormat.format(second * 1000), 0));
        result.add(parseIntOrDefault(minuteFormat.format(second * 1000), 0));
        result.add(parseIntOrDefault(secondFormat.format(second * 1000), 0));
        return result;
    }

    public static boolean containsText(String text, String word) {
        boolean result = false;
        if (isEmpty(text)) {
            return false;
        }
        // An empty word is found in any non-empty text, so the result is true.
        if (text.indexOf(word) > -1) {
            result = true;
        }
        return result;
    }

    /**
     * Both values are epoch seconds, compared as calendar days in the device time zone.
     */
    public static boolean isSameDay(long first, long second) {
        return dateFormat.format(first * 1000).equals(
                dateFormat.format(second * 1000));
    }

    /**
     * 将字符串按指定长度分割
     *
     * @param s
     * @param intervalLength
     * @return
     */
    public static List<String> splitByLength(String s, int intervalLength) {

        // intervalLength must be positive; with zero, start and end never advance and the loop
        // never ends.
        List<String> list = new ArrayList<>();
        int length = s.length();
        int start = 0;
        int end = intervalLength;
        while (true) {
            try {
                String substring;
                // The loop ends only when substring throws once start passes the length. "abcde"
                // with 2 gives [ab, cd, e]. When the length is an exact multiple, an empty last
                // element is added first: "abcd" gives [ab, cd, ""]. An empty input gives [""].
                if (end >= length) {
                    substring = s.substring(start, length);
                    list.add(substring);
                } else {
                    substring = s.substring(start, end);
                    list.add(substring);
                }

                start = end;
                end += intervalLength;
            } catch (Exception e) {
                break;
            }
        }
        return list;
    }

    /**
     * Returns 0 on success and -1 when the source is missing or any exception occurs. An existing
     * destination is overwritten.
     */
    public static int copyFile(String oldPath, String newPath) {
        int result = -1;
        try {
            int byteRead = 0;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { // 检查文件是否存在
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop. It copies in 1 KB
                    // chunks.
                    while ((byteRead = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, byteRead);
                    }
                }
                result = 0;
            }
        } catch (Exception e) {
            result = -1;
        }


        return result;

    }

    public static boolean writeTextToFile(String filePath, StringBuilder stringBuilder) {
        boolean result = false;
        String state = Environment.getExternalStorageState();
        // Returns false unless shared external storage is mounted, whatever path is given.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return result;
        }
        File file = new File(filePath);
        //如果文件存在则删除
        if (file.exists()) {
            // The existing file is removed before writing, so a failed write leaves no file at
            // that path.
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(filePath));
            fos.write(new String(stringBuilder).getBytes("UTF-8"));
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Negative values returned by getAvailableStorage instead of a byte count, so callers can tell
     * them apart from any real size.
     */
    public static final long storageUnmounted = -1;
    public static final long storageChecking = -2;
    public static final long storageError = -3;

    // 传入文件夹和保存的文件夹
    public static int copyDirectory(String fromFile, String toFile){
        // Both paths are joined with child names by plain concatenation, so toFile is expected to
        // end with a separator. Only a missing source gives -1; failures copying children are not
        // reported.
        File f = new File(fromFile);
        if(!f.exists()){
            return -1;
        }
        File[] files = f.listFiles();

        File file = new File(toFile);
        if(!file.exists()){
            file.mkdirs();
        }
        for(int i=0;i<files.length;i++){

            if(files[i].isDirectory()){
                // Subdirectory paths get a trailing separator here, which keeps the concatenation
                // rule true in the recursive call.
                String toDir = toFile+files[i].getName()+File.separator;
                String fromDir = files[i].getPath()+File.separator;
                copyDirectory(fromDir, toDir);
            }else{
                copyFile(files[i].getPath() , toFile + files[i].getName());
            }
        }
        return 0;
    }

    public static String getExternalFilesPath(Context context, String subPath) {
        // getExternalFilesDir can return null when shared storage is unavailable, in which case
        // toString throws NullPointerException.
        return context.getExternalFilesDir(subPath).toString();
    }

    public static long getAvailableStorage(Context context) {
        // A checking state is reported separately, before the general not-mounted case.
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_CHECKING.equals(storageState)) {
            return storageChecking;
        }
        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            return storageUnmounted;
        }
        File dir = new File(getExternalFilesPath(context, picturesPath));
        // Creates the pictures directory if needed, so that the writability check below tests a
        // real directory.
        dir.mkdirs();

        if (!dir.isDirectory() || !dir.canWrite()) {
            return storageUnmounted;
        }
        try {
            StatFs stat = new StatFs(getExternalFilesPath(context, picturesPath));
            // Casting the block size to long before multiplying keeps large volumes exact. For
            // example, 1000000 blocks of 4096 bytes is 4096000000, which is beyond the int range.
            return stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } catch (Exception e) {
            Log.i(logTag, "Fail to access external storage", e);
        }
        return storageError;
    }

    /**
     * Subdirectory name passed to getExternalFilesDir when measuring free space.
     */
    public static final String picturesPath = "pictures/";

    public static final long largeSizeLimit = 50000000L;
    public static final long smallSizeLimit = 1500000L;

    public static String nextImageName(long creationMillis) {
        String result;
        // Locking the namer makes its same-second counter update atomic across threads. Before
        // initFileNamers has run, the field is null and the synchronized statement throws
        // NullPointerException.
        synchronized (AppUtils.imageNamer) {
            result = AppUtils.imageNamer.nextName(creationMillis);
        }
        return result;
    }

    public static String nextDocName(long creationMillis) {
        String result;
        // Uses the same locking rule as nextImageName, applied to the document namer.
        synchronized (AppUtils.docNamer) {
            result = AppUtils.docNamer.nextName(creationMillis);
        }
        return result;
    }

    public static String nextPdfName(long creationMillis) {
        String result;
        // Uses the same locking rule, applied to the PDF namer.
        synchronized (AppUtils.pdfNamer) {
            result = AppUtils.pdfNamer.nextName(creationMillis);
        }
        return result;
    }

    public static String nextTxtName(long creationMillis) {
        String result;
        // Uses the same locking rule, applied to the text namer.
        synchronized (AppUtils.txtNamer) {
            result = AppUtils.txtNamer.nextName(creationMillis);
        }
        return result;
    }

    public static String nextVideoName(long creationMillis) {
        String result;
        // Uses the same locking rule, applied to the video namer.
        synchronized (AppUtils.videoNamer) {
            result = AppUtils.videoNamer
                    .nextName(creationMillis);
        }

        return result;
    }

    // 获取不含扩展名的文件名
    public static String getFileBaseName(String fileName) {
        // Directories are stripped first, and then everything from the last dot on:
        // "a/archive.tar.gz" gives "archive.tar". A name with no dot makes substring throw.
        File file = new File(fileName);
        String name = file.getName();
        return name.substring(0, name.lastIndexOf("."));
    }

    public static boolean baseNameEquals(String a, String b) {
        // Compares only the text before the first dot, so "a.b.c" equals "a".
        return a.split("\\.")[0].equals(b);
    }

    public static int parseIntOrDefault(String s, int defaultValue) {
        int result = defaultValue;
        try {
            result = Integer.parseInt(s);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Converts via toString, so the Integer 5 gives 5, but the Double 5.0 ("5.0") gives 0.
     */
    public static int toIntOrZero(Object obj) {
        if (obj == null) return 0;
        String value = obj.toString();
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception ex) {
        }
        return result;
    }

    public static ArrayList<String> splitToList(String source, String delimiter) {
        ArrayList<String> result = new ArrayList<String>();
        // The delimiter is a regular expression, so "." or "|" need escaping. Trailing empty
        // pieces are dropped: "a,b,," gives [a, b].
        String[] parts = source.split(delimiter);
        Collections.addAll(result, parts);
        return result;
    }

    public static int parseColorOr(String color, int defaultResult) {
        if (isEmpty(color)) {
            return defaultResult;
        }
        try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of color names; anything else
            // falls back to the default.
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultResult;
        }
    }

    public static String maskPhoneOrNull(String phone) {
        // Unlike maskMiddlePhone, this blank check does not treat the literal "null" specially, so
        // that string is returned unchanged.
        if (phone == null || phone.trim().length() == 0) {
            return null;
        } else {
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
    }

    /**
     * 格式化数字,保留2位小数
     *
     * @param d
     * @return
     */
    public static String formatTwoDecimals(double d) {
        // DecimalFormat rounds half-even by default: 0.125 gives "0.12". Symbols follow the
        // default locale.
        final DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }

    public static String formatOneDecimal(double d) {
        // Rounds half-even, so 0.25 gives "0.2".
        final DecimalFormat df = new DecimalFormat("0.0");
        return df.format(d);
    }

    public static String randomAlnum(int length) {
        String val = "";
        // The alphabet has 36 symbols, matching the bound passed to nextInt. A length of 0 or less
        // gives "".
        Random random = new Random();

        //参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {

            String charOrNum = "abcdefghijklmnopqrstuvwxyz0123456789";
            val += charOrNum.charAt(random.nextInt(36));

        }
        return val;
    }

    public static String formatDecimal(double value, int decimalDigits) {
        if (decimalDigits == 0) {
            // A count of 0 is treated as 2.
            decimalDigits = 2;
        }
        DecimalFormat df = new DecimalFormat("#######.##");
        // The pattern allows at most two fraction digits. Setting a larger minimum also raises the
        // maximum, so 1.5 with 3 gives "1.500". With 1, the result is 1.5 for 1.5 and 1.23 for
        // 1.234.
        df.setMinimumFractionDigits(decimalDigits);
        return df.format(value) + "";
    }

    public static String formatMinutesSecondsCentis(int milliseconds) {
        // 毫秒
        int centisecond = (milliseconds % 1000) / 10;
        int second = milliseconds / 1000;
        int minute = 0;
        if (second > 59) {
            minute = second / 60;
            second = second % 60;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", minute, second, centisecond);

    }

    public static String getVersionName(Context context, String packageName) {
        String versionName;
        try {
            // Any failure, including an unknown package, returns the fixed fallback string
            // instead.
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "1.1.0";
        }
        return versionName;
    }

    public static String getFileNameFromPath(String filePath) {
        String path = filePath.trim();
        // Only '/' separates directories. Input with no slash is returned whole, though trimmed.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static boolean containsIgnoreCase(final String source,
                                             final String str) {
        if (isEmpty(source)) {
            return false;
        }
        // Lowercasing with Locale.ENGLISH keeps the match independent of the device language's
        // special case mappings.
        return source.toLowerCase(Locale.ENGLISH).indexOf(
                str.toLowerCase(Locale.ENGLISH)) > -1;
    }

    // 获取文件扩展名
    public static String getFileExtension(String file){
        // Returns the text after the last dot of the name: "a.tar.gz" gives "gz". A name with no
        // dot is returned whole.
        File aFile = new File(file);
        String filename = aFile.getName();
        return filename.substring(filename.lastIndexOf(".")+1);
    }

    public static String getFilePathFromUri(Context context,Uri uri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        String absolutePath = null;
        // Returns null when the query yields no rows or no cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null)) {
            if(cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider's result
                // lacks the data column. The cursor is closed either way by the
                // try-with-resources.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // 取出文件路径
                absolutePath = cursor.getString(column_index);
            }
        }
        return absolutePath;
    }

    /**
     * 通过path获取文件目录路径
     * @param path
     * @return
     */
    public static String getParentPath(String path){
        path=path.trim();
        // Returns everything before the last '/': "/a/b/c.txt" gives "/a/b" and "/x" gives "".
        // With no slash, substring throws.
        return path.substring(0,path.lastIndexOf("/"));
    }
}
