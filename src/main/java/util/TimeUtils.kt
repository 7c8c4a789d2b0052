package util

import java.util.Calendar

object TimeUtils {

    /**
     * True when both times fall on the same calendar day in the device's time zone.
     */
    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = time2 }
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * The interval is one calendar day: true when [lastTime] is on the same day as [curTime], so
     * the daily limits kept since [lastTime] still apply.
     */
    @JvmStatic
    fun isWithinInterval(curTime: Long, lastTime: Long): Boolean {
        return isSameDay(curTime, lastTime)
    }

    /**
     * Today's timestamp at [time], given as "HH:mm" (for example "19:00").
     */
    @JvmStatic
    fun timeToMillis(time: String): Long {
        val parts = time.split(":")
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, parts[0].trim().toInt())
            set(Calendar.MINUTE, if (parts.size > 1) parts[1].trim().toInt() else 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }
}
