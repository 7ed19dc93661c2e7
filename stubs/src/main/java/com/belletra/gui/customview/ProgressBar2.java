package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for the maker's engine's progress bar: a horizontal determinate bar. */
public class ProgressBar2 extends ProgressBar {
	public ProgressBar2(Context context) {
		this(context, null);
	}

	public ProgressBar2(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setIndeterminate(false);
	}
}
