/*
 * Loads the first page of the user's recharge orders over HTTP, turns each JSON order into a map
 * of label strings and shows them in a ListView, with an asynchronous delete request.
 * TemporaryOrderLoadThread fetches the page, passes the response to parseOrders to fill a fresh
 * list, and posts that list as message 0 to the handler built from this fragment. bindAdapter
 * reads the static AppConfig.orderTemporaryItems, so that list must be filled before it runs.
 * TemporaryDeleteTask sends the delete and turns the HTTP status into a code for showResult.
 */
package com.bralazo.parking;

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

/**
 * Lists the user's recharge orders. Page 1 is fetched on a worker thread and handed to the
 * handler, which puts it into the shared AppConfig.orderTemporaryItems list.
 */
public class UserCenterOrderTemporaryFragment extends Fragment implements AbsListView.OnScrollListener,
	AdapterView.OnItemClickListener{
	
	private LayoutInflater inflater;
	private static  String LAYOUT_INFLATER_SERVICE=Context.LAYOUT_INFLATER_SERVICE;
	private  ListView listView; 
	View rootView;
	private OrderListAdapter adapter;
	private String logTag="UserCenterOrderMonthFragment";
	/**
	 * Built with this fragment; the loader thread posts its result here instead of touching views.
	 */
	private Handler handler=new UserCenterOrderTemporaryHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates view3 once and reuses it until onDestroyView clears it; the passed inflater is
		// ignored and the null parent drops the root's layout params.
		if(rootView==null){
			this.inflater=(LayoutInflater)getActivity().getSystemService(LAYOUT_INFLATER_SERVICE);
			rootView=this.inflater.inflate(R.layout.view3, null);
			listView=(ListView)rootView.findViewById(R.id.listView);
		}
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A new load starts on each activity creation; an earlier thread is not stopped, so both
		// can post results.
		TemporaryOrderLoadThread thread=new TemporaryOrderLoadThread();
		thread.start();
	}
	class TemporaryOrderLoadThread extends Thread{
		@Override
		public void run() {
			// Filled here and handed to the main thread, which puts it into the shared list.
			ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
			// With loginToken "X" this appends "code=X&state=0&page=1" to rechargeOrderListUrl,
			// which must end in "?" or "&".
			HttpGet get=new HttpGet( AppConfig.rechargeOrderListUrl
					+"code="+AppConfig.loginToken+"&state=0"
					+"&page=1");
			HttpClient client=new DefaultHttpClient();
			HttpResponse response;
			try {
				// Errors, including a null entity in the log line, are caught, and the list,
				// possibly empty, is still posted below.
				response = client.execute(get);
				System.out.println("response = "+response.getEntity().toString());
				parseOrders(response, items);
			} catch (Exception e) {
				e.printStackTrace();
			}
			client.getConnectionManager().shutdown(); // read or not, the connection is closed
			// Sent as message 0 with the list as obj on every run, so an empty list can mean a
			// failed request as well as no orders.
			handler.obtainMessage(0, items).sendToTarget();
		}

	}
	/**
	 * Joins the body lines, parses a JSON array and appends one map per object to items; an empty
	 * array or a null response adds nothing.
	 */
	private void parseOrders(HttpResponse response, ArrayList<HashMap<String, Object>> items) {
		if (response != null) {
			HttpEntity entity = response.getEntity();
			try {
				InputStream in = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String readLine = "";
				String content = "";
				while ((readLine = reader.readLine()) != null) {
					content += readLine;
				}
				JSONArray jsonArray = new JSONArray(content);
				System.out.println("jsonArray = "+jsonArray);																				
				int length = jsonArray.length();
				if(length==0)
					return;
				for (int i = 0; i < length; i++) {
					// A non-object element fails this cast; the outer catch then stops the loop,
					// keeping the orders already added.
					JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
					System.out.println("=======i="+i+",jsonObject2="+jsonObject2);
					HashMap<String, Object> item = new HashMap<String, Object>();
					try {
						item.put("id", jsonObject2.getString("id"));
					} catch (Exception e) {
						item.put("id", "无数据");
					}
					try {
						item.put("rebody", jsonObject2.getString("rebody"));
					} catch (Exception e) {
						item.put("rebody", "无数据");
					}
					try {
						// The server field is price but it is stored under sumPrice, which
						// bindAdapter maps to R.id.price.
						item.put("sumPrice", "价格：" + jsonObject2.getString("price"));
					} catch (Exception e) {
						item.put("sumPrice", "无数据");
					}
					try {
						// Only "0" and "1" are mapped; any other value leaves no payStatus key,
						// and a missing key gives the placeholder.
						if(jsonObject2.getString("payStatus").toString().equals("0"))
						{
							item.put("payStatus","状态：未付款");
						}
						else if(jsonObject2.getString("payStatus").toString().equals("1"))
						{
							item.put("payStatus","状态：已付款");
						}
						
					} catch (Exception e) {
						item.put("payStatus", "状态:无数据");
					}
					try {
						item.put("createTime", "创建时间："+jsonObject2.getString("createTime"));
					} catch (Exception e) {
						item.put("createTime", "无数据");
					}
					// Unlike the stagger list, payTime and refundTime have no null check; only a
					// missing key yields the placeholder.
					try {
						item.put("payTime", "付款时间："+jsonObject2.getString("payTime"));
					} catch (Exception e) {
						item.put("payTime", "无数据");
					}
					try {
						item.put("refundTime", "退款："+jsonObject2.getString("refundTime"));
					} catch (Exception e) {
						item.put("refundTime", "无数据");
					}
					
					// The map is added only once every field is set, so an error outside the
					// per-field tries loses this order and the rest.
					items.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Uses the shared AppConfig.orderTemporaryItems; keys and ids go in the same order, and the id
	 * array has one more entry, R.id.btnPay.
	 */
	public void bindAdapter() {
		try
		{
			adapter=new OrderListAdapter(getActivity(),"",AppConfig.orderTemporaryItems,R.layout.view3_item, 
						new String[] { "rebody", "sumPrice", "payStatus",
						"createTime","payTime","refundTime"
						}, 
					new int[] {R.id.rebody,R.id.price,R.id.payStatus, R.id.createTime, R.id.payTime, R.id.refundTime,
					R.id.btnPay},
					3);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// If the constructor threw, adapter keeps its previous value, null on the first call.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UserCenterOrderTemporaryItemClickListener(this));
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the cached view makes the next onCreateView inflate a new one.
		rootView=null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	/**
	 * Raw AsyncTask that sends one recharge-order delete; the first parameter passed to execute
	 * must be the order DTO.
	 */
	class TemporaryDeleteTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return deleteOrder((UserCenterOrderMonthCancleDTO[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((Integer) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Maps the status: 200 gives 1, 404 gives 2, 503 and any other status give 0; a 401, for
		 * example, returns 0.
		 */
		protected Integer deleteOrder(UserCenterOrderMonthCancleDTO... params) {
			UserCenterOrderMonthCancleDTO orderDelete = params[0];
			String baseUrl = AppConfig.baseUrl
					+ "api/rechargeOrder/delete";
			UserCenterOrderMonthCancleRest cancelRest = new UserCenterOrderMonthCancleRest();
			int result = cancelRest.save(baseUrl, orderDelete, AppConfig.loginToken);
			Integer ret = 0;
			if (HttpStatus.OK.value() == result) {
				ret = 1;
			} else if (HttpStatus.NOT_FOUND.value() == result) {
				ret = 2;
			} else if (HttpStatus.SERVICE_UNAVAILABLE.value() == result) {
				ret = 0;
			}
			return ret;
		}

		/**
		 * Only code 1 counts as success and closes the host activity; codes 0 and 2 show the
		 * failure toast.
		 */
		protected void showResult(Integer result) {
			Log.i("testwzz", "save result:" + result);
			// The screen may be left before the answer comes; then there is none to show it on.
			if (getActivity() == null) {
				return;
			}
			if (result == 1) {
				Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_LONG).show();
				getActivity().finish();
			}
			else {
				Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_LONG).show();
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
