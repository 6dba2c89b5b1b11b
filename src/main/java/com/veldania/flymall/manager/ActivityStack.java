/*
 * Keeps the tracked activities in one static stack in the order they were added. It can finish all
 * of them, all but one class, or all above the bottom one, and exitApp also kills the process.
 * Each finish helper walks a copy and removes each activity before finishing it, so the stack
 * stays current.
 */
package com.veldania.flymall.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 管理Activity的栈：BaseActivity创建时添加，销毁时移除
 */
public final class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();
	/**
	 * Static, so the singleton instance and the static helpers share one stack.
	 */
	private static final Stack<Activity> activities = new Stack<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public final void addActivity(Activity activity) {
		activities.push(activity);
	}

	public final void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 最后添加的Activity，没有时返回null
	 */
	public final Activity currentActivity() {
		synchronized (activities) {
			return activities.isEmpty() ? null : activities.peek();
		}
	}

	/**
	 * 结束栈中所有Activity
	 */
	public static void clearStack() {
		finishAll(new ArrayList<Activity>(activities));
	}

	/**
	 * 结束除指定类之外的所有Activity
	 */
	public static void clearStackExcept(Class<?> cls) {
		ArrayList<Activity> others = new ArrayList<Activity>();
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Compares exact classes, so an instance of a subclass of cls is still finished.
			if (activity.getClass() != cls) {
				others.add(activity);
			}
		}
		finishAll(others);
	}

	/**
	 * 结束栈底之上的所有Activity
	 */
	public static void popToRoot() {
		ArrayList<Activity> above = new ArrayList<Activity>(activities);
		if (!above.isEmpty()) {
			// Index 0 is the first activity pushed, the one kept.
			above.remove(0);
		}
		finishAll(above);
	}

	/**
	 * 退出应用程序
	 */
	public static void exitApp(Context context) {
		clearStack();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private static void finishAll(ArrayList<Activity> list) {
		for (Activity activity : list) {
			activities.remove(activity);
			activity.finish();
		}
	}
}
