/*
 * Runs a twice-daily reminder notification, driven by alarms that carry alarm_id 1025. Each alarm
 * checks whether a new calendar day has begun. Between 12:00 and 13:00 it shows a random message,
 * and from 19:00 a different one, then schedules the next alarm through AlarmManagerHolder. Two
 * preference keys carry state between alarms. SP_MEM_BOOST_UPDATE_TYPE holds today's message
 * index: -1 means none has been shown yet, and 10086 means both have gone out.
 * SP_MEM_BOOST_UPDATE_TIME holds when the last alarm ran.
 */
package com.pelvivel.app.cylador.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.CylaDorApp;
import com.pelvivel.app.cylador.ui.main.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import alarm.AlarmManagerHolder;

import app.prefs.PrefsManager;

import analytics.EventReporter;
import analytics.UmengEventReporter;

import util.TimeUtils;

/**
 * <p>
 * 描述：日常推送通知栏
 */
public class ClockReceiver extends BroadcastReceiver {
    /**
     * titles and contents are parallel arrays of eleven strings, read from resources when the
     * receiver is built. One random index picks the matching pair from both.
     */
    public final String[] titles =
            new String[]{
                    CylaDorApp.getInstance().getString(R.string.clock_notify_title_1),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_title_2),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_title_3),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_title_4),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_title_5),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_title_6),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_title_7),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_title_8),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_title_9),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_title_10),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_title_11),
            };
    public final String[] contents =
            new String[]{
                    CylaDorApp.getInstance().getString(R.string.clock_notify_content_1),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_content_2),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_content_3),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_content_4),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_content_5),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_content_6),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_content_7),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_content_8),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_content_9),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_content_10),
                    CylaDorApp.getInstance().getString(R.string.clock_notify_content_11),
            };

    /**
     * Assigned at the start of onReceive. showNotification and the alarm calls read it, so it must
     * be set before either runs.
     */
    public Context context;

    /**
     * Hour tag, 12 or 20, that showNotification passes to MainActivity as the string extra
     * notify_time. It stays 0 until one of the branches sets it.
     */
    public int notifyTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Any other alarm ID, including -1 for a missing extra, makes the receiver do nothing.
        int alarmId = intent.getIntExtra("alarm_id", -1);
        if (alarmId == 1025) {

            // region 更新对应广播
            long updateTime = PrefsManager.getInstance().preferences.getLong("SP_MEM_BOOST_UPDATE_TIME", 0);
            boolean isReload;
            // A stored 0 means no alarm has run yet, which counts as a new day. Otherwise a reset
            // happens only when today is a later calendar day. For example, saved day 120 and
            // today day 121 of the same year resets, but a clock moved back to an earlier day does
            // not.
            if (updateTime != 0L) {
                Calendar savedCalendar = Calendar.getInstance();
                savedCalendar.setTimeInMillis(updateTime);
                int savedYear = savedCalendar.get(Calendar.YEAR);
                int savedDay = savedCalendar.get(Calendar.DAY_OF_YEAR);
                Calendar todayCalendar = Calendar.getInstance();
                todayCalendar.setTimeInMillis(System.currentTimeMillis());
                int year = todayCalendar.get(Calendar.YEAR);
                int day = todayCalendar.get(Calendar.DAY_OF_YEAR);
                isReload = year > savedYear || (year == savedYear && day > savedDay);
            } else {
                isReload = true;
            }
            //需要更新时间点
            if (isReload) {
                SharedPreferences.Editor edit = PrefsManager.getInstance().preferences.edit();
                // Resetting to -1 marks that nothing has gone out today, which lets the noon
                // branch fire again. commit returns after the write, so the getInt below reads the
                // reset value.
                edit.putInt("SP_MEM_BOOST_UPDATE_TYPE", -1);
                edit.commit();
            }
            final int saveType =
                    PrefsManager.getInstance().preferences.getInt("SP_MEM_BOOST_UPDATE_TYPE", -1);

            final long currentTime = System.currentTimeMillis();

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = new Date(System.currentTimeMillis());
            Calendar nowCalendar = Calendar.getInstance();
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            boolean isNotifyTimeSlot = false;
            try {
                // Formatting to HH:mm and parsing back keeps only the time of day on the
                // formatter's base date. So now, start and end are compared on the same date,
                // whatever today's date is.
                nowCalendar.setTime(sdf.parse(sdf.format(date)));
                Date startDate = sdf.parse("12:00");
                Date endDate = sdf.parse("13:00");
                startCalendar.setTime(startDate);
                endCalendar.setTime(endDate);

                // With start 12:00 and end 13:00 the end hour is later, so the same-day branch
                // decides. 12:30 falls in the slot, but exactly 12:00 or 13:00 does not, because
                // after and before are strict.
                if (endDate.getHours() < startDate.getHours()) {
                    // 跨天的情况
                    if (nowCalendar.after(startCalendar) || nowCalendar.before(endCalendar)) {
                        isNotifyTimeSlot = true;
                    }
                } else if (endDate.getHours() == startDate.getHours()
                        && endDate.getMinutes() < startDate.getMinutes()) {
                    // 跨天的情况
                    if (nowCalendar.after(startCalendar) || nowCalendar.before(endCalendar)) {
                        isNotifyTimeSlot = true;
                    }
                } else {
                    // 同一天的情况
                    if (nowCalendar.after(startCalendar) && nowCalendar.before(endCalendar)) {
                        isNotifyTimeSlot = true;
                    }
                }
            } catch (ParseException e) {
                isNotifyTimeSlot = nowCalendar.after(startCalendar) && nowCalendar.before(endCalendar);
            }
            if (isNotifyTimeSlot) {
                // Only the first alarm in the slot each day notifies. Once an index is saved, a
                // repeat alarm in the same hour only reschedules.
                if (saveType == -1) {
                    int type = new Random().nextInt(titles.length);
                    //此次是推送第一条
                    SharedPreferences.Editor edit = PrefsManager.getInstance().preferences.edit();
                    edit.putInt("SP_MEM_BOOST_UPDATE_TYPE", type);
                    edit.commit();

                    notifyTime = 12;
                    EventReporter.reportNotice("page_show", "12");
                    UmengEventReporter.reportNotice("notice_page_show", "12");
                    showNotification(type);
                }

                //再次安排下一轮的
                long nextTime = TimeUtils.timeToMillis("19:00") + (long) (Math.random() * 1 * (60 * 60 * 1000));
                AlarmManagerHolder.setAlarm(
                        this.context, "com.app.booster.receiver.alarm.clock", nextTime, 1025);
            } else {
                // Outside the noon slot and before 19:00, nothing is shown and no new alarm is
                // set.
                if (currentTime >= TimeUtils.timeToMillis("19:00")) {
                    //加1个小时延迟随机
                    if (saveType <= titles.length - 1) {
                        //发送第二条消息
                        Random random = new Random();
                        int randomType = random.nextInt(titles.length);
                        // Redrawing until the index differs keeps the evening message from
                        // repeating the noon one. With saveType -1, the first draw always passes.
                        while (randomType == saveType) {
                            randomType = random.nextInt(titles.length);
                        }
                        notifyTime = 20;
                        EventReporter.reportNotice("page_show", "20");
                        UmengEventReporter.reportNotice("notice_page_show", "20");
                        showNotification(randomType);

                        SharedPreferences.Editor edit = PrefsManager.getInstance().preferences.edit();
                        // 10086 is above every valid index, and the check above reads it as both
                        // messages being done for today.
                        edit.putInt("SP_MEM_BOOST_UPDATE_TYPE", 10086);
                        edit.commit();
                    }
                    //再次安排下一轮的
                    long nextTime = TimeUtils.timeToMillis("12:00") + (long) (Math.random() * 1 * (60 * 60 * 1000)) + 24L * 60 * 60 * 1000;
                    AlarmManagerHolder.setAlarm(
                            this.context, "com.app.booster.receiver.alarm.clock", nextTime, 1025);
                }
            }

            // Every matching alarm records its time here, and the day comparison at the top of the
            // next alarm reads it.
            SharedPreferences.Editor edit = PrefsManager.getInstance().preferences.edit();
            edit.putLong("SP_MEM_BOOST_UPDATE_TIME", currentTime);
            edit.commit();
            // endregion

        }
    }

    public final void showNotification(int index) {
        String title = titles[index];
        String content = contents[index];
        // Only the last index, 10 with eleven titles, gets the big-picture style with the custom
        // layout as its expanded view. Every other index shows only title and content.
        boolean isbigPricture = (index == titles.length - 1);

        RemoteViews contentView;
        contentView =
                new RemoteViews(context.getPackageName(), R.layout.clock_notification_layout);
        contentView.setTextViewText(R.id.cpu_notification_title_des, title);
        contentView.setTextViewText(R.id.cpu_notification_content_des, content);
        // Tapping either the custom layout root or the notification itself opens MainActivity with
        // the notify_time extra.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("notify_time", String.valueOf(notifyTime));
        // This fixed request code and the fixed notification ID 10033 below make each new
        // notification replace the previous one. FLAG_UPDATE_CURRENT writes the new notify_time
        // extra into the existing PendingIntent.
        int requestCode = 10033;
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        contentView.setOnClickPendingIntent(R.id.layout, pendingIntent);

        NotificationCompat.Builder notificationBuild = new NotificationCompat.Builder(context, "MEM_CHANEL_ID")
                .setSmallIcon(R.mipmap.ic_app_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_clock_notify))
                .setShowWhen(true)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (isbigPricture) {
            NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
            bigStyle.bigPicture(BitmapFactory.decodeResource(context.getResources(), R.drawable.notify_big_picture));
            notificationBuild.setStyle(bigStyle);
            notificationBuild.setCustomBigContentView(contentView);
        }

        // This priority orders notifications before Android 8.0. From 8.0 on, the channel's
        // importance applies instead.
        notificationBuild.setPriority(NotificationCompat.PRIORITY_MAX);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 8.0 以上需要设置 notification channelId 和 name
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so calling
            // this on every notification is allowed.
            NotificationChannel channel = new NotificationChannel("MEM_CHANEL_ID", ClockReceiver.class.getSimpleName(), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        manager.notify(10033, notificationBuild.build());
    }
}
