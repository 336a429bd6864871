/*
 * Shows one order taken from one of four shared lists in AppConfig, chosen by the "type" extra and
 * indexed by "item_id". It fills the labelled text views and sets a status icon from "state". The
 * delete button opens a confirm dialog whose positive button goes to OrderDetailCancelListener.
 * CancelOrderTask sends the delete request off the main thread, turns the HTTP status into a small
 * result code, and on success shows a toast and closes this screen.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralazo.che.dto.UserCenterOrderMonthCancleDTO;
import com.bralazo.che.rest.UserCenterOrderMonthCancleRest;
import com.bralazo.che.util.AppConfig;

import java.util.HashMap;

import org.springframework.http.HttpStatus;

public class UserCenterOrderDetail extends Activity implements View.OnClickListener {

	private Button backButton;
	/**
	 * Index into the list picked by type; it defaults to -1 when the extra is absent.
	 */
	private int itemId;
	private String type;
	/**
	 * 0 selects the unpaid icon and 1 the paid icon; it defaults to -1.
	 */
	private int state;
	private TextView subjectView;
	private TextView monbodyView;
	private TextView unitPriceView;
	private TextView buyCountView;
	private TextView sumPriceView;
	private TextView discountView;
	private TextView payPriceView;
	private TextView beginTimeView;
	private TextView endTimeView;
	private TextView payStatusView;
	private TextView createTimeView;
	private TextView payTimeView;
	private TextView refundTimeView;
	private ImageView flagView;
	private Button cancelButton;
	private Button payButton;
	HashMap<String, Object> detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view1_item);

		// 获取传入的查看订单索引、订单类型和订单状态
		this.itemId = getIntent().getIntExtra("item_id", -1);
		this.type = getIntent().getStringExtra("type");
		this.state = getIntent().getIntExtra("state", -1);

		loadOrder();
	}

	/**
	 * @Title: loadOrder
	 * @Description: 根据订单索引和订单类型从相应列表获取订单并显示
	 */
	private void loadOrder() {

		// 获取传入的订单类型，获取对应列表
		if ("payOrderMonth".equals(type)) {
			this.detail = AppConfig.payOrderMonthItems.get(itemId);
		} else if ("unpayOrderMonth".equals(type)) {
			this.detail = AppConfig.unpayOrderMonthItems.get(itemId);

		} else if ("payOrderStagger".equals(type)) {
			this.detail = AppConfig.payOrderStaggerItems.get(itemId);
		} else if ("unpayOrderStagger".equals(type)) {
			this.detail = AppConfig.unpayOrderStaggerItems.get(itemId);
		}

		// 对获取的对应数据列表进行按列表项值赋值相应的文本框
		String subject = (String) detail.get("subject");
		String monbody = (String) detail.get("monbody");
		String unitPrice = (String) detail.get("unitPrice");
		String buyCount = (String) detail.get("buyCount");
		String sumPrice = (String) detail.get("sumPrice");
		String discount = (String) detail.get("discount");
		String payPrice = (String) detail.get("payPrice");
		String beginTime = (String) detail.get("beginTime");
		String endTime = (String) detail.get("endTime");
		String payStatus = (String) detail.get("payStatus");
		String createTime = (String) detail.get("createTime");
		String payTime = (String) detail.get("payTime");
		String refundTime = (String) detail.get("refundTime");

		// 获取控件实例
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		subjectView = (TextView) findViewById(R.id.subject);
		monbodyView = (TextView) findViewById(R.id.monbody);
		unitPriceView = (TextView) findViewById(R.id.unitPrice);
		buyCountView = (TextView) findViewById(R.id.buyCount);
		sumPriceView = (TextView) findViewById(R.id.sumPrice);
		discountView = (TextView) findViewById(R.id.discount);
		payPriceView = (TextView) findViewById(R.id.payPrice);
		beginTimeView = (TextView) findViewById(R.id.beginTime);
		endTimeView = (TextView) findViewById(R.id.endTime);
		payStatusView = (TextView) findViewById(R.id.payStatus);
		createTimeView = (TextView) findViewById(R.id.createTime);
		payTimeView = (TextView) findViewById(R.id.payTime);
		refundTimeView = (TextView) findViewById(R.id.refundTime);
		cancelButton = (Button) findViewById(R.id.cancle);
		payButton = (Button) findViewById(R.id.btnPay);
		flagView = (ImageView) findViewById(R.id.flag_show);

		// 向相应的textview中赋值
		subjectView.setText(subject);
		monbodyView.setText(monbody);
		unitPriceView.setText(unitPrice);
		buyCountView.setText(buyCount);
		sumPriceView.setText(sumPrice);
		discountView.setText(discount);
		payPriceView.setText(payPrice);
		beginTimeView.setText(beginTime);
		endTimeView.setText(endTime);
		payStatusView.setText(payStatus);
		createTimeView.setText(createTime);
		payTimeView.setText(payTime);
		refundTimeView.setText(refundTime);

		// 根据订单状态设置订单不同背景图片
		if (this.state == 0) {
			this.flagView.setBackgroundResource(R.drawable.icon_not_paying);
			this.payTimeView.setVisibility(View.GONE);
			this.refundTimeView.setVisibility(View.GONE);
		} else if (this.state == 1) {
			this.flagView.setBackgroundResource(R.drawable.icon_payment);
		}
		// 注册删除按钮事件监听器
		cancelButton.setOnClickListener(this);
	}

	/**
	 * @Description: 点击事件监听（点击返回关闭页面，点击删除按钮会弹出提示框）
	 */
	@Override
	public void onClick(View v) {
		// Both buttons share this listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cancle:
			showCancelDialog();
			break;
		default:
			break;

		}
	}

	/**
	 * @Description: 显示删除对话框
	 */
	private void showCancelDialog() {
		// Nothing is deleted here; deletion starts only from the positive button's listener.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您确定删除吗？")
				.setPositiveButton("确定", new OrderDetailCancelListener(this))
				.setNegativeButton("取消", new OrderDetailDismissListener(this))
				.show();
	}

	/**
	 * @ClassName: CancelOrderTask
	 * @Description: 异步删除订单
	 */
	class CancelOrderTask extends AsyncTask<UserCenterOrderMonthCancleDTO, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(UserCenterOrderMonthCancleDTO... dtos) {
			// Runs on a worker thread, which keeps the network call in deleteOrder off the main
			// thread.
			return deleteOrder(dtos);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the main thread after doInBackground, which is where the toast and finish
			// take place.
			showDeleteResult(result);

		}

		protected Integer deleteOrder(UserCenterOrderMonthCancleDTO ... dtos) {
			// The caller must pass at least one DTO; only the first is sent.
			UserCenterOrderMonthCancleDTO dto = dtos[0];
			UserCenterOrderMonthCancleRest userCenterOrderDeleteRest = new UserCenterOrderMonthCancleRest();
			// Types ending in "Month" ("payOrderMonth", "unpayOrderMonth") go to the month delete
			// path, and the two stagger types go to the stagger path.
			int resultCode = userCenterOrderDeleteRest.save(AppConfig.baseUrl + (type.endsWith("Month")
					? "api/monthOrder/delete" : "api/staggerOrder/delete"), dto, AppConfig.loginToken);
			// Result codes: 200 gives 1, 404 gives 2, 503 gives 0, and any other status keeps the
			// initial 0.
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

			// Only 1 counts as success. Both 2 (not found) and 0 show the failure toast, and the
			// screen stays open.
			if (result == 1) {
				Toast.makeText(UserCenterOrderDetail.this, "删除成功", Toast.LENGTH_LONG)
						.show();
				// 删除成功后关闭页面
				UserCenterOrderDetail.this.finish();
			} else {
				Toast.makeText(UserCenterOrderDetail.this, "删除失败", Toast.LENGTH_LONG)
						.show();
			}

		}

	}

}
