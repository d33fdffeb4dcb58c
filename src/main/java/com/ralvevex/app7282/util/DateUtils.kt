package com.ralvevex.app7282.util

import android.content.Context
import android.text.format.DateUtils
import com.ralvevex.app7282.R
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

/**
 * Dates are written with English month and day names unless a function says otherwise.
 */
private val DATE_LOCALE: Locale = Locale.ENGLISH

private const val DEFAULT_DATE_PATTERN = "MMM dd, yyyy"
private const val DEFAULT_DAY_MONTH_PATTERN = "MMM dd"
private const val DEFAULT_TIME_PATTERN = "HH:mm"
private const val DOT_DATE_PATTERN = "dd.MM.yyyy"
private const val SPACE_DATE_PATTERN = "dd MMMM yyyy"
private const val SPACE_DAY_MONTH_PATTERN = "dd MMM"
private const val FULL_SPACE_DATE_TIME_PATTERN = "dd MMM yyyy HH:mm"
private const val TIME_WEEK_PATTERN = "HH:mm, EEEE"
private const val WEEK_DATE_PATTERN = "EEEE, dd MMM"
private const val BOOKING_CONFIRM_DATE_PATTERN = "EEEE, MMM dd"

private fun LocalDateTime.format(pattern: String, locale: Locale = DATE_LOCALE): String =
    toString(DateTimeFormat.forPattern(pattern).withLocale(locale))

/**
 * For example "Mar 05, 2020".
 */
fun getDefaultDate(date: LocalDateTime): String = date.format(DEFAULT_DATE_PATTERN)

/**
 * Same pattern as getDefaultDate, with the month name in the device language.
 */
fun getDefaultDateWithDefaultLocale(date: LocalDateTime): String =
    date.format(DEFAULT_DATE_PATTERN, Locale.getDefault())

/**
 * For example "Mar 05".
 */
fun LocalDateTime.getDefaultDayMonth(): String = format(DEFAULT_DAY_MONTH_PATTERN)

/**
 * Same as getDefaultDayMonth, for example "Mar 05".
 */
fun LocalDateTime.getMonthDay(): String = format(DEFAULT_DAY_MONTH_PATTERN)

/**
 * Time of day in the device time zone of an epoch-millisecond timestamp, for example "14:05".
 */
fun getDefaultTime(timeInMillis: Long): String =
    LocalDateTime(timeInMillis).format(DEFAULT_TIME_PATTERN)

@JvmName("getDefaultTimeOf")
fun Long.getDefaultTime(): String = getDefaultTime(this)

/**
 * For example "05.03.2020".
 */
fun getDotDate(date: LocalDateTime): String = date.format(DOT_DATE_PATTERN)

/**
 * For example "05 March 2020".
 */
fun LocalDateTime.getSpaceDate(): String = format(SPACE_DATE_PATTERN)

/**
 * For example "05 Mar".
 */
fun getSpaceDayMonth(date: LocalDateTime): String = date.format(SPACE_DAY_MONTH_PATTERN)

/**
 * For example "05 Mar 2020 14:05".
 */
fun getFullSpaceDateTime(date: LocalDateTime): String = date.format(FULL_SPACE_DATE_TIME_PATTERN)

@JvmName("getFullSpaceDateTimeOf")
fun LocalDateTime.getFullSpaceDateTime(): String = getFullSpaceDateTime(this)

/**
 * For example "14:05, Thursday".
 */
fun getTimeWeek(date: LocalDateTime): String = date.format(TIME_WEEK_PATTERN)

/**
 * For example "Thursday, 05 Mar".
 */
fun getWeekDate(date: LocalDateTime): String = date.format(WEEK_DATE_PATTERN)

/**
 * For example "Thursday, Mar 05".
 */
fun getBookingComfirmServiceDate(date: LocalDateTime): String = date.format(BOOKING_CONFIRM_DATE_PATTERN)

/**
 * Start and end time of a booking, for example "14:00 - 14:30".
 */
fun getBookingConfirmServiceTime(startDate: LocalDateTime, endDate: LocalDateTime): String =
    "${startDate.format(DEFAULT_TIME_PATTERN)} - ${endDate.format(DEFAULT_TIME_PATTERN)}"

/**
 * A duration in minutes followed by the MIN string, for example "90 min".
 */
fun getBookingServiceDuration(context: Context, durationMinutes: Int): String =
    "$durationMinutes ${context.getString(R.string.MIN)}"

/**
 * How long ago an epoch-millisecond time was, in the device language, for example "5 minutes ago".
 */
fun getRelativeTime(timeInMillis: Long): String =
    DateUtils.getRelativeTimeSpanString(timeInMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
        .toString()

/**
 * Whole hours in a millisecond span; the rest is dropped, so 90 minutes give 1.
 */
fun msToHours(milliseconds: Long): Long = TimeUnit.MILLISECONDS.toHours(milliseconds)

@JvmName("msToHoursOf")
fun Long.msToHours(): Long = msToHours(this)

/**
 * The start of the local day of an epoch-millisecond time, so times of one day give equal dates.
 */
fun getDate(timeInMillis: Long): Date = LocalDate(timeInMillis).toDate()
