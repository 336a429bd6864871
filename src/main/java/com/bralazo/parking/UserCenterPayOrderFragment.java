/*
 * After the host activity is created, a worker thread requests page 1 of monthly orders with the
 * login token, turns the JSON array into display-ready maps keyed by field name, and posts them to
 * refreshHandler as message 0. setupListView binds the shared payItems list to the list view
 * through an OrderListAdapter showing four of those fields. A delete path shows a confirmation
 * dialog whose buttons use separate listener classes, and DeleteOrderTask sends the DTO to the
 * delete endpoint and maps the HTTP status to a result code. The root view is cached across
 * onCreateView calls and dropped in onDestroyView.
 */
package com.bralazo.parking;

import static com.bralazo.che.util.AppConfig.baseUrl;
import static com.bralazo.che.util.AppConfig.loginToken;
import static com.bralazo.che.util.AppConfig.monthOrderListUrl;
import static com.bralazo.che.util.AppConfig.payItems;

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
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.bralazo.che.adapter.OrderListAdapter;
import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;
import com.bralazo.che.rest.UserCenterOrderMonthCancleRest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.http.HttpStatus;

/**
 * Loads the first page of monthly orders on a worker thread, puts them into the shared payItems
 * list on the main thread and shows them in the list.
 */
public class UserCenterPayOrderFragment extends Fragment implements OnScrollListener,
																			OnItemClickListener {
	// “layout_inflater”系统服务
	private static String LAYOUT_INFLATER_NAME = Context.LAYOUT_INFLATER_SERVICE;

	// 显示列表
	private ListView listView;

	// 布局加载器
	private LayoutInflater layoutInflater;

	// TAG
	private String logTag = "UserCenterOrderMonthFragment";

	// 订单列表适配器
	private OrderListAdapter orderAdapter;

	// 主内容
	View rootView;

	// 刷新Hander
	private Handler refreshHandler = new UserCenterPayOrderHandler(this);

	String selectedOrderId;

	/*
	 * 创建视图
	 * 
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout is inflated once per view lifetime; onDestroyView clears rootView so the next
		// onCreateView inflates it afresh.
		if (rootView == null) {
			// 布局加载器
			this.layoutInflater = (LayoutInflater) this.getActivity()
					.getSystemService(LAYOUT_INFLATER_NAME);
			this.rootView = this.layoutInflater.inflate(R.layout.view1, null);
			// listView
			this.listView = (ListView) this.rootView.findViewById(R.id.listView);
		}
		// The item-click listener is attached on every call, including when the cached view is
		// returned.
		if (this.listView != null) {
			this.listView.setOnItemClickListener(this);
		}
		return this.rootView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each time the activity is created, a new thread starts and issues a fresh request for
		// page 1.
		OrderLoadThread orderLoadThread = new OrderLoadThread();
		orderLoadThread.start();
	}

	/**
	 * 解析Rest返回结果
	 * 
	 * @param response
	 */
	private void parseOrders(HttpResponse response, ArrayList<HashMap<String, Object>> items) {
		// A null response leaves the list empty.
		if (response != null) {
			HttpEntity entity = response.getEntity();
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent()));
				// Lines are joined without separators, so line breaks in the body are dropped;
				// JSON tolerates this outside string values.
				String result = "";
				String line = "";
				while ((line = reader.readLine()) != null) {
					result += line;
				}
				// The body must be a top-level JSON array; an object or unparsable text throws,
				// and the outer catch leaves items empty.
				JSONArray jsonArray = new JSONArray(result);
				System.out.println("jsonArray = " + jsonArray);
				int len = jsonArray.length();
				// An empty array adds nothing, and the handler still receives the empty list.
				if (len != 0) {
					for (int i = 0; i < len; i++) {
						// An element that is not an object fails the cast and ends parsing at the
						// outer catch; rows added earlier stay in the list.
						JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
						System.out.println("=======i="+i +",jsonObject2="+jsonObject2);
						HashMap<String, Object> map = new HashMap<String, Object>();
						try {
							// Each field has its own try so that a missing key only turns that one
							// field into the fallback text.
							map.put("id", jsonObject2.getString("id"));
						} catch (Exception e) {
							map.put("id", "无数据");
						}
						try {
							map.put("subject",
									"商品名称：" + jsonObject2.getString("subject"));
						} catch (Exception e) {
							map.put("subject", "无数据");
						}
						try {
							map.put("monbody",
									"商品描述：" + jsonObject2.getString("monbody"));
						} catch (Exception e) {
							map.put("monbody", "无数据");
						}
						try {
							map.put("unitPrice",
									"单价：" + jsonObject2.getString("unitPrice"));
						} catch (Exception e) {
							map.put("unitPrice", "无数据");
						}
						try {
							map.put("buyCount",
									"订单数量："
											+ jsonObject2.getString("buyCount"));
						} catch (Exception e) {
							map.put("buyCount", "无数据");
						}
						try {
							map.put("sumPrice",
									"总价：" + jsonObject2.getString("sumPrice"));
						} catch (Exception e) {
							map.put("sumPrice", "无数据");
						}
						try {
							map.put("discount",
									"折扣：" + jsonObject2.getString("discount"));
						} catch (Exception e) {
							map.put("discount", "无数据");
						}
						// 缺少付款金额时按 null 处理
						if (jsonObject2.optString("payPrice", "null")
								.equals("null")) {
							// A JSON null value, or an absent key, reads as the text "null", which
							// is shown as none.
							map.put("payPrice", "付款金额：无");
						} else {
							map.put("payPrice",
									"付款金额："
											+ jsonObject2
													.getString("payPrice"));
						}
						try {
							map.put("beginTime", "入场时间："
									+ jsonObject2.getString("beginTime"));
						} catch (Exception e) {
							map.put("beginTime", "无数据");
						}
						try {
							map.put("endTime",
									"出场时间："
											+ jsonObject2.getString("endTime"));
						} catch (Exception e) {
							map.put("endTime", "无数据");
						}
						try {
							// "0" shows unpaid and "1" shows paid; any other value leaves
							// payStatus out of the map, while a missing key gives the fallback
							// text.
							if (jsonObject2.getString("payStatus").toString()
									.equals("0")) {
								map.put("payStatus", "状态：未付款");
							} else if (jsonObject2.getString("payStatus")
									.toString().equals("1")) {
								map.put("payStatus", "状态：已付款");
							}
						} catch (Exception e) {
							map.put("payStatus", "状态:无数据");
						}
						try {
							map.put("createTime", "订单创建时间："
									+ jsonObject2.getString("createTime"));
						} catch (Exception e) {
							map.put("createTime", "无数据");
						}
						// 缺少付款或退款时间时按 null 处理
						if (jsonObject2.optString("payTime", "null")
								.equals("null")) {
							map.put("payTime", "付款时间：无");
						} else {
							map.put("payTime", "付款时间："
									+ jsonObject2.getString("payTime"));
						}
						if (jsonObject2.optString("refundTime", "null")
								.equals("null")) {
							map.put("refundTime", "退款时间：无");
						} else {
							map.put("refundTime", "退款时间："
									+ jsonObject2.getString("refundTime"));
						}

						// A row is added only after every field has been attempted, so each row
						// carries all keys except possibly payStatus.
						items.add(map);
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * 加载订单
	 */
	class OrderLoadThread extends Thread {

		@Override
		public void run() {
			// A failed request hands on an empty list.
			// Filled here and handed to the main thread, which puts it into the shared list.
			ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
			org.apache.http.HttpResponse response = null;
			// Parameters are appended straight after monthOrderListUrl, so that URL must already
			// end where a query can continue, e.g. "...code=<token>&state=0&page=1".
			String url = monthOrderListUrl + "code=" + loginToken + "&"
					+ "state=" + 0 + "&" + "page=" + 1;
			HttpGet request = new HttpGet(url);
			// 建立一个客户端
			HttpClient client = new DefaultHttpClient();
			try {
				// A failure in the request or in reading the entity jumps to the catch, and items
				// stays as parsing left it, empty if parsing never ran.
				response = client.execute(request);
				HttpEntity entity = response.getEntity();
				System.out.println("response = " + entity.toString());
				parseOrders(response, items);
			} catch (Exception e) {
				e.printStackTrace();
			}
			client.getConnectionManager().shutdown(); // read or not, the connection is closed
			// The message is sent whether or not the request succeeded, so the handler always gets
			// a list, with what 0 and the list as obj.
			refreshHandler.obtainMessage(0, items).sendToTarget();
		}
	}

	/**
	 * 显示listView
	 */
	public void setupListView() {
		try {
			// If the adapter constructor throws, orderAdapter keeps its earlier value, null on the
			// first call, and that value is still set on the list.
			orderAdapter = new OrderListAdapter(this.getActivity(), "",
					payItems, R.layout.item_usercenter_unpay, new String[] {
							"subject", "buyCount", "sumPrice", "createTime" },
					new int[] { R.id.subject, R.id.buyCount, R.id.sumPrice,
							R.id.createTime }, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 设置adapter和条目点击侦听
		this.listView.setAdapter(this.orderAdapter);
		// This replaces the fragment itself as item-click listener, set in onCreateView, so
		// onItemClick below stops firing once the list is shown.
		this.listView.setOnItemClickListener(new UserCenterPayOrderItemClickListener(this));
	}

	/*
	 * 释放根视图
	 * 
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 下次创建视图时重新加载布局
		this.rootView = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(
	 * android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView
	 * , int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Runs only while the fragment is still the list's item-click listener, which lasts until
		// setupListView.
		Toast.makeText(this.getActivity(), "test", Toast.LENGTH_LONG).show();

	}

	/**
	 * 删除确认
	 */
	final void showDeleteConfirm() {
		// Needs the fragment attached, since the dialog is built on getActivity(); both button
		// listeners get this fragment.
		new AlertDialog.Builder(this.getActivity())
				.setTitle("提示")
				.setMessage("您确定删除吗？")
				.setPositiveButton("确定",
						new UserCenterPayOrderCancelConfirmListener(this))
				.setNegativeButton("取消",
						new UserCenterPayOrderDismissListener(this)).show();
	}

	/**
	 * 删除订单任务
	 */
	class DeleteOrderTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			// Only the first element of the parameters is used, as deleteOrder reads data[0].
			return deleteOrder((UserCenterOrderMonthCancleDTO[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// onPostExecute runs on the main thread, so the Toast and finish in onDeleteResult run
			// there too.
			onDeleteResult((Integer) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 删除订单
		 * 
		 * @param data
		 * @return 1 成功，2 未找到，0 失败
		 */
		protected Integer deleteOrder(UserCenterOrderMonthCancleDTO... data) {
			UserCenterOrderMonthCancleDTO dto = data[0];
			UserCenterOrderMonthCancleRest rest = new UserCenterOrderMonthCancleRest();

			int resultCode = rest.save(baseUrl + "api/monthOrder/delete", dto,
					loginToken);
			Integer result = 0;
			// 200 maps to 1 and 404 to 2; 503 and every other code leave the initial 0.
			if (HttpStatus.OK.value() == resultCode) {
				result = 1;
			} else if (HttpStatus.NOT_FOUND.value() == resultCode) {
				result = 2;
			} else if (HttpStatus.SERVICE_UNAVAILABLE.value() == resultCode) {
				result = 0;
			}
			return result;
		}

		/**
		 * 返回删除订单Rest方法结果
		 * 
		 * @param result
		 */
		protected void onDeleteResult(Integer result) {
			Log.i("testwzz", "save result:" + result);
			// The screen may be left before the answer comes; then there is none to show it on.
			if (getActivity() == null) {
				return;
			}
			// Only 1 counts as success; a not-found result 2 shows the same failure toast as 0.
			if (result == 1) {
				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
				// A successful delete closes the whole host activity, not just this fragment.
				getActivity().finish();
			} else {
				Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
