package com.dorranor.android.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date strings of the app. A day is "dd/MM/yyyy" everywhere it is stored or sent: the users
 * table's data_date, the last-sync date per device and the date of test/deviceData. The band
 * writes "yyyy.MM.dd HH:mm:ss" (sleep "yyyy-MM-dd HH:mm:ss"); screens show "dd MMM yyyy".
 * A new formatter per call, since callers run on several threads.
 */
object DateUtils {
    /**
     * Day only. Parsing a day back gives local midnight, which getDayStart uses. With that start,
     * getChartX of 09:41:00 is 34,860,000.
     */
    private const val DAY = "dd/MM/yyyy"
    private const val BAND = "yyyy.MM.dd HH:mm:ss"
    /**
     * Sleep records use dashes where the band's other records use dots.
     */
    private const val BAND_SLEEP = "yyyy-MM-dd HH:mm:ss"
    private const val DISPLAY = "dd MMM yyyy"
    private const val TIME = "hh:mm a"

    /**
     * The default locale supplies the names for "MMM" and "a". A "dd MMM yyyy" shown under one
     * locale parses only under a matching one.
     */
    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())

    /**
     * A date that does not match from throws ParseException.
     */
    private fun convert(date: String, from: String, to: String): String =
        format(to).format(format(from).parse(date)!!)

    /** The day of a time in millis. */
    fun getCurrentDate(timeInMillis: Long): String = format(DAY).format(Date(timeInMillis))

    /** Today. */
    fun getCurrentDayDate(): String = getCurrentDate(System.currentTimeMillis())

    /** Whether day date1 is the same as or later than day date2. */
    fun isSameOrAfter(date1: String, date2: String): Boolean =
        !format(DAY).parse(date1)!!.before(format(DAY).parse(date2)!!)

    /** The day of a band record's date. */
    fun getDate(date: String): String = convert(date, BAND, DAY)

    /** The day of a band sleep record's date. */
    fun getDateForSleep(date: String): String = convert(date, BAND_SLEEP, DAY)

    /** The start of the day of a time in millis. */
    fun getDayStart(timeInMillis: Long): Long = format(DAY).parse(getCurrentDate(timeInMillis))!!.time

    /**
     * A chart's x for a time in millis: the millis since the start of its day, which a Float holds
     * to a few ms (a Float of the time itself is only good to about two minutes).
     */
    fun getChartX(timeInMillis: Long): Float = (timeInMillis - getDayStart(timeInMillis)).toFloat()

    /** The clock time of a time in millis, e.g. "09:41 AM". */
    fun getLatestTime(timeInMillis: Long): String = format(TIME).format(Date(timeInMillis))

    /** The history date picker's "dd-MM-yyyy" as shown, "dd MMM yyyy". */
    fun changeDateFormat(date: String): String = convert(date, "dd-MM-yyyy", DISPLAY)

    /** The history date picker's "dd-MM-yyyy" as the server's day. */
    fun changeDateFormatForHistory(date: String): String = convert(date, "dd-MM-yyyy", DAY)

    /** The profile date picker's "MM-dd-yyyy" as the date of birth, "dd/MM/yyyy". */
    fun changeDateFormatForProfile(date: String): String = convert(date, "MM-dd-yyyy", DAY)

    /** A shown "dd MMM yyyy" as "dd/MM/yyyy". */
    fun changeFormat(date: String): String = convert(date, DISPLAY, DAY)
}
