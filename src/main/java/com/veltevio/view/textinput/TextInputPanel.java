package com.veltevio.view.textinput;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The panel in which the player types text for the game: one edit field; the return key hands
 * the text to the game and closes the panel.
 */
public class TextInputPanel extends Dialog implements TextView.OnEditorActionListener {
	public static class TextInputAttribute {
		String text;
		String hint;
		int maxLength;
		boolean isMultiline;

		public TextInputAttribute(String text, String hint, int maxLength, boolean isMultiline) {
			this.text = text;
			this.hint = hint;
			this.maxLength = maxLength;
			this.isMultiline = isMultiline;
		}
	}

	private final EditText mEditText;

	public TextInputPanel(Context context, TextInputAttribute attr) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		mEditText = new EditText(context);
		mEditText.setSingleLine(!attr.isMultiline);
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(attr.maxLength) });
		mEditText.setText(attr.text);
		mEditText.setHint(attr.hint);
		mEditText.setOnEditorActionListener(this);
		setContentView(mEditText);
	}

	public void setKeyBoardInputType(int inputType) {
		mEditText.setInputType(inputType);
	}

	public void setKeyBoardReturnType(int returnType) {
		mEditText.setImeOptions(returnType);
	}

	public int getKeyBoardReturnType() {
		return mEditText.getImeOptions();
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// the return key's down and up both arrive here; the text goes to the game once
		if (isShowing()) {
			nativeOnTextInput(view.getText().toString());
			dismiss();
		}
		return true;
	}

	private static native void nativeOnTextInput(String text);
}
