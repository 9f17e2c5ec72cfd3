/*
 * Builds the path for a new timestamped JPEG image file and creates its folders first.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFileHelper {
    public static final String masDir = File.separator + "MAS_CLIENT" + File.separator;
    private static final String logDir = File.separator + "UserLog" + File.separator;
    public static final String cacheDir = File.separator + "Cache" + File.separator;
    public static final String imageDir = File.separator + "Image" + File.separator;
    private static final String voiceDir = File.separator + "Voice" + File.separator;



    public static File getImageFile(Context context){
        String baseDir = "";
        // With mounted external storage the files go under the shared storage root; otherwise they
        // go under the app's internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            baseDir += Environment.getExternalStorageDirectory().getAbsolutePath() + masDir;
        }else{
            baseDir += context.getFilesDir().getAbsolutePath() + masDir;
        }

        // File normalizes the doubled separators that come from joining these constants, giving a
        // path ending in MAS_CLIENT/Cache/Image.
        File file = new File(baseDir + cacheDir + imageDir);

        if(!file.exists()){
            file.mkdirs();
        }

        // Names have one-second precision, so two calls within the same second return the same
        // file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp +".jpg";
        return new File(file.getAbsolutePath() + File.separator + imageFileName);

    }
}
