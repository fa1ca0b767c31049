/*
 * Turns server timestamp strings into display text: a relative "time ago" label, plus the date,
 * day, time, month and year parts of event times. dateTimePeriod relies on formatDate to move a
 * UTC ISO timestamp into the local dd-MM-yyy HH:mm:ss pattern, then compares it with the current
 * time. Every method catches ParseException and returns an empty string instead of throwing.
 */
package com.cytelix.makererefullgospelchurch

import android.text.format.DateUtils
import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object AppDateFormat {
      // get time ago in string
     fun dateTimePeriod(period: String): String {
        // tl current time
        // tp response time
        try {
            // The current time is formatted and then parsed again with the same pattern, so it
            // drops its milliseconds and matches the converted server time.
            val c = Calendar.getInstance().time
            // current date and time
            val current = SimpleDateFormat("dd-MM-yyy HH:mm:ss", Locale.getDefault())
            val tl: String = current.format(c)
            Log.d("TAG-tl", "onCreate: $tl")
            val tlDate: Date = current.parse(tl)
            // If the timestamp cannot be read, formatDate returns an empty string; parsing that
            // throws ParseException, and this method returns an empty string.
            val result: Date = current.parse(formatDate(period))
            // With minute resolution, a gap under one minute counts as zero minutes. For example,
            // a timestamp 30 seconds old gives "0 minutes ago", and the check below turns only
            // that exact text into "just now".
            val tp: String =
                DateUtils.getRelativeTimeSpanString(result.time, tlDate.time, DateUtils.MINUTE_IN_MILLIS)
                    .toString()
            Log.d("TAG-tp", "onCreate: " + tp)
            if (tp.equals("0 minutes ago")) {
                return "just now"
            }
            return tp
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }

    // convert a UTC ISO timestamp to the local dd-MM-yyy HH:mm:ss form
    fun formatDate(time: String): String? {
        try {
            val df =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            // The trailing Z is a literal, so the UTC zone comes only from this line. T10:00:00Z
            // is read as 10:00 UTC and printed as 12:00:00 on a device set to UTC+2.
            df.timeZone = TimeZone.getTimeZone("UTC")
            val newDate = df.parse(time)
            val formatter = SimpleDateFormat("dd-MM-yyy HH:mm:ss", Locale.getDefault())
            return formatter.format(newDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }

    fun formatEventDate(time: String?): String? {
        try {
            // The event time is read with no zone, in the device's zone. It is printed with the
            // month name and a 12-hour clock, so 14:30:00 becomes 02:30 PM.
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val newDate = df.parse(time)
            val dateFormat = SimpleDateFormat("MMMM d, yyyy hh:mm aa")
            return dateFormat.format(newDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }

    fun formatEventDay(time: String?): String? {
        try {
            val df = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
            val newDate = df.parse(time)
            val dateFormat = SimpleDateFormat("dd")
            return dateFormat.format(newDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }

    fun formatEventTime(time: String?): String? {
        try {
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val newDate = df.parse(time)
            val dateFormat = SimpleDateFormat("hh:mm aa")
            return dateFormat.format(newDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }

    fun formatEventMonth(time: String?): String? {
        try {
            val df = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
            val newDate = df.parse(time)
            val dateFormat = SimpleDateFormat("MMMM")
            return dateFormat.format(newDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }

    fun formatEventYear(time: String?): String? {
        try {
            val df = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
            val newDate = df.parse(time)
            val dateFormat = SimpleDateFormat("yyyy")
            return dateFormat.format(newDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }

}
