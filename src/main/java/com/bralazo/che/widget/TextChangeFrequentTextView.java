/*
 * Draws either the prompt "点击获取" or a seconds count, centered, and runs a 60-second countdown on a
 * background thread. A qualifying touch or startCountdown() clears ready and starts a new Thread
 * on the shared CountdownRunnable; each tick lowers the volatile countdown and sends a message to
 * ViewInvalidateHandler, which calls postInvalidate so onDraw shows the new number. When the count
 * runs out, or resetCountdown() interrupts the thread, ready is true again with 60.
 */
package com.bralazo.che.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralazo.che.util.ScreenUtil;

import java.lang.ref.WeakReference;

public class TextChangeFrequentTextView extends TextView {

	/**
	 * Holds the view through a WeakReference, so a queued tick does not keep a detached view
	 * reachable; once the view is collected, messages are ignored.
	 */
	public static class ViewInvalidateHandler extends Handler {
		private WeakReference<TextChangeFrequentTextView> viewRef;
		
		public ViewInvalidateHandler(TextChangeFrequentTextView view) {
			viewRef = new WeakReference<TextChangeFrequentTextView>(view);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (viewRef.get() != null)
				viewRef.get().postInvalidate();
		} 
	}

	public interface OnClickCallback {
		public void onClick(View view);
	}
	
	class CountdownRunnable implements Runnable {
		
		public void run() {
			// Counts down from 60, one tick per second. Afterwards the view is ready again and the
			// count returns to 60. resetCountdown() interrupts the sleep, which ends this countdown
			// at once; the reset itself makes the view ready with 60.
			while (countdown >= 1) {
				countdown--;
				handler.sendMessage(handler.obtainMessage());
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}		
			}

			ready = true;
			postInvalidate();
			countdown = 60;
		}
	}

	private volatile boolean ready = true;
	/**
	 * Decremented before each tick's message, so the first count shown is 59 and the last is 0,
	 * giving 60 ticks one second apart.
	 */
	private volatile int countdown = 60;
	private int textSizeResId;
	/**
	 * Gates only touch-started countdowns; startCountdown() does not check it.
	 */
	private boolean countdownEnabled = true;

	Paint paint;
	OnClickCallback listener;
	
	private Handler handler;
	private CountdownRunnable countdownTask;
	/** The thread counting down now, stopped by resetCountdown(). */
	private Thread countdownThread;
	Canvas canvas = new Canvas();

	public TextChangeFrequentTextView(Context context) {
		super(context);
		init(null);
	}

	public TextChangeFrequentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TextChangeFrequentTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null)
			textSizeResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textSize", 0);

		paint = new Paint();
		paint.setAntiAlias(true);
		// Text size follows screen width: on a 1080 px screen, 1080*17/480 = 38 px after integer
		// division.
		paint.setTextSize(ScreenUtil.getInstance().getScreenWidth() * 17 / 480);

		handler = new ViewInvalidateHandler(this);
		countdownTask = new CountdownRunnable();
	}
	
	public OnClickCallback getListener() {
		return listener;
	}

	public void setListener(OnClickCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (countdownEnabled && ready && event.getAction() == MotionEvent.ACTION_DOWN) {
			ready = false;

			draw(canvas);
			// Each start makes a new Thread but reuses countdownTask, so every run shares the same
			// countdown field.
			countdownThread = new Thread(countdownTask);
			countdownThread.start();
			if (listener != null)
				listener.onClick(this);
		}

		// Returning false for every event leaves the gesture unclaimed by this view.
		return false;
	}

	public void startCountdown() {
		// Unlike a touch, this start calls no listener and skips the countdownEnabled check.
		if (ready) {
			ready = false;

			draw(canvas);
			countdownThread = new Thread(countdownTask);
			countdownThread.start();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (ready) {
			Rect rect = new Rect();
			paint.getTextBounds("点击获取", 0, "点击获取".length(), rect);
			int width = rect.width();
			int height = rect.height();

			canvas.save();
			// x = (viewWidth - textWidth) / 2 and baseline y = (textHeight + viewHeight) / 2 +
			// 0.5; a 200x60 view with 120x30 text bounds gives x 40, y 45.5.
			canvas.drawText("点击获取", (getWidth() - width) / 2, (height + getHeight()) / 2 + 0.5f, paint);
			canvas.restore();
		} else {
			Rect rect = new Rect();
			// Bounds come from the two-digit template "00秒", so the x position stays fixed as the
			// number changes.
			paint.getTextBounds("00秒", 0, ("00秒").length(), rect);
			int width = rect.width();
			int height = rect.height();

			canvas.save();
			canvas.drawText(countdown + "" + "秒", (getWidth() - width) / 2, (height + getHeight()) / 2 + 0.5f, paint);
			canvas.restore();
		}
	}
	
	public boolean isReady() {
		return ready;
	}
	
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	public boolean isCountdownEnabled() {
		return countdownEnabled;
	}
	
	public void setCountdownEnabled(boolean countdownEnabled) {
		this.countdownEnabled = countdownEnabled;
	}

	public void resetCountdown() {
		if (countdownThread != null) {
			countdownThread.interrupt();
		}
		this.countdown = 60;
		setReady(true);
	}
}
