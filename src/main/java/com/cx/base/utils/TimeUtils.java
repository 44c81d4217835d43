/*
 * Builds timestamp strings for file names and records from the current clock, and converts time
 * strings to epoch milliseconds or to an elapsed-time breakdown. Each method creates its own
 * SimpleDateFormat, so no formatter state is shared between calls.
 */
package com.cx.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The timestamp is appended with no separator, so "img" gives "img" followed by
     * year_month_day_hour_minute_second_millis.
     */
    public static String getSaveName(String name){
        //获取系统当前时间
        String ImageDateFormat = "yyyy_MM_dd_HH_mm_ss_SSS";
        SimpleDateFormat format = new SimpleDateFormat(ImageDateFormat, Locale.US);
        String time=format.format(new Date());
        return name+time;

    }

    public static String getUrlImgId(){
        // Keeps only minutes, seconds and milliseconds padded to four digits, so minute 5, second
        // 7 and 42 ms give "05_070042", and values repeat every hour.
        String ImageDateFormat = "mm_ssSSSS";
        SimpleDateFormat format = new SimpleDateFormat(ImageDateFormat, Locale.US);
        return  format.format(new Date()) ;
    }

    public static String getOneDayDate(){
        String ImageDateFormat = "yyyy_MM_dd";
        SimpleDateFormat format = new SimpleDateFormat(ImageDateFormat, Locale.US);
        return  format.format(new Date()) ;
    }

    public static String getSaveName(){
        //获取系统当前时间
        String ImageDateFormat = "yyyy_MM_dd_HH_mm_ss_SSS"; //设定日期格式 精确到毫秒
        SimpleDateFormat format = new SimpleDateFormat(ImageDateFormat, Locale.US);
        return format.format(new Date());

    }


    public static String getCreateTime(){
        String ImageDateFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(ImageDateFormat, Locale.US);
        return  format.format(new Date());
    }


    public static Long getFileTypeId(){
        //计算从1970年1月1日到现在的毫秒时间
        long tmp=System.currentTimeMillis();
        // Dividing by 100 yields tenths of a second, e.g. 1234567 ms gives 12345.
        return tmp/100;

    }

    /**
     * Returns {days, hours, minutes, seconds} from oldTime, in yyyy-MM-dd HH:mm:ss, up to now. An
     * oldTime 1 day 2 h 3 min 4 s ago gives {1, 2, 3, 4}, a future time gives negative parts, and
     * a parse failure returns all zeros.
     */
    public static long[] timeReduce(String oldTime) {
        long[] laptime = new long[4];
        long now = System.currentTimeMillis() ;
        // Now is formatted and re-parsed so its milliseconds are dropped to match the second
        // precision of oldTime.
        String oldf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try{
            Date oldtime = format.parse(oldf);
            Date nowdate = format.parse(oldTime);
            // oldtime holds the current time and nowdate the parsed argument, so diff is positive
            // for past inputs.
            long diff = oldtime.getTime() - nowdate.getTime();
            long day = diff / (1000 * 60 * 60 * 24);
            long hours = (diff / (60 * 60 * 1000) - (24 * day));
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hours * 60);
            long s = (diff/1000-day*24*60*60-hours*60*60-min*60);
            laptime[0] = day;
            laptime[1] = hours;
            laptime[2] = min;
            laptime[3] = s;
            return laptime;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return laptime;
    }

    /**
     * Parses timeStr with the given pattern and returns epoch milliseconds, or 0 if the pattern or
     * the text cannot be parsed.
     */
    public static Long timeStrToLong(String timeStr, String format) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
            Long timeLong = simpleDateFormat.parse(timeStr).getTime();
            return timeLong;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

}
