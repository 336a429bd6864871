/*
 * An EditText that shows a delete icon on its right while it holds text, and clears the text when
 * a touch ends in that icon's strip. init loads the icon and registers an EditTextWatcher, whose
 * afterTextChanged calls refreshDrawables after each edit, so the icon appears and disappears with
 * the content; clearing through setText("") takes the same path. A left drawable given in XML is
 * remembered by resource id and set again on each refresh.
 */
package com.bralazo.che.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bralazo.parking.R;
import com.bralazo.che.util.ScreenUtil;

public class EditTextWithDel extends EditText {

	private Drawable deleteIcon;
	private Context context;
	
	private int drawableLeftResId;
	
	public EditTextWithDel(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Read before init() so that the first refreshDrawables call in init already restores it;
		// the one-argument constructor leaves it 0.
		drawableLeftResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "drawableLeft", 0);
		init();
	}
	
	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		drawableLeftResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "drawableLeft", 0);
		init();
	}
	
	private void init() {
		deleteIcon = context.getResources().getDrawable(R.drawable.delete);
		addTextChangedListener(new EditTextWatcher(this));
		refreshDrawables();
	}

	/**
	 * setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so top and bottom are
	 * always cleared and the right slot holds only the delete icon.
	 */
	final void refreshDrawables() {
		// Without a left drawable from XML (id 0) there is none to set again.
		Drawable left = drawableLeftResId == 0 ? null : getResources().getDrawable(drawableLeftResId);
		if( length() < 1) {
			setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(left, null, deleteIcon, null);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ((deleteIcon != null) && (event.getAction() == MotionEvent.ACTION_UP)) {
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			Rect rect = new Rect();
			getGlobalVisibleRect(rect);
			// touch area of the delete icon, scaled to the screen width
			rect.left = rect.right - ScreenUtil.getInstance().getScreenWidth() * 50 / 480;
			// On a 1080 px wide screen the strip is 1080*50/480 = 112 px after integer division,
			// measured in from the right edge of the visible rect.
			if (rect.contains(x, y))
				setText("");
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
