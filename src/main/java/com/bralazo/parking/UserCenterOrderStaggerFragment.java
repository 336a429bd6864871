/*
 * Loads the first page of the user's stagger orders over HTTP, turns each JSON order into a map of
 * ready-to-show label strings, and binds them to a ListView, with an asynchronous delete request
 * behind a confirm dialog. Loading runs on StaggerOrderLoadThread, which fetches the page, calls
 * parseOrders to fill a fresh list, and posts that list as message 0 to the handler built from
 * this fragment. bindAdapter reads the static AppConfig.orderStaggerItems, not the thread's list,
 * so it must run after that shared list has been filled. Deleting goes from showDeleteConfirm to
 * separate listener classes and StaggerDeleteTask, which turns the HTTP status into a code for
 * showResult.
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

/**
 * Lists the user's stagger orders. Page 1 is fetched on a worker thread and handed to the
 * handler, which puts it into the shared AppConfig.orderStaggerItems list and shows it.
 */
public class UserCenterOrderStaggerFragment extends Fragment implements AbsListView.OnScrollListener,
	AdapterView.OnItemClickListener{
	
	private LayoutInflater inflater;
	private static  String LAYOUT_INFLATER_SERVICE=Context.LAYOUT_INFLATER_SERVICE;
	private  ListView listView; 
	View rootView;
	String selectedOrderId;
	private OrderListAdapter adapter;
	private String logTag="Fragment1";
	/**
	 * Built with this fragment; the loader thread posts its parsed list here rather than touching
	 * any view itself.
	 */
	private Handler handler=new UserCenterOrderStaggerHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused while it lives; onDestroyView clears it, so the
		// next call builds a new view and a new listView. The inflater argument is not used, and
		// inflating with a null parent means the layout root's own layout params are dropped.
		if(rootView==null){
			this.inflater=(LayoutInflater)getActivity().getSystemService(LAYOUT_INFLATER_SERVICE);
			rootView=this.inflater.inflate(R.layout.view2, null);
			listView=(ListView)rootView.findViewById(R.id.listView);
		}
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each activity creation starts a new load; nothing stops an earlier thread, so two loads
		// can overlap and both post to the handler.
		StaggerOrderLoadThread thread=new StaggerOrderLoadThread();
		thread.start();
	}
	class StaggerOrderLoadThread extends Thread{
		@Override
		public void run() {
			// Filled here and handed to the main thread, which puts it into the shared list.
			ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
			// With loginToken "X" this appends "code=X&state=0&page=1", so staggerOrderListUrl must
			// already end in "?" or "&". Only the first page is ever requested.
			String url=AppConfig.staggerOrderListUrl+"code="+AppConfig.loginToken+"&state=0"
					+"&page=1";
			System.out.println("url = "+url);
			HttpGet get=new HttpGet(url);
			HttpClient client=new DefaultHttpClient();
			HttpResponse response;
			try {
				// Any failure here, including a null entity in the log line, is caught, and the
				// empty or partly filled list is still sent below.
				response = client.execute(get);
				
				System.out.println("response = "+response.getEntity().toString());
				parseOrders(response, items);
			} catch (Exception e) {
				e.printStackTrace();
			}
			client.getConnectionManager().shutdown(); // read or not, the connection is closed
			// Message what 0 carries the list as obj; it is sent even when nothing was parsed, so
			// an empty list means either no orders or a failed request.
			handler.obtainMessage(0, items).sendToTarget();
		}

	}
	/**
	 * Reads the whole body as one string, parses it as a JSON array and appends one map per
	 * element to items; a null response or an empty array leaves items unchanged.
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
				// readLine strips the line breaks, so a multi-line body is joined into one line;
				// JSON parsing does not need them.
				while ((readLine = reader.readLine()) != null) {
					content += readLine;
				}
				JSONArray jsonArray = new JSONArray(content);
				System.out.println("jsonArray = "+jsonArray);																				
				int length = jsonArray.length();
				if(length==0)
					return;
				for (int i = 0; i < length; i++) {
					// An element that is not an object fails the cast, and the outer catch ends
					// the loop while keeping the orders already added.
					JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
					System.out.println("=======i="+i+",jsonObject2="+jsonObject2);
					HashMap<String, Object> item = new HashMap<String, Object>();
					// Each field has its own try, so one missing key only swaps that field for a
					// placeholder; an order without discount still gets all its other labels.
					try {
						item.put("id", jsonObject2.getString("id"));
					} catch (Exception e) {
						item.put("id", "无数据");
					}
					try {
						item.put("subject", "商品名称：" + jsonObject2.getString("subject"));
					} catch (Exception e) {
						item.put("subject", "无数据");
					}
					try {
						item.put("monbody", "商品描述：" + jsonObject2.getString("monbody"));
					} catch (Exception e) {
						item.put("monbody", "商品描述：无数据");
					}
					try {
						item.put("unitPrice", "购买单价：" + jsonObject2.getString("unitPrice"));
					} catch (Exception e) {
						item.put("unitPrice", "无数据");
					}
					try {
						item.put("buyCount", "购买数量：" + jsonObject2.getString("buyCount"));
					} catch (Exception e) {
						item.put("buyCount", "无数据");
					}
					try {
						item.put("sumPrice", "总金额：" + jsonObject2.getString("sumPrice"));
					} catch (Exception e) {
						item.put("sumPrice", "无数据");
					}
					try {
						item.put("discount", "订单减免：" + jsonObject2.getString("discount"));
					} catch (Exception e) {
						item.put("discount", "无数据");
					}
					try {
						item.put("payPrice", "实际支付价格：" + jsonObject2.getString("payPrice"));
					} catch (Exception e) {
						item.put("payPrice", "无数据");
					}
					// a missing payPrice, payTime or refundTime reads as a JSON null
					if(jsonObject2.optString("payPrice", "null").equals("null"))
					{
						// Whatever the try above stored for payPrice is overwritten by one of
						// these two branches, so this check decides the value shown.
						item.put("payPrice","实际支付价格：无");
					}else{
						item.put("payPrice", "实际支付价格" + jsonObject2.getString("payPrice"));
					}
					try {
						item.put("beginTime", "包月起始时间："+jsonObject2.getString("beginTime"));
					} catch (Exception e) {
						item.put("beginTime", "无数据");
					}
					try {
						item.put("endTime", "包月结束时间："+jsonObject2.getString("endTime"));
					} catch (Exception e) {
						item.put("endTime", "无数据");
					}
					try {
						// Only the strings "0" and "1" are mapped; any other value leaves no
						// payStatus key in the map, while a missing key gives the placeholder.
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
						item.put("createTime", "下单时间："+jsonObject2.getString("createTime"));
					} catch (Exception e) {
						item.put("createTime", "无数据");
					}
					if(jsonObject2.optString("payTime", "null").equals("null"))
					{
						item.put("payTime","付款时间：无");
					}else{
						item.put("payTime", "付款时间："+jsonObject2.getString("payTime"));
					}
					if(jsonObject2.optString("refundTime", "null").equals("null"))
					{
						item.put("refundTime","退款时间：无");
					}else{
						item.put("refundTime", "退款时间："+jsonObject2.getString("refundTime"));
					}
					// The map is added only after every field is set, so an error outside the
					// per-field tries drops this order and stops the rest.
					items.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Builds the adapter over the shared AppConfig.orderStaggerItems, passing display keys and
	 * view ids in the same order; the id array has two more entries, btnPay and flag_show, than
	 * there are keys.
	 */
	public void bindAdapter() {
		try
		{
			adapter=new OrderListAdapter(getActivity(),"",AppConfig.orderStaggerItems,R.layout.view1_item, 
						new String[] { "subject", "monbody", "unitPrice",
						"buyCount","sumPrice","discount","payPrice","beginTime","endTime","payStatus","createTime","payTime","refundTime"
						}, 
					new int[] {R.id.subject,R.id.monbody,R.id.unitPrice,R.id.buyCount, R.id.sumPrice, R.id.discount,R.id.payPrice,R.id.beginTime,R.id.endTime,R.id.payStatus,R.id.createTime,R.id.payTime,R.id.refundTime,
					R.id.btnPay,R.id.flag_show},
					2);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// If the constructor threw, adapter keeps its previous value, null on the first call, and
		// that is what the list receives.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UserCenterOrderStaggerItemClickListener(this));
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the cached view makes the next onCreateView inflate afresh instead of returning
		// a view whose old parent is gone.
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
	 * Sends one delete request off the main thread and reports the outcome on it; execute must be
	 * given the order DTO as the first parameter.
	 */
	@SuppressWarnings("rawtypes")
	class StaggerDeleteTask extends AsyncTask {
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
		 * Maps the HTTP status from the save call to a code: 200 gives 1, 404 gives 2, 503 and any
		 * other status give 0. A 500 response, for example, falls through every branch and returns
		 * 0.
		 */
		protected Integer deleteOrder(UserCenterOrderMonthCancleDTO... params) {
			UserCenterOrderMonthCancleDTO orderDelete = params[0];
			String baseUrl = AppConfig.baseUrl + "api/staggerOrder/delete";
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
		 * Only code 1 counts as success: it shows the toast and closes the host activity; codes 0
		 * and 2 both show the failure toast.
		 */
		protected void showResult(Integer result) {
			Log.i("testwzz", "save result:" + result);
			// The screen may be left before the answer comes; then there is none to show it on.
			if (getActivity() == null) {
				return;
			}
			if (result == 1) {
				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
				getActivity().finish();
			} else {
				Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_LONG).show();
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	/**
	 * What confirm and cancel do is left to the two listener classes, each given this fragment.
	 */
	final void showDeleteConfirm(){
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您确定删除吗？")
				.setPositiveButton("确定", new UserCenterOrderStaggerCancelConfirmListener(this))
				.setNegativeButton("取消", new UserCenterOrderStaggerDismissListener(this)).show();
	}

}
