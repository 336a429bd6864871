/*
 * Forwards every finished edit of an EditTextWithDel to its refreshDrawables(), so the delete icon
 * follows whether text is present; the other two callbacks do nothing.
 */
package com.bralazo.che.widget;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {
	
	final EditTextWithDel editText;
	
	EditTextWatcher(EditTextWithDel editText) {
		this.editText = editText;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		editText.refreshDrawables();
	}
}
