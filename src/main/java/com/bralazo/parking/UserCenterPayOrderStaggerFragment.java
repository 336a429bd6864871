/*
 * Shows the user's stagger orders in a ListView along the same path as the monthly list. When the
 * activity is created, StaggerOrderFetchTask requests the list, parseOrderResponse builds one map
 * of labelled strings per JSON object, and the list is posted to handler as message 0.
 * setUpAdapter binds AppConfig.payOrderStaggerItems to the row layout and is the one place in this
 * class that registers click and long-click listeners. StaggerOrderDeleteTask posts a cancel DTO
 * to the stagger delete endpoint and closes the hosting activity on a 200 reply.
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.http.HttpStatus;

/**
 * Lists the user's stagger orders. Each row is a HashMap of display strings built in
 * parseOrderResponse and, on the main thread, kept in the static AppConfig.payOrderStaggerItems list.
 */
public class UserCenterPayOrderStaggerFragment extends Fragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private static String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	private ListView listView;
	private LayoutInflater inflater;
	View rootView;
	/**
	 * Created with the fragment; the fetch thread hands its list over only by posting here.
	 */
	private Handler handler = new UserCenterPayOrderStaggerHandler(this);
	private String logTag = "Fragment1";

	private OrderListAdapter adapter;
	String selectedOrderId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates again only after onDestroyView has cleared rootView; otherwise the existing
		// view and ListView are reused.
		if (rootView == null) {
			this.inflater = (LayoutInflater) this.getActivity()
					.getSystemService(inflaterServiceName);
			// Inflated without a parent, so the container argument is not used.
			rootView = this.inflater.inflate(R.layout.view2, null);
			this.listView = (ListView) rootView.findViewById(R.id.listView);
		}
		// No item listener is set here; rows get listeners only when setUpAdapter runs.
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every activity creation starts another download into a fresh list.
		StaggerOrderFetchTask orderFetchTask = new StaggerOrderFetchTask();
		orderFetchTask.start();
	}

	/**
	 * Reads the body line by line into one string with no separators and parses it as a JSON
	 * array, appending a map per element. Failures are caught at the end: earlier rows stay in
	 * items, later ones are lost, and a null response adds nothing.
	 */
	private void parseOrderResponse(HttpResponse response, ArrayList<HashMap<String, Object>> items) {
		if (response != null) {
			HttpEntity resEntity = response.getEntity();
			try {
				InputStream is = resEntity.getContent();
				BufferedReader br = new BufferedReader(
						new InputStreamReader(is));
				String jsonStr = "";
				String line = "";
				while ((line = br.readLine()) != null) {
					jsonStr += line;
				}
				// 返回的是JsonArray
				JSONArray jsonArray = new JSONArray(jsonStr);
				System.out.println("jsonArray = " + jsonArray);
				int size = jsonArray.length();
				// An empty array adds nothing, so the list the fetch task made stays empty.
				if (size == 0) {
					return;
				}
				for (int i = 0; i < size; i++) {
					// If an element is not an object, this cast throws and the outer catch stops
					// the loop at that index.
					JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
					System.out.println("=======i=" + i + ",jsonObject2="
							+ jsonObject2);
					HashMap hashMap = new HashMap();
					try {
						// Each getString throws on an absent key, which only that field's fallback
						// absorbs; {"buyCount":3} gives 购买数量：3.
						hashMap.put("id", jsonObject2.getString("id"));
					} catch (Exception e) {
						hashMap.put("id", "无数据");
					}

					try {
						hashMap.put("subject",
								"商品名称：" + jsonObject2.getString("subject"));
					} catch (Exception e) {
						hashMap.put("subject", "无数据");
					}

					try {
						hashMap.put("monbody",
								"商品描述：" + jsonObject2.getString("monbody"));
					} catch (Exception e) {
						// This fallback keeps the label, 商品描述：无数据, where the other fields store
						// bare 无数据.
						hashMap.put("monbody", "商品描述：无数据");
					}

					try {
						hashMap.put("unitPrice",
								"购买单价：" + jsonObject2.getString("unitPrice"));
					} catch (Exception e) {
						hashMap.put("unitPrice", "无数据");
					}

					try {
						hashMap.put("buyCount",
								"购买数量：" + jsonObject2.getString("buyCount"));
					} catch (Exception e) {
						hashMap.put("buyCount", "无数据");
					}

					try {
						hashMap.put("sumPrice",
								"总金额：" + jsonObject2.getString("sumPrice"));
					} catch (Exception e) {
						hashMap.put("sumPrice", "无数据");
					}

					try {
						hashMap.put("discount",
								"订单减免：" + jsonObject2.getString("discount"));
					} catch (Exception e) {
						hashMap.put("discount", "无数据");
					}

					// Whatever this stores is always overwritten by the block below. The fallback
					// never reaches the list, because a missing payPrice then shows 无 there.
					try {
							hashMap.put("payPrice",
									"实际支付价格："
											+ jsonObject2.getString("payPrice"));
					} catch (Exception e) {
						hashMap.put("payPrice", "无数据");
					}

					// 缺少该字段时按 null 处理
					if (jsonObject2.optString("payPrice", "null")
							.equals("null")) {
						// optString returns the text null for an absent key and for a JSON null
						// alike, so both show this label.
						hashMap.put("payPrice", "实际支付价格：无");
					} else {
						// Label and value join directly here: {"payPrice":12.5} shows 实际支付价格12.5.
						hashMap.put("payPrice",
								"实际支付价格" + jsonObject2.getString("payPrice"));
					}

					try {
						hashMap.put("beginTime",
								"包月起始时间："
										+ jsonObject2.getString("beginTime"));
					} catch (Exception e) {
						hashMap.put("beginTime", "无数据");
					}

					try {
						hashMap.put("endTime",
								"包月结束时间：" + jsonObject2.getString("endTime"));
					} catch (Exception e) {
						hashMap.put("endTime", "无数据");
					}

					// payStatus=0: 订单未支付
					// payStatus=1: 订单已支付
					try {
						// Only 0 and 1 map to a label; a value such as 2 adds no payStatus key,
						// and an absent key gives 状态:无数据.
						if (jsonObject2.getString("payStatus").toString()
								.equals("0")) {
							hashMap.put("payStatus", "状态：未付款");
						} else if (jsonObject2.getString("payStatus")
								.toString().equals("1")) {
							hashMap.put("payStatus", "状态：已付款");
						}
					} catch (Exception e) {
						hashMap.put("payStatus", "状态:无数据");
					}

					try {
						hashMap.put("createTime",
								"下单时间："
										+ jsonObject2.getString("createTime"));
					} catch (Exception e) {
						hashMap.put("createTime", "无数据");
					}

					// Like payPrice, a missing payTime or refundTime reads as a JSON null.
					if (jsonObject2.optString("payTime", "null")
							.equals("null")) {
						hashMap.put("payTime", "付款时间：无");
					} else {
						hashMap.put("payTime",
								"付款时间：" + jsonObject2.getString("payTime"));
					}
					if (jsonObject2.optString("refundTime", "null")
							.equals("null")) {
						hashMap.put("refundTime", "退款时间：无");
					} else {
						hashMap.put(
								"refundTime",
								"退款时间："
										+ jsonObject2
												.getString("refundTime"));
					}

					// addOrderItem
					items.add(hashMap);
				}

			} catch (Exception e) {
				// Only printed; the fetch thread still posts whatever rows were added before the
				// failure.
				e.printStackTrace();
			}
		}
	}

	// 将list的item数据转换为adapter
	public void setUpAdapter() {
		// Keys and view ids pair by position, so both arrays must match in length; five fields are
		// bound, and payTime is not among them. If construction throws, adapter keeps its previous
		// value, null at first, and the list gets that.
		try {
			adapter = new OrderListAdapter(getActivity(), "",
					AppConfig.payOrderStaggerItems, R.layout.item_usercenter_pay,
					new String[] { "subject", "buyCount", "sumPrice",
							"beginTime", "endTime" }, new int[] {
							R.id.subject, R.id.buyCount, R.id.sumPrice,
							R.id.beginTime, R.id.endTime }, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setAdapter(this.adapter);
		// From here on, taps and long presses go to the stagger listener classes, each given this
		// fragment.
		listView.setOnItemClickListener(new UserCenterPayOrderStaggerItemClickListener(
				this));
		listView.setOnItemLongClickListener(new UserCenterPayOrderStaggerItemLongClickListener(
				this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Makes the next onCreateView inflate again; listView still refers to the old list until
		// then.
		rootView = null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}
	
	// 删除一项
	private void showDeleteDialog() {
		// The dialog only routes: confirm goes to UserCenterPayOrderStaggerCancelConfirmListener
		// and cancel to the dismiss listener, both holding this fragment.
		new AlertDialog.Builder(this.getActivity())
				.setTitle("提示")
				.setMessage("您确定删除吗？")
				.setPositiveButton(
						"确定",
						new UserCenterPayOrderStaggerCancelConfirmListener(this))
				.setNegativeButton("取消",
						new UserCenterPayOrderStaggerDismissListener(this)).show();
	}
	
	// 删除Stagger的订单任务
	class StaggerOrderDeleteTask extends AsyncTask<UserCenterOrderMonthCancleDTO, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(UserCenterOrderMonthCancleDTO... params) {
			// Runs on a worker thread; the Integer it returns reaches onPostExecute on the main
			// thread.
			return deleteOrder(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onDeleteResult(result);
		}

		/**
		 * Posts only the first DTO, so at least one must be given, to api/staggerOrder/delete
		 * through the same REST helper the monthly list uses. 200 becomes 1, 404 becomes 2 and 503
		 * becomes 0; any other code leaves the starting 0.
		 */
		protected Integer deleteOrder(UserCenterOrderMonthCancleDTO... dto) {
			int statusCode;
			Integer result = 0;
			UserCenterOrderMonthCancleDTO dto1 = dto[0];
			UserCenterOrderMonthCancleRest cancelRest = new UserCenterOrderMonthCancleRest();

			String sUrl = AppConfig.baseUrl + "api/staggerOrder/delete";
			statusCode = cancelRest.save(sUrl, dto1,
					AppConfig.loginToken);

			if (HttpStatus.OK.value() == statusCode) {
				result = 1;
			} else if (HttpStatus.NOT_FOUND.value() == statusCode) {
				result = 2;
			} else if (HttpStatus.SERVICE_UNAVAILABLE.value() == statusCode) {
				result = 0;
			}
			return result;
		}

		protected void onDeleteResult(Integer result) {
			Log.i("testwzz", "save result:" + result);
			// The screen may be left before the answer comes; then there is none to show it on.
			if (getActivity() == null) {
				return;
			}
			// A 404 result of 2 falls into the failure toast along with every other value but 1;
			// success closes the hosting activity.
			if (result == 1) {
				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
				getActivity().finish();
			} else {
				Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	// 获取Staggerorder列表
	class StaggerOrderFetchTask extends Thread {
		public StaggerOrderFetchTask() {
			super();
		}

		/**
		 * Fills a new list off the main thread and hands it to handler, which puts it into payOrderStaggerItems.
		 */
		@Override
		public void run() {
			// Filled here and handed to the main thread, which puts it into the shared list.
			ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
			 
			// Always page 1 and state=1; the login token goes in the query as code, and the full
			// URL is printed below.
			String httpUrl = AppConfig.staggerOrderListUrl + "code="
					+ AppConfig.loginToken + "&" + "state=" + "1" + "&"
					+ "page=1";
			System.out.println("url = " + httpUrl);
			HttpGet request = new HttpGet(httpUrl);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				// An exception from execute skips parsing and leaves items empty.
				HttpResponse response = httpClient.execute(request);
				System.out.println("response = " + response.getEntity().toString());
				parseOrderResponse(response, items);
			} catch (Exception e) {
				e.printStackTrace();
			}
			httpClient.getConnectionManager().shutdown(); // read or not, the connection is closed
			// Sent on failure as well, with what=0 and the list as obj, so the receiver gets an
			// empty list rather than nothing.
			handler.obtainMessage(0, items).sendToTarget();
		}
	}
}
