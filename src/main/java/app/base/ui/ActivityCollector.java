package app.base.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens, so that all of them can be closed at once.
 */
public class ActivityCollector {
    private static final ActivityCollector instance = new ActivityCollector();
    /**
     * BaseActivity adds each screen in onCreate and removes it in onDestroy; the list is not
     * synchronized.
     */
    public final List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        return instance;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // Walks a copy, so the list may change while the screens are being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here too, because onDestroy, which removes each screen, runs only later.
        activities.clear();
    }
}
