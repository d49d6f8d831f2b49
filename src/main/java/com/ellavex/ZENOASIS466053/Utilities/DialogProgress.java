/*
 * Builds a dialog with no title entirely in code. A vertical layout padded by 24 pixels holds a
 * full-width progress bar above a line of text. Each setter writes straight through to one of
 * these two views.
 */
package com.ellavex.ZENOASIS466053.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * DialogProgress: A dialog without title showing a progress bar over a text.
 */
public class DialogProgress extends Dialog {
	private ProgressBar progressBar;
	private TextView txtProgress;

	public DialogProgress(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		txtProgress = new TextView(context);
		layout.addView(progressBar, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout.addView(txtProgress);
		setContentView(layout);
	}

	public void setShowProgress(boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setProgMax(int max) {
		progressBar.setMax(max);
	}

	public void setProgValue(int value) {
		progressBar.setProgress(value);
	}

	public void setText(String text) {
		txtProgress.setText(text);
	}
}
