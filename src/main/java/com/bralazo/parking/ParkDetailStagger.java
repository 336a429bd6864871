/*
 * Shows the stagger product of one park, lets the user send a collect request for the park and buy
 * a number of months of the product. Setup follows the monthly screen: the park id goes into
 * shared AppConfig state, the fee request starts, both dates start at today, and the month spinner
 * drives the end date and the total from AppConfig.staggerUnitPrice. The collect view posts a JSON
 * body. Pay builds a StaggerPayDTO from the views and saves it on an AsyncTask, whose result shows
 * a toast and, on success, opens the stagger record screen.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;

import com.bralazo.che.dto.StaggerPayDTO;
import com.bralazo.che.rest.StaggerPayRest;
import com.bralazo.che.util.AppConfig;

import com.lidroid.xutils.HttpConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.springframework.http.HttpStatus;

import com.lidroid.xutils.RequestBody;
import com.lidroid.xutils.HttpRequestSender;

public class ParkDetailStagger extends Activity implements View.OnClickListener {
	String tag ="ParkDetailMonth";
	TextView priceView;
	TextView discountPriceView;
	TextView storeView;
	TextView rangeTimeView;
	TextView periodView;
	TextView datesView;
	TextView endDateView;
	TextView sumPriceView;
	/**
	 * Today's date, set in onCreate, with month as 1-12. The spinner listener counts end dates
	 * forward from these three fields.
	 */
	int year;
	int month;
	int day;
	private int pendingDay;
	private Calendar calendar;
	private Button backButton;
	private Button payButton;
	private LinearLayout dateLayout;
	private LinearLayout countLayout;
	private Spinner spinner;
	private Spinner unitSpinner;
	/**
	 * Months chosen in the spinner; 0 until a selection has been handled.
	 */
	int buyCount;
	double price;
	private String id;
	/**
	 * 是否收藏
	 */
	private TextView collectView;
	
	private String selectedMonth = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.park_list_item_detail_stagger);

		this.id = getIntent().getStringExtra("id");
		// The "id" extra goes into AppConfig.parkId, which loadFees() reads to build the fees
		// URL, so this must stay before loadFees().
		AppConfig.parkId = id;
		
		loadFees();
		
		priceView = (TextView)findViewById(R.id.price);
		discountPriceView = (TextView)findViewById(R.id.discount_price);
		storeView = (TextView)findViewById(R.id.store);
		periodView = (TextView)findViewById(R.id.period);
		rangeTimeView = (TextView)findViewById(R.id.range_time);
		datesView = (TextView)findViewById(R.id.dates);
		endDateView = (TextView)findViewById(R.id.end_date);
		sumPriceView = (TextView)findViewById(R.id.sum_price);
		collectView = (TextView) findViewById(R.id.collect);
		// Clicks on the collect view go to onClick, which calls collect().
		collectView.setOnClickListener(this);
			
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1. The date texts carry no zero padding, and
		// parseDate still accepts them.
		month = calendar.get(Calendar.MONTH)+1;
		day = calendar.get(Calendar.DATE);
		datesView.setText(year+"-"+month+"-"+day);
		endDateView.setText(year+"-"+month+"-"+day);
		
		bindViews();
		
		spinner = (Spinner) findViewById(R.id.spinner);
		// The spinner items come from AppConfig.monthNumbers and must be integer texts, because
		// the listener parses the chosen one; a failed parse is caught and leaves end date and
		// total unchanged.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>
			(this, android.R.layout.simple_spinner_item, AppConfig.monthNumbers);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner.setAdapter(adapter);
		// Android also reports the initial selection here, so the end date and the total are
		// filled in when the screen opens.
		spinner.setOnItemSelectedListener(new StaggerSpinnerListener());
		spinner.setVisibility(View.VISIBLE);
	}
	
	private void bindViews(){
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		payButton = (Button) findViewById(R.id.pay);
		payButton.setOnClickListener(this);
		dateLayout = (LinearLayout) findViewById(R.id.date);
		dateLayout.setOnClickListener(this);
		countLayout = (LinearLayout) findViewById(R.id.count);
		countLayout.setOnClickListener(this);
	}
	private void showDatePicker(){
		// DatePickerDialog wants a 0-based month, so it gets Calendar.MONTH directly. The chosen
		// date goes to StaggerDateSetListener.
		DatePickerDialog dialog = new DatePickerDialog(
				this,
				new StaggerDateSetListener(this),
				year,
				calendar.get(Calendar.MONTH), ////月计数0-11
				day);
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// The count layout is registered with this listener but has no case here, so tapping it
		// does nothing.
		switch (v.getId()) {
		case R.id.back:
			finish(); 
			break;
		case R.id.collect:
			collect();
			break;
		case R.id.date:
			showDatePicker();
			break;
		case R.id.pay:
			try {
				submitPay();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	private void collect(){
		// The toast appears before the request is sent, whatever the reply turns out to be.
		Toast.makeText(this, "点击添加收藏", Toast.LENGTH_SHORT).show();
		HttpRequestSender httpRequestSender =new HttpRequestSender();
		// The body is sent as UTF-8 with a JSON content type.
		RequestBody body = new RequestBody("UTF-8");
		body.setContentType("application/json");
		JSONObject obj = new JSONObject();
		// The body is a JSON object with "code" from loginToken and "id" from parkId.
		try{
			// org.json's put removes the key when the value is null, so a null token or park id
			// leaves that key out of the body.
			obj.put("code", AppConfig.loginToken);
			obj.put("id", AppConfig.parkId);
			StringEntity stringEntity = new StringEntity(obj.toString(),("UTF-8"));
			body.setBodyEntity(stringEntity);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// The reply is handled by StaggerDetailHttpCallback, which is handed this activity.
		httpRequestSender.send(HttpConstants.HttpMethod.POST, 
				AppConfig.baseUrl + "api/collect/add.json", body, 
				new StaggerDetailHttpCallback(this));
	}

	
	private void submitPay() throws ParseException{
		// A non-empty loginToken counts as logged in. Otherwise the login screen opens and nothing
		// is sent.
		if(AppConfig.loginToken!=null && !"".equals(AppConfig.loginToken)){
			StaggerPayDTO dto = new StaggerPayDTO();
			dto.staggerProductId = AppConfig.staggerProductId;
			dto.unitPrice = AppConfig.staggerUnitPrice;
			dto.buyCount = buyCount;
			// The listener writes this text with String.valueOf on a double, e.g. "600.0", and
			// that text parses back to the same total.
			dto.sumPrice = Double.parseDouble(sumPriceView.getText().toString());
	
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			String beginTimeStr = datesView.getText().toString();
			String endTimeStr = endDateView.getText().toString();
			
			// Both dates become local-midnight timestamps in yyyy-MM-dd HH:mm:ss:SSS form, so each
			// time part is 00:00:00:000; a date that fails to parse becomes the epoch.
			long beginTimeLong = parseDate(beginTimeStr);
			String beginTime = f.format(new Date(beginTimeLong));
			long endTimeLong = parseDate(endTimeStr);
			String endTime = f.format(new Date(endTimeLong));
			
			dto.beginTime = beginTime;
			dto.endTime = endTime;
			
			Log.i(tag, dto.toString());
			// The save request runs off the UI thread, and its outcome comes back through
			// onPostExecute.
			new StaggerSaveTask().execute(dto);
		}
		else{
			startActivity(new Intent(this, UserCenterLogin.class));
		}
	}
	
	/**
	 * Returns epoch milliseconds at local midnight for a yyyy-MM-dd text. Null, empty or
	 * unparsable input gives 0, and a parse failure also prints its stack trace.
	 */
	public long parseDate(String dateStr){
		long time = 0;
		if(dateStr ==null || "".equals(dateStr)){
			return time;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			time = format.parse(dateStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * 加载时间段车产品信息，包括价格
	 */			
	private void loadFees(){
		// loginToken is appended right after '?' as the whole query string.
		String url = AppConfig.parkUrl+AppConfig.parkId+"/fees.json?"+AppConfig.loginToken;
		// The GET returns at once and its reply reaches StaggerProductHandler later, which is
		// handed this activity.
		new AsyncHttpClient().get(url, new StaggerProductHandler(this));	
	}
	
	//自定义监听器
	class StaggerSpinnerListener implements AdapterView.OnItemSelectedListener {
			
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try{
				// position indexes the same array the adapter shows.
				selectedMonth = AppConfig.monthNumbers[position];
				Log.i(tag, "Month="+selectedMonth);
				buyCount = Integer.parseInt(selectedMonth);
				
				// Month 11 with buyCount 3 gives mon 14, shown as next year, month 2. The day is
				// kept, or moved back to the last day of a shorter month.
				int mon = month+buyCount;
				int curryear = year;
				if(mon>0 && mon<13){
					// The day rule is shared with the monthly screen through
					// ParkDetailMonth.endDay, so day 31 becomes the last day of a shorter end
					// month.
					endDateView.setText(year+"-"+(mon)+"-"+ParkDetailMonth.endDay(year, mon, day));
				}
				else if(mon>12){
					// The pre-increment happens before endDay is called, so endDay checks the end
					// month in the next year, which matters for February.
					endDateView.setText((++curryear)+"-"+(mon-12)+"-"+ParkDetailMonth.endDay(curryear, mon-12, day));
				}
				System.out.println("price"+price);
				// No zero check here: a unit price of 0 shows a total of 0.0, and any value this
				// line writes parses again in submitPay. For example, 150 for 2 months gives
				// 300.0.
				double priceCur = AppConfig.staggerUnitPrice;
				double sumPrice = priceCur*buyCount;
				sumPriceView.setText(String.valueOf(sumPrice));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	/**
	 * 异步，保存时间段车交费信息
	 */
	private class StaggerSaveTask extends AsyncTask<StaggerPayDTO, Void, Integer>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
		@Override
		protected Integer doInBackground(StaggerPayDTO... params) {
			// save runs on the worker thread. onPostExecute passes its result to onSaveResult on
			// the UI thread.
			return save(params);
		}
	
		@Override
		protected void onPostExecute(Integer result) {
			onSaveResult(result);
		}
		
		protected Integer save(StaggerPayDTO... params){
			StaggerPayDTO dto = params[0];
			// The returned int is compared below with HTTP status values.
			int code = new StaggerPayRest().save(AppConfig.staggerOrderAddUrl, dto, AppConfig.loginToken);
			// 200 maps to 1, 404 maps to 2, and 503 and every other code stay 0.
			Integer result = 0;
			if(HttpStatus.OK.value() == code){
				result = 1;
			}
			else if(HttpStatus.NOT_FOUND.value() == code){
				result = 2;
			}
			else if(HttpStatus.SERVICE_UNAVAILABLE.value() == code){
				result = 0;
			}
			return result;
		}
		
		protected void onSaveResult(Integer result){
			Log.i("testxyz","save result:"+result);
			// Only 1 counts as success, so both 2 and 0 show the failure toast. On success the
			// activity sets result 1 and opens StaggerParkingRecord with index flag 0, without
			// finishing itself.
			if(result ==1){
				Toast.makeText(ParkDetailStagger.this, "添加成功", Toast.LENGTH_LONG).show();
				ParkDetailStagger.this.setResult(1);
				Intent intent = new Intent();   
		        intent.setClass(ParkDetailStagger.this, StaggerParkingRecord.class); 
		        intent.putExtra(StaggerParkingRecord.EXTRA_INDEX_FLAG, 0);
		        ParkDetailStagger.this.startActivity(intent);  
			}
			else {
				Toast.makeText(ParkDetailStagger.this, "添加失败", Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
}
