/*
 * Starts one activity under Robolectric and prints its view tree, then any dialog that is still
 * showing, so a screen can be inspected as text without a device. The run method picks the
 * activity and drives it through setup. The recursive print method writes one line per view,
 * indented two spaces per level of depth.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, the host: the manifest's launcher activity, or the activity
 * named by -Dactivity=..., and prints its screen. Run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// An empty or missing activity property falls back to the package's launcher activity.
		String name = System.getProperty("activity", "");
		if (name.isEmpty()) {
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			name = launch.getComponent().getClassName();
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// printed tree is the laid-out screen.
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		System.out.println("== " + name);
		print(activity.getWindow().getDecorView(), "");
		// Only the most recently created dialog is checked, and it is printed only if it is still
		// showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "");
		}
	}

	private static void print(View view, String indent) {
		String id = "";
		// Views with no assigned id have a non-positive id and are printed with a blank id.
		if (view.getId() > 0) {
			try {
				// Ids with no resource entry name throw here, and the numeric id is printed
				// instead.
				id = view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				id = "#" + view.getId();
			}
		}
		// Any visibility other than VISIBLE or INVISIBLE is printed as gone.
		String visibility = view.getVisibility() == View.VISIBLE ? "visible"
				: view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id + " " + visibility + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
