/*
 * Launches the app as a device would, to look at its first screen. StubHost starts the stub
 * backend and points the static settings at it. The package manager resolves the launcher activity
 * from the manifest, and Robolectric creates and resumes it. The decor view is then drawn into a
 * bitmap and saved as a PNG, and the stub is stopped in finally whether or not the launch
 * succeeds.
 */
package com.cylalix.masclient;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServer;

/**
 * The app's start (README): the stub backend on 127.0.0.1, the settings pointed at it, the
 * manifest's launcher activity under Robolectric with the real application class, and a
 * screenshot of the first screen in the file that -Dscreenshot names (target/start.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer stub = StubHost.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Null means the manifest declares no MAIN and LAUNCHER activity in this package.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            assertNotNull("no launcher activity in the manifest", info);
            Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup takes the activity through create, start, post-create and resume, and makes it
            // visible.
            Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
            // Runs work posted during start-up, so the screenshot shows the screen after that
            // work.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            // Layout has given the decor view its size by now. Native graphics mode makes draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory unless the property gives an absolute
            // one.
            File file = new File(System.getProperty("screenshot", "target/start.png")).getAbsoluteFile();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + screen.getName() + "; screenshot: " + file);
        } finally {
            stub.stop();
        }
    }
}
