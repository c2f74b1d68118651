package com.taobao.android;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Alibaba Atlas container's ActivityGroupDelegate: hosts child activities, keyed
 * by name, inside a ViewGroup of the host activity, through android.app.LocalActivityManager, and
 * follows the host activity's lifecycle.
 */
public class ActivityGroupDelegate {
    private final LocalActivityManager manager;

    public ActivityGroupDelegate(final Activity activity, Bundle savedState) {
        manager = new LocalActivityManager(activity, true);
        manager.dispatchCreate(savedState);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
                if (a == activity) {
                    manager.dispatchResume();
                }
            }

            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    manager.dispatchPause(a.isFinishing());
                }
            }

            public void onActivityStopped(Activity a) {
                if (a == activity) {
                    manager.dispatchStop();
                }
            }

            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }

            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    manager.dispatchDestroy(a.isFinishing());
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        if (activity.isResumed()) {
            manager.dispatchResume();
        }
    }

    /**
     * Shows the child under key in container, started with the intent: a child shown under key
     * before is destroyed first, so the new one reads this intent.
     */
    public void startChildActivity(ViewGroup container, String key, Intent intent) {
        destroyChildActivity(container, key);
        View decor = manager.startActivity(key, intent).getDecorView();
        container.addView(decor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Removes the child's view from container and destroys the child under key. */
    public void destroyChildActivity(ViewGroup container, String key) {
        container.removeAllViews();
        Activity child = key == null ? null : manager.getActivity(key);
        if (child instanceof IViewDelegateFinish) {
            ((IViewDelegateFinish) child).delegateFinish();
        }
        if (key != null) {
            manager.destroyActivity(key, true);
        }
    }
}
