package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Picasso target that saves the loaded picture under the given file name in the app's files folder.
 */
public class ImageTarget implements Target {
    /** Picasso holds its targets weakly: each one stays here until its picture is loaded or fails. */
    private static final Set<ImageTarget> pending = new HashSet<>();
    private final String id;
    private final Context context;

    public ImageTarget(String id, Context context) {
        this.id = id;
        this.context = context;
        // Registered as soon as it is built. Otherwise, with Picasso holding it weakly, it could
        // be collected before either callback runs.
        pending.add(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Leave the set before writing, so a failed write still releases this target.
        pending.remove(this);
        // The file is named exactly id, and an existing file of that name is overwritten. PNG is
        // lossless, so the quality of 100 is ignored.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), id))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        pending.remove(this);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
