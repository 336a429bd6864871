/*
 * Shows the monthly product of one park and lets a logged-in user buy a number of months of it.
 * onCreate stores the park id in shared AppConfig state, starts the fee request, sets both date
 * views to today and fills the month spinner. Each spinner choice recomputes the end date and the
 * total from AppConfig.monthUnitPrice. Pressing pay builds a MonthPayDTO from those views and
 * saves it on a background AsyncTask, whose result shows a failure toast or opens the monthly
 * record screen.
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

import com.bralazo.che.dto.MonthPayDTO;
import com.bralazo.che.rest.MonthPayRest;
import com.bralazo.che.util.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.springframework.http.HttpStatus;

public class ParkDetailMonth extends Activity implements View.OnClickListener {
	String tag ="ParkDetailMonth";
	TextView priceView;
	TextView storeView;
	TextView datesView;
	TextView endDateView;
	TextView sumPriceView;
	/**
	 * Today's date, set once in onCreate. month is 1-12, not Calendar's 0-11, and the spinner
	 * listener counts end dates forward from these three fields.
	 */
	int year;
	int month;
	int day;
	private Calendar calendar;
	private Button backButton;
	private Button payButton;
	private LinearLayout dateLayout;
	private LinearLayout countLayout;
	private Spinner spinner;
	/**
	 * Months chosen in the spinner; an int field, so it is 0 until a selection has been handled.
	 */
	int buyCount;
	double price;
	private String selectedMonth = null;
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.park_list_item_detail_month);

		this.id = getIntent().getStringExtra("id");
		// The "id" extra goes into AppConfig.parkId, which loadFees() uses to build the fees
		// URL, so this must stay before loadFees().
		AppConfig.parkId = id;
		
		loadFees();

		priceView = (TextView)findViewById(R.id.price);
		storeView = (TextView)findViewById(R.id.store);
		datesView = (TextView)findViewById(R.id.dates);
		endDateView = (TextView)findViewById(R.id.end_date);
		sumPriceView = (TextView)findViewById(R.id.sum_price);
				
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1. The date texts are built without zero
		// padding, so a month or day below 10 shows as one digit.
		month = calendar.get(Calendar.MONTH)+1;
		day = calendar.get(Calendar.DATE);
		datesView.setText(year+"-"+month+"-"+day);
		endDateView.setText(year+"-"+month+"-"+day);
		
		bindViews();
		
		spinner = (Spinner) findViewById(R.id.spinner);
		
		// The spinner shows the shared AppConfig.monthNumbers array. Each entry must be an integer
		// text, because the listener parses the chosen one with Integer.parseInt; a failed parse
		// is caught there and leaves buyCount, end date and total unchanged.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>
			(this, android.R.layout.simple_spinner_item, AppConfig.monthNumbers);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner.setAdapter(adapter);
		// Android also reports the initial selection to this listener, so the end date and the
		// total are filled in without any user action.
		spinner.setOnItemSelectedListener(new MonthSpinnerListener());
		spinner.setVisibility(View.VISIBLE);
		
		System.out.println("price = "+price);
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
		// DatePickerDialog wants a 0-based month, so it gets the raw Calendar.MONTH rather than
		// the 1-based month field. The chosen date is handed to MonthDateSetListener.
		DatePickerDialog dialog = new DatePickerDialog(
				this,
				new MonthDateSetListener(this),
				year,
				calendar.get(Calendar.MONTH), ////月记数0-11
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
		case R.id.date:
			showDatePicker();
			break;
		case R.id.pay:
			try {
				// A ParseException, or a total that is no number ("暂无价格"), is only logged and the
				// screen stays as it is.
				submitPay();
			} catch (ParseException | NumberFormatException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	/**
	 * The day of an end date: the start day, or the last day of a shorter end month (31 in a
	 * 30-day month gives 30).
	 */
	static int endDay(int year, int month, int day) {
		// GregorianCalendar takes a 0-based month, hence month - 1. In a leap year, month 2 has a
		// maximum of 29, so day 31 gives 29 while day 5 stays 5.
		return Math.min(day, new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Returns epoch milliseconds at local midnight for a yyyy-MM-dd text; one-digit months and
	 * days as written in onCreate still parse. Null or empty input returns 0, and so does a text
	 * that fails to parse, after its stack trace is printed.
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
	
	private void submitPay() throws ParseException{
		// A non-empty loginToken counts as logged in. Otherwise the login screen opens and nothing
		// is sent.
		if(AppConfig.loginToken!=null && !"".equals(AppConfig.loginToken)){
			MonthPayDTO dto = new MonthPayDTO();
			dto.monthProductId = AppConfig.monthProductId;
			dto.unitPrice = AppConfig.monthUnitPrice;
			dto.buyCount = buyCount;
			// The total is read back from the text the spinner listener wrote, e.g. "600.0", so
			// the DTO carries exactly the total on screen.
			dto.sumPrice = Double.parseDouble(sumPriceView.getText().toString());
	
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			String beginTimeStr = datesView.getText().toString();
			String endTimeStr = endDateView.getText().toString();
			// Each date becomes a midnight timestamp and is rewritten in yyyy-MM-dd HH:mm:ss:SSS
			// form, so its time part is always 00:00:00:000; a date that failed to parse becomes
			// the epoch.
			long beginTimeLong = parseDate(beginTimeStr);
			String beginTime = f.format(new Date(beginTimeLong));
			long endTimeLong = parseDate(endTimeStr);
			String endTime = f.format(new Date(endTimeLong));
			
			
			dto.beginTime = beginTime;
			dto.endTime = endTime;
			
			Log.i(tag, dto.toString());
			new MonthSaveTask().execute(dto);
		}
		else{
			startActivity(new Intent(this, UserCenterLogin.class));
		}
	}
	
			/**
			 * 加载月固定车产品信息，包括价格
			 */			
			private void loadFees(){
				// loginToken is appended right after '?' as the whole query string.
				String url = AppConfig.parkUrl+AppConfig.parkId+"/fees.json?"+AppConfig.loginToken;
				// The GET is asynchronous: onCreate continues at once and the reply reaches
				// MonthProductCallback later, which is handed this activity.
				new AsyncHttpClient().get(url, new MonthProductCallback(this));
			}			
			
	//自定义监听器
	class MonthSpinnerListener implements AdapterView.OnItemSelectedListener {
			
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try{
				// position indexes the same array the adapter shows, so it maps straight to the
				// chosen month count.
				selectedMonth = AppConfig.monthNumbers[position];
				Log.i(tag, "Month="+selectedMonth);
				buyCount = Integer.parseInt(selectedMonth);
				// Month 11 with buyCount 3 gives mon 14, shown as next year, month 2. The day is
				// kept, or moved back to the last day of a shorter month.
				int mon = month+buyCount;
				int yearInt = year;
				if(mon>0 && mon<13){
					endDateView.setText(year+"-"+(month+buyCount)+"-"+endDay(year, mon, day));
				}
				else if(mon>12){
					// The pre-increment runs before endDay is called, so endDay sees the next year
					// as well; this matters when the end month is a February.
					endDateView.setText((++yearInt)+"-"+(mon-12)+"-"+endDay(yearInt, mon-12, day));
				}
				System.out.println("price"+price);
				double unitPrice = AppConfig.monthUnitPrice;
				// A unit price of 0 counts as no price. Otherwise the total is unit price times
				// months, e.g. 200 for 3 months gives 600.0.
				if(unitPrice!=0 ){
					double sumPrice = unitPrice*buyCount;
					sumPriceView.setText(String.valueOf(sumPrice));
				}
				else{
					sumPriceView.setText("暂无价格");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
		
	/**
	 * 异步，保存月固定车交费信息
	 */
	private class MonthSaveTask extends AsyncTask<MonthPayDTO, Void, Integer>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
		@Override
		protected Integer doInBackground(MonthPayDTO... params) {
			// save runs on the worker thread. onPostExecute hands its result to onSaveResult on
			// the UI thread, where toasts and startActivity may be called.
			return save(params);
		}
	
		@Override
		protected void onPostExecute(Integer result) {
			onSaveResult(result);
		}
		
		protected Integer save(MonthPayDTO... params){
			MonthPayDTO dto = params[0];
			// The returned int is compared below with HTTP status values.
			int code = new MonthPayRest().save(AppConfig.monthOrderAddUrl, dto, AppConfig.loginToken);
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
			// Only 1 counts as success, so 2 and 0 both show the failure toast. On success the
			// activity sets result 1 and opens MonthParkingRecord with index flag 0, without
			// finishing itself.
			if(result ==1){
				Toast.makeText(ParkDetailMonth.this, "添加成功", Toast.LENGTH_LONG).show();
				ParkDetailMonth.this.setResult(1);
				Intent intent = new Intent();   
		        intent.setClass(ParkDetailMonth.this, MonthParkingRecord.class); 
		        intent.putExtra(MonthParkingRecord.EXTRA_INDEX_FLAG, 0);
		        ParkDetailMonth.this.startActivity(intent);  
		        
			}
			else {
				Toast.makeText(ParkDetailMonth.this, "添加失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
