/*
 * Sets up the next clock alarm. It builds a broadcast intent aimed at ClockReceiver and cancels
 * any alarm already registered with a matching PendingIntent. It then picks a trigger time from
 * fixed midday and evening windows and passes it to AlarmManagerHolder.setAlarm under the same
 * action and request code. The AlarmManager is kept in a static field of AlarmManagerHolder,
 * filled on first use and shared by every caller.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelvivel.app.cylador.receiver.ClockReceiver;

import alarm.AlarmManagerHolder;
import util.TimeUtils;

public class AlarmScheduler {
    public String channel;

    public AlarmScheduler(String channel) {this.channel = channel;}

    public Object scheduleClockAlarm(Context context) {
        // Lazily obtain the shared AlarmManager
        if (AlarmManagerHolder.alarmManager == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // fetching the service again after another thread has already stored it.
            synchronized (AlarmManagerHolder.class) {
                if (AlarmManagerHolder.alarmManager == null) {
                    AlarmManagerHolder.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                }
            }
        }
        Intent intent = new Intent(context, ClockReceiver.class);
        intent.setAction("com.app.booster.receiver.alarm.clock");
        intent.putExtra("alarm_id", 1025);
        // FLAG_CANCEL_CURRENT replaces any pending broadcast with the same intent and request
        // code, so the cancel below clears the alarm tied to it before a new one is set.
        PendingIntent existingPendingIntent = PendingIntent.
                getBroadcast(context, 1025, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (existingPendingIntent != null) {
            AlarmManagerHolder.alarmManager.cancel(existingPendingIntent);
        }

        long triggerAtMillis = calculateClockAlarmTime();
        AlarmManagerHolder.setAlarm(context, "com.app.booster.receiver.alarm.clock", triggerAtMillis, 1025);
        return null;
    }

    /**
     * Before 12:00 the alarm lands at a random time within the hour after noon. From 12:00 to
     * 13:00 it fires 5 s from now. From 13:00 to 19:00 it lands in 19:00 to 20:00, for example at
     * 15:30. From 19:00 to 20:00 it fires 5 s from now. Otherwise it goes to tomorrow's noon
     * window, adding 86,400,000 ms.
     */
    private long calculateClockAlarmTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long noon = TimeUtils.timeToMillis("12:00");
        long onePM = TimeUtils.timeToMillis("13:00");
        long sevenPM = TimeUtils.timeToMillis("19:00");
        long eightPM = TimeUtils.timeToMillis("20:00");

        // Random offsets fall within one hour after the window start
        if (currentTimeMillis < noon) {
            return noon + (long) (Math.random() * 3.6E06);
        } else if (currentTimeMillis < onePM) {
            return currentTimeMillis + 5 * 1000;
        } else if (currentTimeMillis < sevenPM) {
            return sevenPM + (long) (Math.random() * 3.6E06);
        } else if (currentTimeMillis < eightPM) {
            return currentTimeMillis + 5 * 1000;
        } else {
            // Next day's noon window
            long randomInterval = (long) (Math.random() * 3.6E06);
            return noon + randomInterval + 86400000L;
        }
    }

    /**
     * Only mode 2 uses the runtime simple class name as the channel; every other value, including
     * 0 or negative, sets the fixed "ClockReceiver".
     */
    public AlarmScheduler(int mode) {
        if (mode != 2) {
            channel = "ClockReceiver";
            return;
        }
        channel = getClass().getSimpleName();
    }
}
