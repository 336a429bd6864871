/*
 * Lists the signed-in user's plates and lets the user delete one. onCreate wires the buttons and
 * starts LoadPlatesTask. That task fetches the plates off the UI thread, turns each DTO into a map
 * in the shared AppConfig.carNumItems list, and then calls refreshPlateList to bind or redraw the
 * ListView. A delete goes through the confirmDelete dialog and then DeletePlateTask. A result of 1
 * from the screen started with request code 1 makes onActivityResult reload the list.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.bralazo.che.adapter.OrderListAdapter;
import com.bralazo.che.dto.CarNumDTO;
import com.bralazo.che.dto.DeleteNumDTO;
import com.bralazo.che.rest.CarNumRest;
import com.bralazo.che.rest.DeleteNumRest;
import com.bralazo.che.util.AppConfig;

import java.util.HashMap;
import java.util.List;

import org.springframework.http.HttpStatus;

public class UserCenterPlate extends Activity {

	private ListView plateList;
	private OrderListAdapter plateAdapter;
	private Button backButton;
	private Button addButton;
	private String logTag = "UserCenterPlate";
	String selectedPlateId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because the platform rejects
		// feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_plate);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new UserCenterPlateCloseListener(this));
		addButton = (Button) findViewById(R.id.add);
		addButton.setOnClickListener(new UserCenterPlateAddListener(this));
		plateList = (ListView) findViewById(R.id.plate_list);
		// Started after plateList is assigned, because the task's result ends in refreshPlateList,
		// which binds the adapter to plateList.
		new LoadPlatesTask().execute();
	}

	public void refreshPlateList() {
		// The adapter is built once, over AppConfig.carNumItems. showPlates refills that same list
		// object in place, so later calls only need notifyDataSetChanged. The from/to arrays pair
		// the map key "code" with the R.id.plate view in each row.
		if (plateAdapter == null) {
			plateAdapter = new OrderListAdapter(this, "", AppConfig.carNumItems,
					R.layout.user_center_plate_listitem, new String[] { "code" },
					new int[] { R.id.plate }, 4);
			plateList.setAdapter(plateAdapter);
			plateList
					.setOnItemClickListener(new UserCenterPlateItemClickListener(this));
		} else {
			plateAdapter.notifyDataSetChanged();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when both codes are 1. UserCenterPlateAdd calls setResult(1) after a
		// successful add.
		if (requestCode == 1 && resultCode == 1) {
			Log.i(logTag, "\u9352\u950b\u67ca\u9352\u6944\u3003==============");
			new LoadPlatesTask().execute();
		}
	}

	/**
	 * The dialog itself deletes nothing; deletion is left to the listener on the positive button.
	 */
	final void confirmDelete() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您确定删除车牌吗？")
				.setPositiveButton("确定",
						new UserCenterPlateDeleteConfirmListener(this))
				.setNegativeButton("取消", new UserCenterPlateDismissListener(this))
				.show();
	}
	
	private class LoadPlatesTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// Runs on a worker thread; onPostExecute then hands the list to showPlates on the UI
			// thread.
			return loadPlates(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showPlates((List<CarNumDTO>) result);
		}

		@Override
		protected void onPreExecute() {
		}

		protected List<CarNumDTO> loadPlates(Object... params) {
			Log.i("testapp", "aaaaaaaaa doInBackground");
			CarNumRest carNumRestClient = new CarNumRest();
			List<CarNumDTO> carNumDTO = null;
			try {
				carNumDTO = carNumRestClient.list(
						"https://www.parking-app.example:8443/carmis/api/carNum/list",
						AppConfig.loginToken, CarNumDTO.class);
				Log.i("testapp", "aaaaaaaaa carNumDTO:" + carNumDTO);
			} catch (Exception e) {
				// Any failure here, whether network or parsing, is logged and swallowed, so the
				// method returns null.
				Log.e("testapp", "Exception:" + e);
				e.printStackTrace();
			}
			return carNumDTO;
		}

		protected void showPlates(List<CarNumDTO> result) {
			Log.i("testapp", "aaaaaaaaa result:" + result);
			// Cleared first, so a null or failed load leaves an empty list rather than stale
			// plates. Items whose conversion throws are skipped, so three DTOs with one failure
			// give two rows.
			AppConfig.carNumItems.clear();
			if (result != null) {
				for (int i = 0; i < result.size(); i++) {
					CarNumDTO car = result.get(i);
					try {
						HashMap<String, Object> map = AppConfig.objectToMap(car);
						AppConfig.carNumItems.add(map);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
			refreshPlateList();
		}
	}
	
	class DeletePlateTask extends AsyncTask<DeleteNumDTO, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(DeleteNumDTO... params) {
			DeleteNumDTO deleteNumDTO = params[0];
			DeleteNumRest carNumRestClient = new DeleteNumRest();
			int resultCode = carNumRestClient.save(AppConfig.baseUrl + "api/carNum/delete",
					deleteNumDTO, AppConfig.loginToken);
			Integer result = 0;
			// Maps the HTTP status to 1 for 200, 2 for 404 and 0 for anything else; for example, a
			// 500 leaves the initial 0.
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
			// Only 1 counts as success; both 2 and 0 show the failure toast. On success the
			// activity returns result 1 and closes.
			if (result == 1) {
				Toast.makeText(UserCenterPlate.this, "删除成功", Toast.LENGTH_LONG).show();
				setResult(1);
				finish();
			} else {
				Toast.makeText(UserCenterPlate.this, "删除失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
