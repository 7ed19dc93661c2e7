/*
 * A three-button dialog that shows one message in R.id.msg, centered both ways by default. It uses
 * the plain parent constructor, so the center button is hidden and the left button dismisses.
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
public class MyDialog3ButtonText extends MyDialog3Button {
	public MyDialog3ButtonText(Context context) {
		super(context);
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
		// This runs during the base constructor, so any gravity set later by the caller overrides
		// it.
		setTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

	public void setText(String str) {
		TextView text = (TextView) findViewById(R.id.msg);
		text.setText(str);
	}
}
