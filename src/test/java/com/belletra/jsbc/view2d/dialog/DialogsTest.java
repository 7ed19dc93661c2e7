/*
 * Checks two dialogs on a plain host activity: the loading dialog's progress bar, cancel setting
 * and key handling, and the three-button edit-text dialog's name, hint, buttons and dismissal.
 */
package com.belletra.jsbc.view2d.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import com.rae.Rush3D.Racing.games44.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	Activity a = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Sends a single ACTION_DOWN event and returns whether the dialog consumed it.
	 */
	boolean key(DialogLoading d, int code) { return d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)); }

	@Test public void loadingDialog() {
		DialogLoading.Builder b = new DialogLoading.Builder(a);
		DialogLoading d = b.create();
		d.show();
		ProgressBar pb = d.findViewById(R.id.progressBar);
		assertSame(b.getLayout().findViewById(R.id.progressBar), pb);
		assertEquals(0, pb.getMin());
		assertEquals(100, pb.getMax());
		// The loading dialog cannot be cancelled: it consumes the search key, ignores other keys,
		// and stays up on back.
		assertFalse(shadowOf(d).isCancelable());
		assertTrue(key(d, KeyEvent.KEYCODE_SEARCH));
		assertFalse(key(d, KeyEvent.KEYCODE_A));
		d.onBackPressed();
		assertTrue(d.isShowing());
	}

	@Test public void editTextDialog() {
		MyDialog3ButtonEditText d = new MyDialog3ButtonEditText(a);
		d.show();
		EditText e = d.findViewById(R.id.challenge_name);
		assertEquals("", d.getName());
		e.setText("Bob");
		assertEquals("Bob", d.getName());
		// A null hint falls back to "Name".
		d.setHint(null);
		assertEquals("Name", e.getHint().toString());
		d.setHint("Who");
		assertEquals("Who", e.getHint().toString());
		assertEquals(View.GONE, d.getButton(MyDialog3Button.Button.CENTER).getVisibility());
		d.getButton(MyDialog3Button.Button.LEFT).performClick();
		assertFalse(d.isShowing());
	}
}
