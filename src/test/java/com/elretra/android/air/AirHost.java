/* Does the AIR runtime's part (a host program that no registry serves) under Robolectric: loads the
 * extension and runs the steps of -Dcalls, each a function name, "back", or a dialog button's label. */
package com.elretra.android.air;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AirHost {
	@Test
	public void run() {
		// The context hands this activity to the functions through getActivity, so it must be set
		// before the first step runs.
		Activity activity = Robolectric.setupActivity(Activity.class);
		SamuelExtension extension = new SamuelExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.activity = activity;
		Map<String, FREFunction> functions = context.getFunctions();
		// The steps run in their order in -Dcalls. The same context carries over between steps, so
		// statusEvents keeps growing across them.
		for (String step : System.getProperty("calls", "").split(",")) {
			step(step, context, functions);
			// Each step advances five seconds of fake time. Loads and delayed shows posted by the
			// step, such as one due 4500 ms later, finish before the print.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			String banners = ""; // only banners are added to the content view
			ViewGroup content = activity.findViewById(android.R.id.content);
			for (int i = 0; i < content.getChildCount(); i++) {
				View banner = content.getChildAt(i);
				// The content view is a FrameLayout, so its children carry FrameLayout params that
				// have a gravity.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
				// Only a gravity of exactly TOP|LEFT prints as top-left. Any other value prints as
				// its number.
				banners += " " + params.width + "x" + params.height + " px, gravity "
						+ (params.gravity == (Gravity.TOP | Gravity.LEFT) ? "top-left" : params.gravity)
						+ ", alpha " + banner.getAlpha() + ";";
			}
			// message() gives null when no dialog shows, and that prints as null.
			System.out.println(step + " -> dialog: " + message() + "; banner:" + banners + " events: "
					+ context.statusEvents);
		}
		// The context is disposed before the extension that created it.
		context.dispose();
		extension.dispose();
	}

	static void step(String step, FREContext context, Map<String, FREFunction> functions) {
		// The dialog is looked up before the step runs, so labels and back act on the dialog
		// already showing. A function name is checked first, so it wins over back and over any
		// label.
		AlertDialog dialog = showing();
		if (functions.containsKey(step)) {
			functions.get(step).call(context, new FREObject[0]);
		} else if (step.equals("back")) {
			dialog.onBackPressed();
		} else {
			// The constants run from BUTTON_NEUTRAL (-3) through BUTTON_NEGATIVE (-2) to
			// BUTTON_POSITIVE (-1). The loop thus checks the three buttons and clicks each one
			// whose text equals the step.
			for (int which = AlertDialog.BUTTON_NEUTRAL; which <= AlertDialog.BUTTON_POSITIVE; which++) {
				Button button = dialog.getButton(which);
				if (step.contentEquals(button.getText())) {
					button.performClick();
				}
			}
		}
	}

	static AlertDialog showing() {
		AlertDialog found = null;
		// When more than one dialog still shows, the last one in the shown list wins. Each showing
		// dialog is cast to AlertDialog.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				found = (AlertDialog) dialog;
			}
		}
		return found;
	}

	/** The word or message of the dialog that shows. */
	static String message() {
		AlertDialog dialog = showing();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}
}
