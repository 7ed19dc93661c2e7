/*
 * A loading dialog that cannot be cancelled and that swallows the search key. Its Builder inflates
 * the loading layout once when it is constructed, and create() wraps that view in a dialog styled
 * with R.style.loding after setting the progress bar maximum to 100.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.rae.Rush3D.Racing.games44.R;

public class DialogLoading extends Dialog {
	public DialogLoading(Context context, int theme) {
		super(context, theme);
		setCancelable(false);
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					// Returning true consumes the key, so the search key never reaches the
					// dialog's default handling.
					return true; // Pretend we processed it
				}
				return false; // Any other keys are still processed as normal
			}
		});
	}

	public static class Builder {
		private Context context;
		public View layout;

		public Builder(Context context) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the dialog later becomes its parent through
			// setContentView.
			layout = inflater.inflate(R.layout.loading, null);

		}

		public DialogLoading create() {
			DialogLoading dialog = new DialogLoading(context, R.style.loding);
			setContentLayout(dialog);
			return dialog;
		}

		public View getLayout() {
			return layout;
		}

		private void setContentLayout(Dialog dialog) {
			// The view is found inside the inflated layout, which must hold R.id.progressBar.
			ProgressBar pb = (ProgressBar) layout.findViewById(R.id.progressBar);
			pb.setMax(100);
			dialog.setContentView(layout);
		}
	}
}
