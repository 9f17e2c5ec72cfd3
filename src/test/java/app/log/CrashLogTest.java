package app.log;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.client.core.util.log.AppLogger;

/** The crash log the application starts: an uncaught exception lands in the day's PuLog file. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void uncaughtExceptionIsWrittenToTheDaysCrashFileThenHandedOn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(AppLogger.getInstance(), installed);
        // The handler before it is Bugly's, which would end the process: stand a recorder in for it.
        Field previous = AppLogger.class.getDeclaredField("previous");
        previous.setAccessible(true);
        Object bugly = previous.get(installed);
        Throwable[] handedOn = new Throwable[1];
        previous.set(installed, (Thread.UncaughtExceptionHandler) (thread, error) -> handedOn[0] = error);
        IllegalStateException crash = new IllegalStateException("card reader gone");
        try {
            installed.uncaughtException(Thread.currentThread(), crash);
        } finally {
            previous.set(installed, bugly);
        }
        assertSame(crash, handedOn[0]);

        Application app = RuntimeEnvironment.getApplication();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        File log = new File(app.getExternalFilesDir(""), "PuLog/crash" + day + ".log");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.startsWith(day + " "));
        assertTrue(text, text.contains(" : java.lang.IllegalStateException: card reader gone"));
        assertTrue(text, text.contains("at app.log.CrashLogTest."));
    }
}
