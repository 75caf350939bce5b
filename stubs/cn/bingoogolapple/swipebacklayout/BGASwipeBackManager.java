// Stand-in for BGA SwipeBackLayout: keeps the live activities that have a swipe-back helper, so that closeAll can finish them.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BGASwipeBackManager {
    private static final BGASwipeBackManager INSTANCE = new BGASwipeBackManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static BGASwipeBackManager getInstance() {
        return INSTANCE;
    }

    void add(Activity activity) {
        mActivities.add(activity);
    }

    void remove(Activity activity) {
        mActivities.remove(activity);
    }

    public void closeAll() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }
}
