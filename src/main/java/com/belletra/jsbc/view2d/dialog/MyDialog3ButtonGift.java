/*
 * A three-button text dialog built with the boolean parent constructor set to true. The center
 * button stays visible, and the left button clears MainActivity.IsExchangeGiftShow before it
 * dismisses. Its text goes into the R.id.msg view.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.rae.Rush3D.Racing.games44.R;

public class MyDialog3ButtonGift extends MyDialog3Button {
	public MyDialog3ButtonGift(Context context) {
		super(context,true);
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
		setContentView(R.layout.dialog_3button_gift);
	}

	public void setText(String str) {
		TextView text = (TextView) findViewById(R.id.msg);
		text.setText(str);
	}
}
