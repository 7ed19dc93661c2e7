/*
 * A three-button dialog whose layout holds the challenge_name text field, which getName reads and
 * setHint labels. It takes the plain parent constructor, so the center button is hidden and the
 * left button dismisses.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.rae.Rush3D.Racing.games44.R;

/**
 * 三个按钮的对话框(带EditText)
 * 
 */
public class MyDialog3ButtonEditText extends MyDialog3Button {
	public String getName() {
		EditText name = (EditText) findViewById(R.id.challenge_name);
		return name.getText().toString();
	}

	public void setHint(String hint) {
		// A null hint leaves the current hint unchanged.
		if (hint != null) {
			EditText editText = (EditText) findViewById(R.id.challenge_name);
			editText.setHint(hint);
		}
	}

	public MyDialog3ButtonEditText(Context context) {
		super(context);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
		setContentView(R.layout.dialog_3button_edittext);
	}
}
