// Stand-in for the calendar widget library's date helper and the shared common library's file
// helper (neither served by a registry): the date sums the calendar screen and MonthView use, and
// prepareFile for the update download.
package calendar.util

import java.io.File
import java.util.Calendar

object CalendarDateUtils {

    /** Today as [year, month, day], month counted from 1. */
    @JvmStatic
    fun getToday(): IntArray {
        val c = Calendar.getInstance()
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    /** "2024.5" or "2024.5.7" as numbers. */
    @JvmStatic
    fun parseDate(date: String): IntArray = date.split(".").map { it.toInt() }.toIntArray()

    /** yyyyMMdd as one number (day 0 when absent), so dates compare in order. */
    @JvmStatic
    fun dateToNumber(date: IntArray): Long = date[0] * 10000L + date[1] * 100 + date.getOrElse(2) { 0 }

    @JvmStatic
    fun getMonthDays(year: Int, month: Int): Int {
        val c = Calendar.getInstance()
        c.clear()
        c.set(year, month - 1, 1)
        return c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** [year, month] of the month page at position, pages counted from startYear.startMonth. */
    @JvmStatic
    fun toDateArray(position: Int, startYear: Int, startMonth: Int): IntArray {
        val months = startYear * 12 + startMonth - 1 + position
        return intArrayOf(months / 12, months % 12 + 1)
    }

    /** Makes the file's folder and removes an old file, so a download writes it afresh. */
    @JvmStatic
    fun prepareFile(file: File) {
        file.parentFile?.mkdirs()
        if (file.exists()) file.delete()
    }
}
