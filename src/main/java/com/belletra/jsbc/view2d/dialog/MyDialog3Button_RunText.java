/*
 * Uses the same text layout and default centering as the plain text dialog, but through the int
 * parent constructor. As a result the center button stays visible and no button gets a default
 * listener, so callers must attach their own, including one that dismisses.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.rae.Rush3D.Racing.games44.R;

/**
 * 三个按钮的对话框(带文本)
 *
 */
@SuppressWarnings("deprecation")
public class MyDialog3Button_RunText extends MyDialog3Button {
	public MyDialog3Button_RunText(Context context) {
		// The value 1 only selects that constructor; the parent does not read it.
		super(context,1);
	}

	public void setTextGravity(int gravity) {
		TextView text = (TextView) findViewById(R.id.msg);
		text.setGravity(gravity);
	}

	public void setTextResource(int resId) {
		setText(getContext().getResources().getString(resId));
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
		setContentView(R.layout.dialog_3button_text);
		setTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

	public void setText(String str) {
		TextView text = (TextView) findViewById(R.id.msg);
		text.setText(str);
	}
}
