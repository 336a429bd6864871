/*
 * Lists the unpaid monthly orders for the token in AppConfig.loginToken and lets one be deleted.
 * Once the activity exists, a background thread fetches page 1 of the orders. parseOrderResponse
 * turns each JSON object into a map of labelled display strings, and the finished list goes to the
 * handler as message 0. initAdapter binds an adapter to the shared AppConfig.unpayOrderMonthItems
 * list and swaps the item click listener. showDeleteDialog hands its buttons to separate listener
 * objects, and DeleteOrderTask posts a delete request off the main thread and reports the outcome
 * in a toast.
 */
package com.bralazo.parking;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bralazo.che.adapter.OrderListAdapter;
import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;
import com.bralazo.che.rest.UserCenterOrderMonthCancleRest;
import com.bralazo.che.util.AppConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.http.HttpStatus;

//包月未支付fragment
public class UserCenterUnpayOrderMonthFragment extends Fragment implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener{

	/**
	 * Key passed to getSystemService in onCreateView; the inflater argument the framework passes
	 * in is not used.
	 */
	private static String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	private String tag = "UserCenterOrderMonthFragment";
	/**
	 * Kept between onCreateView calls; onDestroyView clears it, so the next call inflates a fresh
	 * layout.
	 */
	View rootView ;
	private ListView listView;
	private LayoutInflater inflater;
	private OrderListAdapter adapter;
	String selectedOrderId;
	/**
	 * Created when the fragment object is constructed; LoadOrdersThread sends it a message with
	 * what 0 carrying the parsed list.
	 */
	private Handler handler = new UserCenterUnpayOrderMonthHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			this.inflater = (LayoutInflater) getActivity()
					.getSystemService(inflaterServiceName);// 得到 inflater
			// Inflated with no parent, so no layout params come from container; the fragment
			// manager attaches the returned view itself.
			rootView = this.inflater.inflate(R.layout.view1, null);// 实例化要显示的界面
			listView = (ListView) rootView.findViewById(R.id.listView);
		}
		if (listView != null) {
			// This listener only shows a test toast; initAdapter later replaces it with
			// UnpayMonthItemClickListener.
			listView.setOnItemClickListener(this);
		}
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Started here so the request runs once the host activity exists; each call starts a new
		// thread and a new request.
		new LoadOrdersThread().start();

	}
	
	/**
	 * Does the network call off the main thread, where Android forbids network I/O; no view is
	 * touched here.
	 */
	class LoadOrdersThread extends Thread {
		@Override
		public void run() {
			// Filled here and handed to the main thread, which puts it into the shared list.
			ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

			// The base URL must already end in "?" or "&", since "code=" is appended directly.
			// Only page 1 with state=0 is requested, e.g. base + "code=" + loginToken +
			// "&state=0&page=1".
			String url = AppConfig.monthOrderListUrl
					+ "code=" + AppConfig.loginToken
					+ "&state=" +0
					+ "&page=" + 1;
			HttpGet httpGet = new HttpGet(url);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response;
			try {
				// Blocks until the response headers arrive; a network failure jumps to the catch,
				// so items stays empty and an empty list is still sent.
				response = client.execute(httpGet);
				System.out.println("response = "+response.getEntity().toString());
				parseOrderResponse(response, items);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			client.getConnectionManager().shutdown(); // read or not, the connection is closed
			// Placed after the catch so the handler gets a message on success and on failure
			// alike; obj is the list.
			handler.obtainMessage(0, items).sendToTarget();
		}

	}
	
	/**
	 * Fills items in place rather than returning a list. A null response, an empty array or a body
	 * that fails to parse leaves it unchanged, and a failure partway keeps the maps already added.
	 */
	private void parseOrderResponse(HttpResponse response, ArrayList<HashMap<String, Object>> items) {
		if(response == null){
			return;
		}
		
		HttpEntity entity = response.getEntity();

		try {
			InputStream is = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			String line = "";
			String data = "";
			// Lines are joined without line breaks, which JSON parsing does not need.
			while ((line = reader.readLine()) != null) {
				data = data + line;
			}		
			
			// The body must be a top-level JSON array; anything else throws to the outer catch and
			// leaves the list empty.
			JSONArray jsonArray = new JSONArray(data);

			System.out.println("jsonArray = "+jsonArray);
			int length = jsonArray.length();
			if (length == 0) {
				return;
			}
			for (int i = 0; i < length; i++) {
				// An element that is not a JSON object throws ClassCastException to the outer
				// catch, ending the loop early.
				JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
				System.out.println("=======i="+i+",jsonObject2="+jsonObject2);
				HashMap<String, Object> map = new HashMap<String, Object>();
				
				// Each field has its own try, so a missing key falls back to "无数据" without
				// dropping the order. A key holding JSON null comes back from getString as the
				// text "null", e.g. "商品名称：null".
				try {
					map.put("id", jsonObject2.getString("id"));

				} catch (Exception e) {
					map.put("id", "无数据");
				}

				try {
					map.put("subject", "商品名称：" + jsonObject2.getString("subject"));
				} catch (Exception e) {
					map.put("subject", "无数据");
				}
				try {
					map.put("monbody", "商品描述：" + jsonObject2.getString("monbody"));
				} catch (Exception e) {
					map.put("monbody", "无数据");
				}
					try {
						map.put("unitPrice", "单价：" +jsonObject2.getString("unitPrice"));
					} catch (Exception e) {
						map.put("unitPrice", "无数据");
					}
				
				try {
					map.put("buyCount", "订单数量：" + jsonObject2.getString("buyCount"));
				} catch (Exception e) {
					map.put("buyCount", "无数据");
				}
				
					try {
						map.put("sumPrice", "总价："+ jsonObject2.getString("sumPrice"));
					} catch (Exception e) {
						map.put("sumPrice", "无数据");
					}
			

				try {
					map.put("discount", "折扣：" + jsonObject2.getString("discount"));
				} catch (Exception e) {
					map.put("discount", "无数据");
				}
				// A JSON null, or a missing key, reads as the text "null", shown as "无". payTime and
				// refundTime below behave the same way.
				if(jsonObject2.optString("payPrice", "null").equals("null")){
					map.put("payPrice", "付款金额：" + "无");
				}else{
					// Reached only when the key exists, so this getString does not throw.
					map.put("payPrice", "付款金额：" + jsonObject2.getString("payPrice"));
				}
				
				try {
					map.put("beginTime", "包月起始时间：" + jsonObject2.getString("beginTime"));
				} catch (Exception e) {
					map.put("beginTime", "无数据");
				}
				try {
					map.put("endTime", "包月结束时间：" + jsonObject2.getString("endTime"));
				} catch (Exception e) {
					map.put("endTime", "无数据");
				}
			
					try {
						// "0" maps to unpaid and "1" to paid. Any other value leaves no payStatus
						// entry, and only a missing key gets the fallback text.
						if (jsonObject2.getString("payStatus").toString().equals("0")) {
							map.put("payStatus", "状态：未付款");
						} else if (jsonObject2.getString("payStatus").toString().equals("1")){
							map.put("payStatus", "状态：已付款");
						}
					} catch (Exception e) {
						map.put("payStatus", "状态:无数据");
					}
				try {
					map.put("createTime", "下单时间："
							+ jsonObject2.getString("createTime"));
				} catch (Exception e) {
					map.put("createTime", "无数据");
				}
				if(jsonObject2.optString("payTime", "null").equals("null")){
					map.put("payTime", "付款时间："+"无");
				}else{
					map.put("payTime", "付款时间："+jsonObject2.getString("payTime"));
				}
				
				if(jsonObject2.optString("refundTime", "null").equals("null")){
					map.put("refundTime", "退款时间：" + "无");
				}else{
					map.put("refundTime", "退款时间：" + jsonObject2.getString("refundTime"));
				}
				
				// Added only after every field is set, so each map holds the same keys apart from
				// a possibly absent payStatus.
				items.add(map);
				

			}

		}catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * Needs onCreateView to have run first, since listView is used directly. The four keys fill
	 * the first four view ids; R.id.btnPay has no key of its own.
	 */
	public void initAdapter() {
		try {
			adapter = new OrderListAdapter(getActivity(),
					"UserCenterUnpayOrderMonthFragment",
					AppConfig.unpayOrderMonthItems,
					R.layout.item_usercenter_unpay, new String[] {
							"subject","buyCount","sumPrice","createTime" }, new int[] {
							R.id.subject,R.id.buyCount,R.id.sumPrice,R.id.createTime,R.id.btnPay }, 1);//包月为1
		} catch (Exception e) {
			e.printStackTrace();
		}
		
				
		// If the constructor threw, adapter keeps its old value, null on the first call, and that
		// value is set on the list.
		listView.setAdapter(adapter);
		//为listView添加item点击事件监听
		listView.setOnItemClickListener(new UnpayMonthItemClickListener(this));

	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the cached view makes a later onCreateView inflate again instead of returning a
		// detached view.
		rootView = null;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // Reached only until initAdapter replaces this listener.
		 Toast.makeText(getActivity(), "test", Toast.LENGTH_LONG).show(); 
	}
	//弹出删除对话框
		public void showDeleteDialog(){
			// The result of show() stays in a local; the button actions live in the two listener
			// objects, which receive this fragment.
			AlertDialog dialog =new AlertDialog.Builder(getActivity())
									.setTitle("提示")
									.setMessage("您确定删除吗？")
									.setPositiveButton("确定", new UnpayMonthCancelConfirmListener(this))  
									.setNegativeButton("取消", new UnpayMonthCancelDismissListener(this))
									.show();
		}
		
		//销毁订单。
		class DeleteOrderTask extends AsyncTask<UserCenterOrderMonthCancleDTO, Void, Integer>{

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(
					UserCenterOrderMonthCancleDTO... dto) {
				return deleteOrder(dto);
			}
			
			protected Integer deleteOrder(
			UserCenterOrderMonthCancleDTO... dto) 
			{
				// Needs at least one argument; only the first DTO is sent.
				UserCenterOrderMonthCancleDTO dto1 = dto[0];
				UserCenterOrderMonthCancleRest cancelRest = new UserCenterOrderMonthCancleRest();			
				// baseUrl must end in "/" for this path to join; the returned int is compared with
				// HTTP status codes below.
				int status = cancelRest.save(AppConfig.baseUrl + "api/monthOrder/delete", dto1,AppConfig.loginToken);
				Integer resultCode = 0;
				// 200 gives 1, 404 gives 2 and 503 gives 0; any other status keeps the default 0,
				// e.g. 500 gives 0.
				if (HttpStatus.OK.value() == status) {
					resultCode = 1;
				} else if (HttpStatus.NOT_FOUND.value() == status) {
					resultCode = 2;
				} else if (HttpStatus.SERVICE_UNAVAILABLE.value() == status) {
					resultCode = 0;
				}
				return resultCode;
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				// Runs on the main thread, so the toast can touch the UI.
				showDeleteResult(result);
			}
			
			protected void showDeleteResult(Integer result) {
				Log.i("testdev", "save result:" + result);
				// The screen may be left before the answer comes; then there is none to show it on.
				if (getActivity() == null) {
					return;
				}
				// Only 1 counts as success; 2 (not found) and 0 both show the failure toast.
				if (result == 1) {
					Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
					// Closes the host activity after a successful delete, so the user leaves this
					// list.
					getActivity().finish();
				} else 
				{
					Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	
}
