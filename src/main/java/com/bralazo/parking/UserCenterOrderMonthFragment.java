/*
 * Lists month orders in a fragment. Once the host activity exists, LoadOrdersThread fetches the
 * first page of unpaid month orders with the login token. parseOrders turns the JSON array into
 * maps of label-prefixed display strings, and the list is posted to reloadHandler as message 0.
 * initAdapter binds the shared AppConfig.payItems list to the ListView and hands item clicks to
 * OrderMonthItemClickListener. Deletion runs through showDeleteDialog and MonthCancelOrderTask,
 * which closes the host activity on success; the inflated root view is kept between onCreateView
 * calls and dropped in onDestroyView.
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

public class UserCenterOrderMonthFragment extends Fragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private static String INFLATER_SERVICE = Context.LAYOUT_INFLATER_SERVICE;
	String listTag;
	private ListView listView;
	private OrderListAdapter adapter;
	private LayoutInflater inflater;
	View rootView;
	private String tag = "UserCenterOrderMonthFragment";
	/**
	 * Receives the parsed list from the loader thread as message 0.
	 */
	private Handler reloadHandler = new OrderMonthHandler(this);

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// 加载每个页面的布局
		if (this.rootView == null) {
			this.inflater = (LayoutInflater) getActivity().getSystemService(
					INFLATER_SERVICE);
			// Inflated with no parent, so the view is not attached here; the fragment manager adds
			// the returned view.
			this.rootView = this.inflater.inflate(R.layout.view1, null);
			this.listView = (ListView) this.rootView
					.findViewById(R.id.listView);
		}
		if (this.listView != null) {
			this.listView.setOnItemClickListener(this);
		}

		return this.rootView;
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);

		// Loading starts here, once per activity creation, on a plain thread because the HTTP call
		// blocks.
		Thread thread = new LoadOrdersThread();
		thread.start();
	}

	private void parseOrders(HttpResponse response, ArrayList<HashMap<String, Object>> items) {
		if (response != null) {
			HttpEntity entity = response.getEntity();
			try {
				InputStream inputStream = entity.getContent();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));
				String line = "";
				String result = "";
				// Lines are joined without separators, which leaves the JSON intact because
				// newlines are only whitespace between its tokens.
				while ((line = bufferedReader.readLine()) != null)
					result += line;
				// The body must be a JSON array. An object or malformed text throws here, and the
				// outer catch leaves items untouched.
				JSONArray jsonArray = new JSONArray(result);
				System.out.println("jsonArray = " + jsonArray);
				int count = jsonArray.length();
				// An empty array adds nothing, so the handler receives an empty list.
				if (count == 0)
					return;
				for (int i = 0; i < count; i++) {
					// An element that is not an object makes this cast throw, which ends parsing
					// with the earlier maps already in items.
					JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
					System.out.println("=======i=" + i + ",jsonObject2="
							+ jsonObject2);
					HashMap<String, Object> map = new HashMap<String, Object>();
					try {
						// Each field gets its own try, so a missing key (getString throws
						// JSONException) yields "无数据" for that field alone instead of dropping the
						// order.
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
								"订单数量：" + jsonObject2.getString("buyCount"));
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
						map.put("payPrice", "付款金额：无");
					} else {
						map.put("payPrice",
								"付款金额：" + jsonObject2.getString("payPrice"));
					}
					try {
						map.put("beginTime",
								"入场时间：" + jsonObject2.getString("beginTime"));
					} catch (Exception e) {
						map.put("beginTime", "无数据");
					}
					try {
						map.put("endTime",
								"出场时间：" + jsonObject2.getString("endTime"));
					} catch (Exception e) {
						map.put("endTime", "无数据");
					}
					try {
						// "0" maps to unpaid and "1" to paid. Any other value, such as "2", leaves
						// no payStatus key at all, while a missing key gives the no-data text.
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
						map.put("createTime",
								"订单创建时间：" + jsonObject2.getString("createTime"));
					} catch (Exception e) {
						map.put("createTime", "无数据");
					}
					// 缺少付款时间或退款时间时按 null 处理
					if (jsonObject2.optString("payTime", "null")
							.equals("null")) {
						map.put("payTime", "付款时间：无");
					} else {
						map.put("payTime",
								"付款时间：" + jsonObject2.getString("payTime"));
					}
					if (jsonObject2.optString("refundTime", "null")
							.equals("null")) {
						map.put("refundTime", "退款时间：无");
					} else {
						map.put("refundTime",
								"退款时间：" + jsonObject2.getString("refundTime"));
					}
					items.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keys and view ids pair up by position: subject with R.id.subject, and so on.
	 */
	public void initAdapter() {
		try {
			// Backed by the shared AppConfig.payItems, not the list parsed by this fragment's
			// thread, so rows show whatever that list holds when bound.
			this.adapter = new OrderListAdapter(getActivity(), "",
					AppConfig.payItems, R.layout.view1_item, new String[] {
							"subject", "monbody", "unitPrice", "buyCount",
							"sumPrice", "discount", "payPrice", "beginTime",
							"endTime", "payStatus", "createTime", "payTime",
							"refundTime" }, new int[] { R.id.subject,
							R.id.monbody, R.id.unitPrice, R.id.buyCount,
							R.id.sumPrice, R.id.discount, R.id.payPrice,
							R.id.beginTime, R.id.endTime, R.id.payStatus,
							R.id.createTime, R.id.payTime, R.id.refundTime,
							R.id.btnPay, R.id.flag_show }, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.listView.setAdapter(this.adapter);
		// Replaces the fragment's own item listener that was set in onCreateView.
		this.listView
				.setOnItemClickListener(new OrderMonthItemClickListener(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.rootView = null;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Reached only until initAdapter swaps in OrderMonthItemClickListener.
		Toast.makeText(getActivity(), "test", Toast.LENGTH_LONG).show();

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	class LoadOrdersThread extends Thread {
		@Override
		public void run() {
			// 初始化临时存放数据列表
			// Filled here and handed to the main thread, which puts it into the shared list.
			ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
			// The base URL must already end with "?" or "&", because "code=" is appended directly;
			// a base ending in "?" yields "?code=TOKEN&state=0&page=1". String.valueOf turns a
			// null base into the text "null".
			StringBuilder urlBuilder = new StringBuilder(
					String.valueOf(AppConfig.monthOrderListUrl)).append("code=")
					.append(AppConfig.loginToken).append("&state=0")
					.append("&page=1");
			String url = urlBuilder.toString();
			HttpGet request = new HttpGet(url);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response;
			try {
				response = client.execute(request);
				// Prints the entity object's description without reading the body, so parseOrders
				// still receives the full content.
				System.out.println("response = "
						+ response.getEntity().toString());
				// On any exception the trace is printed and items keeps whatever was parsed so
				// far, possibly nothing. That list is still sent below.
				parseOrders(response, items);
			} catch (Exception e) {
				e.printStackTrace();
			}
			client.getConnectionManager().shutdown(); // read or not, the connection is closed
			// The message carries what 0 and the list as obj; obtainMessage targets reloadHandler,
			// which handles it on its own looper thread.
			reloadHandler.obtainMessage(0, items).sendToTarget();

		}
	}

	/**
	 * Follows the same request-then-toast flow as the order detail screen's task, but always uses
	 * the month delete path.
	 */
	class MonthCancelOrderTask extends
			AsyncTask<UserCenterOrderMonthCancleDTO, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(UserCenterOrderMonthCancleDTO... dtos) {
			return deleteOrder(dtos);
		}

		@Override
		protected void onPostExecute(Integer result) {
			showDeleteResult(result);

		}

		protected Integer deleteOrder(UserCenterOrderMonthCancleDTO ... dtos) {
			// Only the first DTO is sent, and at least one is required.
			UserCenterOrderMonthCancleDTO dto = dtos[0];
			UserCenterOrderMonthCancleRest userCenterOrderMonthCancleRest = new UserCenterOrderMonthCancleRest();
			int resultCode = userCenterOrderMonthCancleRest.save(AppConfig.baseUrl +"api/monthOrder/delete", dto, AppConfig.loginToken);
			// 200 maps to 1, 404 to 2 and 503 to 0; any other status keeps 0.
			Integer result = 0;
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
		 * @Title: showDeleteResult
		 * @Description: 提示删除的结果
		 * @param result
		 *            删除结果
		 */
		protected void showDeleteResult(Integer result) {
			Log.i("testlog", "save result:" + result);
			// The screen may be left before the answer comes; then there is none to show it on.
			if (getActivity() == null) {
				return;
			}

			// Success closes the whole host activity, not just this fragment. Both 0 and 2 show
			// the failure toast.
			if (result == 1) {
				Toast.makeText(UserCenterOrderMonthFragment.this.getActivity(), "删除成功", Toast.LENGTH_LONG)
						.show();
				// 删除成功后关闭页面
				UserCenterOrderMonthFragment.this.getActivity().finish();
			} else {
				Toast.makeText(UserCenterOrderMonthFragment.this.getActivity(), "删除失败", Toast.LENGTH_LONG)
						.show();
			}

		}

	}

	/**
	 * @Title: showDeleteDialog
	 * @Description: 显示删除对话框
	 */
	final void showDeleteDialog() {
		// Uses the host activity as the dialog context, so it must be called while the fragment is
		// attached.
		new AlertDialog.Builder(UserCenterOrderMonthFragment.this.getActivity())
				.setTitle("提示")
				.setMessage("您确定删除吗？")
				.setPositiveButton("确定",
						new OrderMonthCancelListener(this))
				.setNegativeButton("取消",
						new OrderMonthDismissListener(this))
				.show();
	}
}
