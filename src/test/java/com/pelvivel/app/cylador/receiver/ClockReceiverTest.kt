package com.pelvivel.app.cylador.receiver

import alarm.AlarmManagerHolder
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.alarm.AlarmScheduler
import app.prefs.PrefsManager
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest
import util.TimeUtils
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** The daily reminders, scheduled once privacy is agreed, shown by ClockReceiver, opening home. */
@RunWith(RobolectricTestRunner::class)
class ClockReceiverTest : AppTest() {

    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = app.getSystemService(NotificationManager::class.java)!!
    private val prefs get() = PrefsManager.getInstance().preferences
    private val hour = TimeUnit.HOURS.toMillis(1)

    /** The app keeps the first AlarmManager that it gets, as a process does; each test has a new one. */
    @Before
    fun newAlarmManager() {
        AlarmManagerHolder.alarmManager = null
    }

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Puts the device in the time zone where it is now [time] ("HH:mm"), as the app reads the real clock; now. */
    private fun clockAt(time: String): Long {
        val now = System.currentTimeMillis()
        val (h, m) = time.split(":").map { it.toLong() }
        val day = 24 * hour
        val offset = Math.floorMod(h * hour + m * 60_000 - now % day + day / 2, day) - day / 2
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "clock"))
        return now
    }

    private fun nextAlarmTime() = alarms.scheduledAlarms.single().triggerAtTime

    private fun inHourAfter(time: String, millis: Long, days: Int = 0) =
        (TimeUtils.timeToMillis(time) + days * 24 * hour).let { millis >= it && millis < it + hour }

    /** Fires the alarm as AlarmManager would; the reminder that it leaves, if any. */
    private fun fireAlarm(): Notification? {
        notifications.cancelAll()
        alarms.getNextScheduledAlarm()!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(notifications).getNotification(10033)
    }

    @Test
    fun theMiddayReminderOpensHomeAndTheEveningOneIsScheduled() {
        val now = clockAt("12:30")
        // Yesterday both reminders went out.
        prefs.edit().putLong("SP_MEM_BOOST_UPDATE_TIME", now - 24 * hour).putInt("SP_MEM_BOOST_UPDATE_TYPE", 10086).commit()
        agreePrivacy()
        // Inside the midday window the first alarm is five seconds away.
        assertTrue(nextAlarmTime() - now in 5000L..10_000L)

        val reminder = fireAlarm()!!
        val shown = prefs.getInt("SP_MEM_BOOST_UPDATE_TYPE", -1)
        assertEquals(ClockReceiver().titles[shown], reminder.extras.getString(Notification.EXTRA_TITLE))
        val open = shadowOf(reminder.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals("12", open.getStringExtra("notify_time"))
        assertTrue(inHourAfter("19:00", nextAlarmTime()))
    }

    @Test
    fun theEveningReminderDiffersFromMiddaysAndComesOnceADay() {
        val now = clockAt("19:30")
        prefs.edit().putLong("SP_MEM_BOOST_UPDATE_TIME", now - 6 * hour).putInt("SP_MEM_BOOST_UPDATE_TYPE", 4).commit()
        AlarmScheduler("ClockReceiver").scheduleClockAlarm(app)

        val reminder = fireAlarm()!!
        assertNotEquals(ClockReceiver().titles[4], reminder.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("20", shadowOf(reminder.contentIntent).savedIntent.getStringExtra("notify_time"))
        assertTrue(inHourAfter("12:00", nextAlarmTime(), days = 1))
        // Another alarm the same evening shows nothing.
        assertNull(fireAlarm())
    }

    @Test
    fun theFirstAlarmWaitsForTheNextWindow() {
        fun scheduledAt(time: String): Long {
            clockAt(time)
            AlarmScheduler("ClockReceiver").scheduleClockAlarm(app)
            return nextAlarmTime()
        }
        assertTrue(inHourAfter("12:00", scheduledAt("09:00")))
        assertTrue(inHourAfter("19:00", scheduledAt("15:00")))
        assertTrue(inHourAfter("12:00", scheduledAt("21:00"), days = 1))
    }
}
