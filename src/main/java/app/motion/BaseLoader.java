/*
 * Abstract class loader whose parent is the context's class loader; it keeps a name-to-class cache
 * and an optional DexFile. releaseDexFile clears the cache, then closes the DexFile, reporting any
 * failure to CrashReporter instead of throwing.
 */
package app.motion;

import android.content.Context;

import dalvik.system.DexFile;

import java.util.HashMap;
import java.util.Map;

public abstract class  BaseLoader extends ClassLoader {
    public final Map<String, Class<?>> classCache;
    public DexFile dexFile;
    public final Context context;
    public SdkInfo sdkInfo;
    public String packageName;
    public volatile boolean ready;
    public volatile boolean released;
    public volatile boolean waiting;


    public void releaseDexFile() {
        try {
            synchronized (classCache) {
                classCache.clear();
            }
            if(dexFile!=null) {
                // When waiting is set, this blocks on the DexFile's monitor until another thread
                // calls notify on that same object. released is set only after that, just before
                // close.
                if(this.waiting) {
                    synchronized(this.dexFile) {
                        this.dexFile.wait();
                    }
                }

                this.released = true;
                this.dexFile.close();
            }
        } catch (Throwable e) {
            CrashReporter.reportError(e, "BaseLoader", "releaseDexFile()");
        }

    }

    public  BaseLoader(Context context, SdkInfo sdkInfo) {
        super(context.getClassLoader());
        this.classCache = new HashMap();
        this.dexFile = null;
        this.ready = true;
        this.released = false;
        this.waiting = false;
        this.context = context;
        this.sdkInfo = sdkInfo;
    }
}
