package com.talvorix.uniplugin_baiduface2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open capture screens, found by class name.
 */
public class ActivityLauncher {
	private static final List<Activity> activities = new ArrayList<>();

	public static synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static synchronized Activity getActivity(String className) {
		// The latest of that class is the open one.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass().getName().equals(className)) {
				return activities.get(i);
			}
		}
		return null;
	}

	public static void finishActivity(String className) {
		Activity activity = getActivity(className);
		if (activity != null) {
			activity.finish();
		}
	}
}
