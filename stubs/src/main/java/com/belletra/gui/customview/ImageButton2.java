/*
 * Adds nothing to Android's ImageButton.
 */
package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Stand-in for the maker's engine's image button. */
public class ImageButton2 extends ImageButton {
	public ImageButton2(Context context) {
		super(context);
	}

	public ImageButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
