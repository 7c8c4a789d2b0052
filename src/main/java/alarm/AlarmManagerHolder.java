package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelvivel.app.cylador.receiver.ClockReceiver;

/**
 * Holds the shared AlarmManager and sets the clock broadcasts that ClockReceiver handles.
 */
public class AlarmManagerHolder {
    public static AlarmManager alarmManager;

    /**
     * Sets a one-shot wake-up alarm at triggerAtMillis that sends action to ClockReceiver, with
     * requestCode as request code and as the "alarm_id" extra.
     */
    public static void setAlarm(Context context, String action, long triggerAtMillis, int requestCode) {
        if (alarmManager == null) {
            synchronized (AlarmManagerHolder.class) {
                if (alarmManager == null) {
                    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                }
            }
        }
        Intent intent = new Intent(context, ClockReceiver.class);
        intent.setAction(action);
        intent.putExtra("alarm_id", requestCode);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }
}
