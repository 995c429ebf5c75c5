/*
 * Builds display strings from the device's current clock through java.util.Calendar. getTime gives
 * a zero-padded 24-hour time. getCurrentDateKaz gives the day, a localized month name from
 * resources and the year. getCurrentDateArab shifts the day and year by fixed offsets and maps the
 * month index to fixed literal names. getDayOfWeek gives a localized weekday name. All methods are
 * static, keep no state and read the clock on each call.
 */
package com.melberia.adapter;

import android.content.Context;
import android.util.Log;

import com.melberia.R;

import java.util.Calendar;
import java.util.Date;

public class CurrentTimePicker
{
    /**
     * Reads hour and minute separately and formats them with %02d, so 9 hours and 5 minutes give
     * "09:05". The log line prints the same values unpadded, as "9:5".
     */
    public static String getTime()
    {
        String timeString="";
        Calendar cal = Calendar.getInstance();
        cal.setTime( new Date() );
        int hr24 = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        Log.i("time", "hh:min:sec  -  "
                + hr24 + ":" + min );
        timeString=String.format("%02d:%02d",hr24,min);
        return timeString;
    }

    /**
     * Calendar.MONTH counts from 0, so case 0 is the first month. For DAY_OF_MONTH 5, MONTH 2 and
     * YEAR y, the result is "5 " followed by the R.string.march text, then ", " and y. A MONTH
     * outside 0..11 adds no month name.
     */
    public static String getCurrentDateKaz(Context context)
    {
        String get_date;
        Calendar calendar = Calendar.getInstance();
        //day
        int daycurrent = calendar.get(Calendar.DAY_OF_MONTH);
        //year
        int yearcurrent = calendar.get(Calendar.YEAR);
        //month
        int monthcurrent = calendar.get(Calendar.MONTH);

        get_date = daycurrent+" ";
        switch (monthcurrent)
        {
            case 0:
                get_date=get_date+context.getResources().getString(R.string.january);
                break;
            case 1:
                get_date=get_date+context.getResources().getString(R.string.feb);
                break;
            case 2:
                get_date=get_date+context.getResources().getString(R.string.march);
                break;
            case 3:
                get_date=get_date+context.getResources().getString(R.string.april);
                break;
            case 4:
                get_date=get_date+context.getResources().getString(R.string.may);
                break;
            case 5:
                get_date=get_date+context.getResources().getString(R.string.june);
                break;
            case 6:
                get_date=get_date+context.getResources().getString(R.string.jule);
                break;
            case 7:
                get_date=get_date+context.getResources().getString(R.string.august);
                break;
            case 8:
                get_date=get_date+context.getResources().getString(R.string.september);
                break;
            case 9:
                get_date=get_date+context.getResources().getString(R.string.october);
                break;
            case 10:
                get_date=get_date+context.getResources().getString(R.string.november);
                break;
            case 11:
                get_date=get_date+context.getResources().getString(R.string.december);
                break;
        }
        get_date=get_date+", "+String.valueOf(yearcurrent);
        return get_date;
    }
    /**
     * Takes no Context, so its month names come from fixed literals and do not follow the app's
     * resources or language.
     */
    public static String getCurrentDateArab()
    {
        String get_date;
        Calendar calendar = Calendar.getInstance();
        //day
        int daycurrent = calendar.get(Calendar.DAY_OF_MONTH);
        //year
        int yearcurrent = calendar.get(Calendar.YEAR);
        //month
        int monthcurrent = calendar.get(Calendar.MONTH);
        //approximate hijri year
        yearcurrent=yearcurrent-579;

        // Adds 12 to the day before the concatenation, so DAY_OF_MONTH 3 gives "15 ". No range
        // check is applied to the sum. The year was already reduced by 579, so a YEAR of 2000 ends
        // the string with ", 1421".
        get_date = daycurrent+12+" ";
        // The cases count the months from 1, Calendar.MONTH from 0.
        switch (monthcurrent + 1)
        {
            case 1:
                get_date=get_date+"Джумада әл-әууәл";
                break;
            case 2:
                get_date=get_date+"Жумад ас-сәни";
                break;
            case 3:
                get_date=get_date+"Раджаб";
                break;
            case 4:
                get_date=get_date+"Шағбан ";
                break;
            case 5:
                get_date=get_date+"Рамадан";
                break;
            case 6:
                get_date=get_date+"Шәууәл";
                break;
            case 7:
                get_date=get_date+"Зул-Қағда";
                break;
            case 8:
                get_date=get_date+"Зул-Хиджа";
                break;
            case 9:
                get_date=get_date+"Мұхаррам";
                break;
            case 10:
                get_date=get_date+"Сафар";
                break;
            case 11:
                get_date=get_date+"Рабиғ әл-әууәл";
                break;
            case 12:
                get_date=get_date+"Рабиғ әс-сәни";
                break;

        }
        get_date=get_date+", "+String.valueOf(yearcurrent);
        return get_date;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the cases below. Any
     * other value returns an empty string.
     */
    public static String getDayOfWeek(Context context)
    {
        String day_of;
        Calendar calendar = Calendar.getInstance();
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        switch (weekday)
        {
            case 1:
                day_of = context.getResources().getString(R.string.sunday);
                break;
            case 2:
                day_of = context.getResources().getString(R.string.monday);
                break;
            case 3:
                day_of = context.getResources().getString(R.string.tuesday);
                break;
            case 4:
                day_of = context.getResources().getString(R.string.wednesday);
                break;
            case 5:
                day_of = context.getResources().getString(R.string.thursday);
                break;
            case 6:
                day_of = context.getResources().getString(R.string.friday);
                break;
            case 7:
                day_of = context.getResources().getString(R.string.saturday);
                break;

            default:
                day_of = "";
                break;
        }
        return day_of;
    }

}
