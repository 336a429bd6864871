/*
 * Screen for entering a new plate. The submit listener drives AddPlateTask, which posts the plate
 * to the add endpoint off the UI thread. A 200 reply makes the activity return result 1 and close,
 * and UserCenterPlate answers that result by reloading its list.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bralazo.che.dto.CarNumDTO;
import com.bralazo.che.rest.CarNumRest;
import com.bralazo.che.util.AppConfig;

import org.springframework.http.HttpStatus;

public class UserCenterPlateAdd extends Activity {

	private Button backButton;
	private Button submitButton;
	/**
	 * Package-private rather than private, so same-package classes, such as the listeners handed
	 * this activity, can read it.
	 */
	EditText carNumInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_add_plate);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new UserCenterPlateAddCloseListener(this));
		carNumInput = (EditText) findViewById(R.id.carNum);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new UserCenterPlateAddSubmitListener(this));
	}
	
	class AddPlateTask extends AsyncTask<CarNumDTO, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(CarNumDTO... params) {
			// Only the first DTO passed to execute is sent; any others are ignored.
			CarNumDTO carNumDTO = params[0];
			CarNumRest carNumRestClient = new CarNumRest();
			int resultCode = carNumRestClient.save(AppConfig.baseUrl + "api/carNum/add",
					carNumDTO, AppConfig.loginToken);
			Integer result = 0;
			// Same status mapping as the delete task: 200 gives 1, 404 gives 2, and anything else
			// stays 0.
			if (HttpStatus.OK.value() == resultCode) {
				result = 1;
			} else if (HttpStatus.NOT_FOUND.value() == resultCode) {
				result = 2;
			} else if (HttpStatus.SERVICE_UNAVAILABLE.value() == resultCode) {
				result = 0;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			Log.i("testapp", "save result:" + result);
			// Any result but 1 keeps the screen open, so the entry can be corrected and submitted
			// again.
			if (result == 1) {
				Toast.makeText(UserCenterPlateAdd.this, "添加成功", Toast.LENGTH_LONG).show();
				setResult(1);
				finish();
			} else {
				Toast.makeText(UserCenterPlateAdd.this, "添加失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
