/* Stand-in for the AIR runtime's Java API (host program, served by no registry): the host hands in
 * the activity and reads the status events, as AIR hands them to ActionScript. */
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	public Activity activity;
	public final List<String> statusEvents = new ArrayList<String>();

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Only records the event; AIR delivers it to ActionScript.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(code + " " + level);
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
