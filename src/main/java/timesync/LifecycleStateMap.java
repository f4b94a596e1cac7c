/*
 * Maps each Lifecycle.Event ordinal to a case index for switching: ON_START gives 1, ON_RESUME 2,
 * ON_STOP 3, and every other event 0.
 */
package timesync;

import androidx.lifecycle.Lifecycle;

/**
 * Switch table mapping lifecycle events to case indices.
 */ 
public abstract class LifecycleStateMap {
	public static final int[] EVENT_CASES = new int[Lifecycle.Event.values().length];

	static {
		// A constant missing at run time leaves its slot at 0 instead of failing class
		// initialization.
		try {
			EVENT_CASES[Lifecycle.Event.ON_START.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_CASES[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			EVENT_CASES[Lifecycle.Event.ON_STOP.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
