/*
 * Launches the launch screen and waits until its settings have arrived, with the ad helper's
 * initialised flag as the sign. It then checks that one periodic job is queued under the unique
 * name "new-code-bug-work" with a two-day interval. The job's worker class is built and run
 * directly, as the scheduler would, and the notification it posts is read from the notification
 * manager's shadow. That notification must have a title and open the launch screen.
 */
package com.renvirio.movies_shows_free.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.renvirio.movies_shows_free.Activities.SplashScreenActivity;
import com.renvirio.movies_shows_free.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class NotificationHelperTest extends AppTestBase {

    @Test
    public void checkOneSchedulesWorkWhoseNotificationOpensLaunchScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        // Cancelling and pruning first removes any work with this name left by earlier runs, so
        // the single entry found later comes from this launch.
        workManager.cancelUniqueWork("new-code-bug-work").getResult().get(5, TimeUnit.SECONDS);
        workManager.pruneWork().getResult().get(5, TimeUnit.SECONDS);
        assertTrue(workManager.getWorkInfosForUniqueWork("new-code-bug-work").get(5, TimeUnit.SECONDS).isEmpty());
        launch(SplashScreenActivity.class, new Intent());
        waitFor("settings", () -> FBAddUtility.INSTANCE.isInitialised());
        assertEquals("1", SplashScreenActivity.check);

        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("new-code-bug-work").get(5, TimeUnit.SECONDS);
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        ExecutorService background = Executors.newSingleThreadExecutor();
        // The stored work spec is read on a separate thread and awaited for at most 5 seconds.
        WorkSpec spec = background.submit(() -> workManager.getWorkDatabase().workSpecDao()
                .getWorkSpec(infos.get(0).getId().toString())).get(5, TimeUnit.SECONDS);
        assertTrue(spec.isPeriodic());
        // Two days is 2 × 86,400,000 = 172,800,000 ms.
        assertEquals(TimeUnit.DAYS.toMillis(2), spec.intervalDuration);

        // Run the scheduled worker class as WorkManager would.
        WorkerParameters params = new WorkerParameters(infos.get(0).getId(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, background, new WorkManagerTaskExecutor(background),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        // The worker is created by reflection from the class name stored in the spec, so this runs
        // whatever class the app actually scheduled.
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(app, spec.workerClassName, params);
        // The cast needs the scheduled class to be a Worker, whose doWork runs synchronously here.
        assertEquals(ListenableWorker.Result.success(), ((Worker) worker).doWork());
        background.shutdown();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(980);
        assertNotNull(notification);
        assertFalse(shadowOf(notification).getContentTitle().toString().isEmpty());
        // getSavedIntent returns the intent wrapped inside the notification's PendingIntent.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
    }
}
