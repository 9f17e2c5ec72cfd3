/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list that can be switched between
 * wallet orders and ticket orders and filtered by month. Every list load goes through loadPage and
 * fetchOrders to OrderPresenter, and the answer arrives in showOrders or showError. The shared
 * fields loadMode, pageNo and latestOrders tell those callbacks whether to replace the list,
 * append to it or undo a page step. Tapping a row requests that order's details and opens
 * OrderInfoActivity, and payment results from PaymentPresenter update the selected row. A
 * charge-complete broadcast closes the screen, and a token error sends the user to login.
 */
package com.cylalix.masclient.mvp.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.Discounts;
import com.cylalix.masclient.mvp.bean.OrderInfo;
import com.cylalix.masclient.mvp.bean.pojo.OrderInfoResult;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.RefreshLayout;
import com.cylalix.masclient.view.TypeSelector;

import app.config.AppConfig;
import app.card.client.mvp.adapter.OrderAdapter;
import app.main.core.mvp.base.BaseActivity;
import app.card.contract.OrderView;
import app.card.contract.RechargeView;
import app.card.client.mvp.listener.LoadMoreListener;
import app.card.client.mvp.listener.RefreshListener;
import app.card.presenter.OrderPresenter;
import app.card.presenter.PaymentPresenter;
import app.net.ApiRequest;
import app.net.ResponseListener;
import app.util.CryptoUtils;
import app.card.client.widget.DatePickHelper;
import app.widget.PayChannelDialog;
import base.util.common.res.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>Description: 订单查询
 */

public class OrderActivity extends BaseActivity implements OrderView, RechargeView {
	@BindView(R.id.order_ctv)
	public CommTitleView bybusOrderCtv;
	@BindView(R.id.order_lv)
	public ListView order_lv;
	@BindView(R.id.myRefreshLayout)
	public RefreshLayout mRefreshLayout;
	@BindView(R.id.no_list)
	public LinearLayout no_list;
	@BindView(R.id.order_ts)
	public TypeSelector orderTs;

	/**
	 * Renders orderItems, so every change to that list is followed by notifyDataSetChanged.
	 */
	public OrderAdapter orderAdapter;

	public OrderPresenter orderPresenter;
	public PaymentPresenter paymentPresenter;
	public String userId;
	public DatePickHelper datePickHelper;
	public Dialog dialog;
	public PayChannelDialog paymentPopup;

	/**
	 * 1-based page index, sent to the server as a string; modes 0 and 1 reset it to 1, and mode 2
	 * steps it forward.
	 */
	public int pageNo = 1;
	/**
	 * Backing list handed to orderAdapter; showOrders clears and refills it in place and never
	 * reassigns it.
	 */
	public List<OrderInfo> orderItems = new ArrayList<>();
	/**
	 * Row whose order is being paid, or -1 for none; showTradeResult and showFailure stop early on
	 * -1.
	 */
	public int selectedPosition = -1;
	/**
	 * Row whose detail request is in flight; it blocks repeat taps on that row until
	 * showOrderResult or showError resets it to -1.
	 */
	public int clickedPosition = -1;
	public String paymentType;
	public boolean isTicket;
	/**
	 * Month filter sent as the start argument; it stays empty until a month is picked.
	 */
	public String filterText = "";
	public String filterEnd; // the picked month's last day; until a month is picked the orders run up to today
	/**
	 * List and detail action codes start as the wallet codes and are switched to the ticket codes
	 * by initData or typeChangeListener.
	 */
	public String orderListKey = ApiRequest.actionCodes.get("order_list");
	public String queryKey = ApiRequest.actionCodes.get("query_order_info");

	/**
	 * Tells the asynchronous response which kind of load it belongs to (see loadPage); showOrders
	 * and showError both read it.
	 */
	public int loadMode = 0;
	public boolean hasMore = false;

	// 最近一次请求返回的订单
	public List<OrderInfo> latestOrders;

	/**
	 * Builds the presenters and helpers, wires their callbacks, and picks ticket or wallet mode
	 * from the launching intent's optional bundle. Without the bundle, isTicket stays false and
	 * the wallet keys remain. It then starts the first load and registers finishReceiver.
	 */
	@Override
	public void initData() {
		userId = AppUtils.getUserId();
		paymentPresenter = new PaymentPresenter(this, this);
		datePickHelper = new DatePickHelper(this);
		paymentPopup = new PayChannelDialog(this);
		paymentPopup.init();
		paymentPopup.listener = payChannelCallback;
		datePickHelper.setUserId(userId);
		datePickHelper.callback = datePickCallback;
		orderPresenter = new OrderPresenter(this);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			isTicket = bundle.getBoolean("is_ticket");
		}
		// In ticket mode the selector is also moved to TICKET, so the visible tab matches the keys
		// used by the first load.
		if (isTicket) {
			orderListKey = ApiRequest.actionCodes.get("monthly_order");
			queryKey = ApiRequest.actionCodes.get("query_order_info_ticket");
			orderTs.setCheckState(TypeSelector.CheckState.TICKET);
		}
		orderTs.setOnStateListener(typeChangeListener);

		loadPage(0);

		// A charge-complete broadcast closes this list; onDestroy unregisters the receiver.
		IntentFilter filter = new IntentFilter(AppConfig.chargeCompleteAction);
		registerReceiver(finishReceiver, filter);

	}

	@Override public int getLayoutId() {
		return R.layout.activity_order;
	}

	@Override public void initView() {
		bybusOrderCtv.updateHeader(true, AppUtils.getString(R.string.order_query), true);
		bybusOrderCtv.setRightText("", 0);
		bybusOrderCtv.setOperateListener(new CommTitleView.OperateListener() {
			// Builds the month picker by filling DatePickHelper's own fields: year and month lists
			// with DateAdapters over the shared static lists, the helper as click listener for
			// cancel and confirm, and a dialog docked at the bottom at one third of the display
			// height. datePickCallback, set on the helper in initData, is the callback registered
			// for the picked month.
			@Override public void onRightClick() { // 弹出日期选择框
				DatePickHelper helper = datePickHelper;
				View contentView = LayoutInflater.from(helper.context).inflate(R.layout.layout_pop_date, null);
				contentView.setMinimumWidth(helper.display.getWidth());
				View cancelView = contentView.findViewById(R.id.pop_cancle);
				View confirmView = contentView.findViewById(R.id.pop_confirm);
				cancelView.setOnClickListener(helper);
				confirmView.setOnClickListener(helper);
				helper.yearListView = contentView.findViewById(R.id.pop_year_lv);
				helper.monthListView = contentView.findViewById(R.id.pop_month_lv);
				helper.yearAdapter = helper.new DateAdapter(DatePickHelper.yearList);
				helper.yearListView.setAdapter(helper.yearAdapter);
				helper.monthAdapter = helper.new DateAdapter(DatePickHelper.monthList);
				helper.monthListView.setAdapter(helper.monthAdapter);
				helper.yearListView.setOnItemClickListener(helper.yearClickListener);
				helper.monthListView.setOnItemClickListener(helper.monthClickListener);
				helper.dialog = new Dialog(helper.context, R.style.ActionSheetDialogStyle);
				helper.dialog.setContentView(contentView);
				Window dialogWindow = helper.dialog.getWindow();
				dialogWindow.setGravity(Gravity.BOTTOM);
				WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
				layoutParams.height = helper.display.getHeight() / 3;
				layoutParams.x = 0;
				layoutParams.y = 0;
				dialogWindow.setAttributes(layoutParams);
				helper.dialog.show();
			}

			@Override public void onBackClick() {

			}
		});
		orderTs.setOnStateListener(typeChangeListener);

		orderAdapter = new OrderAdapter(this, orderItems);
		orderAdapter.callback = adapterCallback;
		order_lv.setAdapter(orderAdapter);
		order_lv.setOnItemClickListener(itemClickListener);
		// A transparent selector hides the default press highlight on rows.
		order_lv.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mRefreshLayout.setListView(order_lv);
		mRefreshLayout.setColorSchemeResources(R.color.green, R.color.blue, R.color.white,
				R.color.text_black);
		mRefreshLayout.setOnRefreshListener(new RefreshListener(OrderActivity.this));
		mRefreshLayout.setOnLoadListener(new LoadMoreListener(OrderActivity.this));
	}

	public DatePickHelper.DatePickCallback datePickCallback = new DatePickHelper.DatePickCallback() {
		// Stores year followed by month as filterText and the month's last day from
		// CryptoUtils.appendMonthEnd as filterEnd, so later refreshes and extra pages keep the
		// same month. It then reloads from page 1 as a first load.
		@Override public void onDateSelected(String year, String month) {
			String pickedMonth = filterText = year + month + "";
			String monthEnd = filterEnd = CryptoUtils.appendMonthEnd(year,month);
			loadMode = 0;
			pageNo = 1;
			showLoading(AppUtils.getString(R.string.loading));
			orderPresenter.fetchOrderList(orderListKey, pickedMonth, monthEnd,
					"" + pageNo, isTicket);

		}
	};

	public PayChannelDialog.OnChannelSelectedListener payChannelCallback = new PayChannelDialog.OnChannelSelectedListener() {
		// Remembers the chosen channel for showTradeResult and resumes payment with the payPrice
		// and orderNo of the row at selectedPosition, which must be a valid row index here.
		@Override public void onChannelSelected(String payChannel) {
			paymentType = payChannel;
			showLoading(AppUtils.getString(R.string.loading));
			paymentPresenter.continuePay(payChannel,
					orderItems.get(selectedPosition).payPrice,
					orderItems.get(selectedPosition).orderNo);
		}
	};

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position == clickedPosition) {
				return;
			}
			clickedPosition = position;
			showLoading(AppUtils.getString(R.string.loading));
			orderPresenter.fetchOrderInfo(queryKey, orderItems.get(position).orderNo);
		}
	};

	/**
	 * Adapter selection changes go to a callback that ignores them.
	 */
	public OrderAdapter.AdapterCallback adapterCallback = new PlaceholderAdapterCallback(this);

	public TypeSelector.OnStateListener typeChangeListener = new TypeSelector.OnStateListener() {
		// Switching tabs sets isTicket, swaps the list action code and reloads page 1 as a first
		// load. The month filter in filterText and filterEnd is kept.
		@Override public void onStateChanged(TypeSelector.CheckState checkState) {
			switch (checkState) {
				case WALLET:
					isTicket = false;
					orderListKey = ApiRequest.actionCodes.get("order_list");
					queryKey = ApiRequest.actionCodes.get("");
					break;
				case TICKET:
					isTicket = true;
					orderListKey = ApiRequest.actionCodes.get("monthly_order");
					queryKey = ApiRequest.actionCodes.get("");
					break;
			}
			loadPage(0);
		}
	};

	public final void fetchOrders() {
		showLoading(AppUtils.getString(R.string.loading));
		// Sends the current filters and pageNo; callers set pageNo and loadMode first, because the
		// response handlers read them.
		orderPresenter.fetchOrderList(orderListKey, filterText, filterEnd != null ? filterEnd : AppUtils.getCurrentDate(),
				"" + pageNo, isTicket);

	}

	// 0: 首次加载, 1: 下拉刷新, 2: 加载更多
	public final void loadPage(int mode) {
		// loadMode is stored before the request so the asynchronous response is interpreted in
		// this mode.
		this.loadMode = mode;
		switch (mode) {
			case 0:
			case 1:
				pageNo = 1;
				fetchOrders();
				break;
			case 2:
				// Load-more is refused before any page has arrived or while a pull refresh runs.
				// Only the loading indicator is cleared, and pageNo is left alone, so nothing
				// needs undoing.
				if (latestOrders == null || mRefreshLayout.isRefreshing()) {
					mRefreshLayout.setLoading(false);
					return;
				}
				// Example: after page 3 is shown, load-more requests page 4; if that fails,
				// showError steps back to 3 so a retry asks for page 4 again.
				pageNo = pageNo + 1;
				fetchOrders();
				break;
			default:
				break;
		}
	}

	public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Releases PaymentPresenter and the receiver registered in initData; unregisterReceiver throws
	 * IllegalArgumentException if that registration never happened.
	 */
	@Override public void onDestroy() {
		super.onDestroy();
		paymentPresenter.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	@Override
	public void onDataError() {

	}

	@Override
	public void onRetry() {

	}

	/**
	 * Handles a list response: it keeps the result for the load-more check and stops the spinners.
	 * It then shows the empty view, replaces the list (modes 0 and 1) or appends a page (mode 2).
	 */
	@Override public void showOrders(List<OrderInfo> orders, boolean hasMore) {
		latestOrders = orders;
		this.hasMore = hasMore;
		dismissLoading();
		if (mRefreshLayout.isRefreshing()) {
			mRefreshLayout.setRefreshing(false);
		}

		// An empty first load or refresh hides the list and shows no_list. An empty extra page
		// keeps the rows already shown.
		if (orders.size() == 0 && loadMode != 2) {
			no_list.setVisibility(View.VISIBLE);
			mRefreshLayout.setVisibility(View.GONE);
			return;
		} else {
			no_list.setVisibility(View.GONE);
			mRefreshLayout.setVisibility(View.VISIBLE);
		}

		switch (loadMode) {
			case 0:
			case 1:
				orderItems.clear();
				orderItems.addAll(latestOrders);
				orderAdapter.notifyDataSetChanged();
				break;
			case 2:
				if (orders.size() > 0) {
					orderItems.addAll(latestOrders);
					orderAdapter.notifyDataSetChanged();
				}
				// setLoading(false) runs even for an empty page, so the footer indicator ends
				// either way.
				mRefreshLayout.setLoading(false);
				break;
			default:
				break;
		}
	}

	@Override
	public void showDiscounts(List<Discounts> discounts) {

	}

	@Override
	public void showAmount(int amount) {

	}

	@Override public void showRechargeError(String data) {

	}

	@Override public void showMacCode(String macInfo) {

	}

	/**
	 * Marks the paid row with status "2" and the channel chosen in payChannelCallback, then
	 * redraws the list.
	 */
	@Override public void showTradeResult(String orderNo, String payTime) {
		dismissLoading();
		if (selectedPosition == -1) {
			return;
		}
		orderItems.get(selectedPosition).paymentStatus = "2";
		orderItems.get(selectedPosition).paymentType = this.paymentType;
		orderAdapter.notifyDataSetChanged();
	}

	/**
	 * Clears the tap guard and opens OrderInfoActivity with the result and the current tab flag.
	 */
	@Override public void showOrderResult(OrderInfoResult result) {
		dismissLoading();
		clickedPosition = -1;

		Bundle bundle = new Bundle();
		bundle.putBoolean("is_ticket", isTicket);
		bundle.putSerializable("order", result);
		openActivity(OrderInfoActivity.class, bundle);
	}

	/**
	 * Treats the object as the OrderInfo to charge again, opens the recharge page for the current
	 * tab, then closes this list. The amount is orderAmt, or payPrice when orderAmt is null or
	 * empty, since TextUtils.isEmpty covers both.
	 */
	@Override public void onLoginValid(Object object) {
		OrderInfo orderInfo = (OrderInfo) object;
		Bundle bundle = new Bundle();
		bundle.putString("trade_money", !TextUtils.isEmpty(orderInfo.orderAmt) ? orderInfo.orderAmt : orderInfo.payPrice);
		bundle.putString("orderno", orderInfo.orderNo);
		bundle.putString("cardno", orderInfo.aliascardno);

		Class pageClass;
		if (isTicket) {
			bundle.putString("pay_channel", orderInfo.paymentType);
			bundle.putString("card_type", orderInfo.cardclass);
			pageClass = MonthlyTicketActivity.class;
		} else {
			bundle.putBoolean("is_fill", true);
			pageClass = EWalletChargeActivity.class;
		}

		openActivity(pageClass, bundle);
		finish();
	}

	/**
	 * After a successful operation the list reloads from page 1 as a pull refresh.
	 */
	@Override public void onSuccess() {
		dismissLoading();
		toast.show("");
		loadPage(1);
	}

	@Override public void showMessage(String message) {

	}

	@Override public void showCardInstruct(String instruct, String transTime) {

	}

	@Override
	public void showWarning(String message) {

	}

	/**
	 * With no selected row, this only dismisses the loading dialog. Otherwise it shows the
	 * message, and when the message equals the token_error text it opens LoginActivity with the
	 * stored mobile number and closes all activities.
	 */
	@Override
	public void showFailure(int code, String message) {
		dismissLoading();
		if (selectedPosition == -1) {
			return;
		}
		toast.show(message);
		if (TextUtils.equals(AppUtils.getString(R.string.token_error), message)) {
			// 由于token过期导致的失败，需要重新登录
			Bundle bundle = new Bundle();
			bundle.putString("user_name", AppConfig.mobile);
			openActivity(LoginActivity.class, bundle);
			finishAll();
		}
	}

	/**
	 * Undoes the failed load by mode: a failed refresh stops its spinner, and a failed next page
	 * takes back its pageNo step. Token errors then go to login as in showFailure.
	 */
	@Override public void showError(String message) {
		dismissLoading();
		clickedPosition = -1;
		toast.show(message);
		switch (loadMode) {
			case 0:
				break;
			case 1:
				mRefreshLayout.setRefreshing(false);
				break;
			case 2:
				if (mRefreshLayout.loading) { // the failed request was the next page's
					pageNo = pageNo - 1;
				}
				mRefreshLayout.setLoading(false);
				break;
			default:
				break;
		}
		if (TextUtils.equals(AppUtils.getString(R.string.token_error), message)) {
			Bundle bundle = new Bundle();
			bundle.putString("user_name", AppConfig.mobile);
			openActivity(LoginActivity.class, bundle);
			finishAll();
		}
	}

	@Override public void hideLoading() {

	}

	@Override public void onResume() {
		super.onResume();
		// The global flag is cleared before reloading, so one change made elsewhere triggers a
		// single refresh.
		if (AppConfig.ordersChanged) {
			AppConfig.ordersChanged = false;
			loadPage(1);
		}
	}

	/**
	 * A failed detail query only closes the loading dialog and shows the message.
	 */
	@Override public void showOrderError(String message) {
		dismissLoading();
		toast.show(message);
	}

	/**
	 * Network callback: success refreshes page 1, and errors show a toast and handle token expiry
	 * as showFailure does.
	 */
	public ResponseListener netCallback = new ResponseListener() {
		@Override
		public void onSuccess(JSONObject response) {
			dismissLoading();
			loadPage(1);
		}

		@Override public void onError(int code, String message) {
			dismissLoading();
			toast.show(message);
			if (TextUtils.equals(AppUtils.getString(R.string.token_error), message)) {
				// 由于token过期导致的失败，需要重新登录
				Bundle bundle = new Bundle();
				bundle.putString("user_name", AppConfig.mobile);
				openActivity(LoginActivity.class, bundle);
				finishAll();
			}
		}

	};
}
