/*
 * Schedules and posts a recurring reminder notification through WorkManager. startService enqueues
 * a unique periodic job. On each run, the job's worker picks one of five title and body pairs at
 * random and builds a notification that opens SplashScreenActivity. On Android O and later it also
 * creates the channel, then posts the notification under a fixed id. NOTIFICATION_CHANNEL ties the
 * builder to the channel that the worker creates.
 */
package com.renvirio.movies_shows_free.Network

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.renvirio.movies_shows_free.Activities.SplashScreenActivity
import com.renvirio.movies_shows_free.R
import java.util.concurrent.TimeUnit

class NotificationHelper {

   companion object{

       /**
        * User-visible channel name; NOTIFICATION_CHANNEL is the id used by both the builder and
        * the channel.
        */
       val NOTIFICATION_NAME = "new_code_bug_channel_app_name"
       val NOTIFICATION_CHANNEL = "new_code_bug_app_not"

       fun startService(context:Context){

           // With KEEP, an existing job with the same unique name is left alone, so calling this
           // on every launch does not restart the schedule. The first run comes after the 2-day
           // initial delay and later runs about every 2 days, though WorkManager may run them
           // later.
           WorkManager.getInstance(context).
           enqueueUniquePeriodicWork(
               "new-code-bug-work",
               ExistingPeriodicWorkPolicy.KEEP,
               PeriodicWorkRequest.Builder(NotificationWorker::class.java,2,TimeUnit.DAYS)
                   .setInitialDelay(2,TimeUnit.DAYS)
                   .build()
           )

       }

   }


    class NotificationWorker(context: Context, workerParameters: WorkerParameters) :
        Worker(context, workerParameters) {



        /**
         * Always returns success, so WorkManager never retries a run, and the job stays scheduled
         * for its next period.
         */
        override fun doWork(): Result {
            Log.d("NotificationWorker", "doWork: returning for success")
            sendNotification()
            return Result.success()
        }

        private fun sendNotification() {

            val notificationManager =
                applicationContext.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager

            var msgTitle = ""
            var msgBody = ""

            // 0..4 yields 0 to 4, so a 0 takes the else text.
            when ((0..4).random()) {
                // Each value from 0 to 4 is equally likely, so each of the five messages appears
                // in about one run in five.
                1 -> {
                    msgTitle = "Ready for a dose of Movies?"
                    msgBody = "Click to get your dose!"
                }
                2 -> {
                    msgTitle = "Discover New Top Series"
                    msgBody = "Enjoy Renvirio HD"
                }
                3 -> {
                    msgTitle = "Search for any Movies or Series you want"
                    msgBody = "We have them ALL!"
                }
                4 -> {
                    msgTitle = "New Movies and Shows are waiting for you!"
                    msgBody = "Watch The Latest Now!"
                }
                else -> {
                    msgTitle = "New Movies and Shows Added"
                    msgBody = "Enjoy!"
                }
            }


            // Tapping the notification launches SplashScreenActivity, and setAutoCancel then
            // removes the notification from the shade.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                Intent(applicationContext, SplashScreenActivity::class.java),
                0
            )

            // DEFAULT_ALL enables every default (sound, vibration, lights). From Android O on,
            // the channel settings govern these instead.
            val builder =
                NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL)
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setContentTitle(msgTitle)
                    .setContentText(msgBody)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)


            // Before Android O, priority rather than channel importance decides how prominently
            // the notification appears.
            builder.priority = NotificationCompat.PRIORITY_MAX

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(NOTIFICATION_CHANNEL)
                val uri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                // Creating a channel whose id already exists does not duplicate it and leaves its
                // user-visible settings as they were. Changes to the lights, vibration or sound
                // below therefore do not reach devices that already have this channel.
                val notificationChannel = NotificationChannel(
                    NOTIFICATION_CHANNEL,
                    NOTIFICATION_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.RED
                notificationChannel.enableVibration(true)
                // Alternating wait and vibrate durations in milliseconds: wait 100 ms, vibrate 200
                // ms, wait 300 ms, and so on.
                notificationChannel.vibrationPattern =
                    longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                notificationChannel.setSound(uri, audioAttributes)
                notificationManager.createNotificationChannel(notificationChannel)
            }

            // Because the id is fixed, each run replaces any earlier reminder still showing
            // instead of adding another.
            notificationManager.notify(980, builder.build())

        }


    }


}
