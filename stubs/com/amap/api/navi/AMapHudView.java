// Stand-in for the navigation SDK's head-up display view (a plain View): nothing is drawn; a tap on it is its cancel button.
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AMapHudView extends View {

	private AMapHudViewListener listener;

	public AMapHudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setHudViewListener(AMapHudViewListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (listener != null) {
			listener.onHudViewCancel();
			return true;
		}
		return handled;
	}

	public void onPause() {
	}

	// The view is going away: its listener is let go.
	public void onDestroy() {
		listener = null;
	}
}
