/*
 * Tests the crash handler the application installs at start, and the shared date format that log
 * entries are stamped with. The first test uses reflection to swap the handler's next handler for
 * a recorder, feeds it an exception and reads the day's crash file. The second test has two
 * threads format thousands of dates at once through the shared format, and compares each result
 * with a private format.
 */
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
import java.util.concurrent.ConcurrentLinkedQueue;

import app.client.core.util.log.AppLogger;

/** The crash log the application starts: an uncaught exception lands in the day's PuLog file. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void uncaughtExceptionIsWrittenToTheDaysCrashFileThenHandedOn() throws Exception {
        // Marks external storage as mounted so the handler can write into the app's external files
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(AppLogger.getInstance(), installed);
        // The handler before it is Bugly's, which would end the process: stand a recorder in for it.
        Field previous = AppLogger.class.getDeclaredField("previous");
        previous.setAccessible(true);
        // Keeps the next handler the application chained, so it can be put back afterwards.
        Object bugly = previous.get(installed);
        Throwable[] handedOn = new Throwable[1];
        previous.set(installed, (Thread.UncaughtExceptionHandler) (thread, error) -> handedOn[0] = error);
        IllegalStateException crash = new IllegalStateException("card reader gone");
        try {
            installed.uncaughtException(Thread.currentThread(), crash);
        } finally {
            // Restored in finally, so later tests see the handler chain as the application built
            // it.
            previous.set(installed, bugly);
        }
        assertSame(crash, handedOn[0]);

        Application app = RuntimeEnvironment.getApplication();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The file name is crash followed by the yyyy-MM-dd date and .log, inside PuLog under the
        // external files folder.
        File log = new File(app.getExternalFilesDir(""), "PuLog/crash" + day + ".log");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // An entry starts with the date and a space. After " : " comes the exception's toString,
        // then stack frames that name this test's method.
        assertTrue(text, text.startsWith(day + " "));
        assertTrue(text, text.contains(" : java.lang.IllegalStateException: card reader gone"));
        assertTrue(text, text.contains("at app.log.CrashLogTest."));
    }

    /** Two writers stamping their entries at once each get their own time. */
    @Test
    public void writersStampingAtOnceGetTheirOwnTimes() throws Exception {
        ConcurrentLinkedQueue<String> wrong = new ConcurrentLinkedQueue<>();
        Thread[] writers = new Thread[2];
        for (int w = 0; w < writers.length; w++) {
            // Writer 1 starts 400 days after writer 0. At one hour per step, 20000 steps cover
            // about 833 days, so the threads mostly format different dates at the same moment.
            long start = 1_600_000_000_000L + w * 86_400_000L * 400;
            writers[w] = new Thread(() -> {
                SimpleDateFormat own = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                for (int i = 0; i < 20000; i++) {
                    Date date = new Date(start + i * 3_600_000L);
                    try {
                        String stamp = LogDateFormats.format(date, LogDateFormats.dateTimeFormat);
                        // Any stamp that differs from the thread's own format is recorded, and so
                        // is any exception from the shared format. The queue is concurrent because
                        // both writers add to it.
                        if (!stamp.equals(own.format(date)))
                            wrong.add(stamp + " for " + own.format(date));
                    } catch (RuntimeException e) {
                        wrong.add(e + " for " + own.format(date));
                    }
                }
            });
            writers[w].start();
        }
        for (Thread writer : writers)
            writer.join();
        // The failure message gives the count and the first recorded mismatch.
        assertTrue(wrong.size() + " wrong, as " + wrong.peek(), wrong.isEmpty());
    }
}
