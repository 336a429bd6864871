/*
 * Shows notes text read from a raw resource on a screen without a title bar, with a back button
 * wired to WarnContentFinishListener.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStream;

/**
 * 注意事项
 *
 */
public class WarnContent extends Activity {
	
	private Button backButton;
	private TextView warnText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView adds content, or
		// it throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.warning);
		
		this.backButton = (Button) this.findViewById(R.id.back);
		this.backButton.setOnClickListener(new WarnContentFinishListener(this));
		
		this.warnText = (TextView) this.findViewById(R.id.warn_text);
		// The raw resource stream is handed to TextResourceReader, and the string it returns is
		// shown as the notes text.
		InputStream is= this.getResources().openRawResource(R.raw.warn);
		String warnContent = TextResourceReader.read(is);
		this.warnText.setText(warnContent);
	}
	
}
