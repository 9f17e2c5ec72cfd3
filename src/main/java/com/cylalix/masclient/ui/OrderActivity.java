/*
 * Shows the user's orders a page at a time, switchable between wallet and monthly-ticket orders,
 * and opens an order's detail or payment screen. initData picks the request keys from the intent's
 * is_ticket flag. loadOrders sets refreshMode and pageNo, and fetchOrders asks OrderPresenter for
 * one page between startDate and endDate. The OrderView callbacks showOrders and showError then
 * read refreshMode to replace or append rows and stop the matching spinner. A row tap fetches
 * details that showOrderResult opens in OrderInfoActivity. A receiver registered in initData and
 * removed in onDestroy closes the screen, and onResume reloads when AppConfig.ordersChanged is
 * set.
 */
package com.cylalix.masclient.ui;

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

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.Discounts;
import com.cylalix.masclient.mvp.bean.OrderInfo;
import com.cylalix.masclient.mvp.bean.pojo.OrderInfoResult;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.RefreshLayout;
import com.cylalix.masclient.view.TypeSelector;

import base.util.common.res.AppUtils;

import app.card.client.mvp.adapter.OrderAdapter;
import app.main.core.mvp.base.BaseActivity;
import app.config.AppConfig;
import app.card.contract.OrderView;
import app.card.contract.RechargeView;
import app.net.ResponseListener;
import app.net.ApiRequest;
import app.card.client.mvp.listener.LoadMoreListener;
import app.card.client.mvp.listener.RefreshListener;
import app.card.presenter.OrderPresenter;
import app.card.presenter.PaymentPresenter;
import app.card.client.widget.DatePickHelper;
import app.widget.PayChannelDialog;
import app.util.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单界面
 */
public class OrderActivity extends BaseActivity implements OrderView, RechargeView {

    /**
     * One-based page number, sent as a string to fetchOrderList. It is reset to 1 by first loads,
     * refreshes and a new month, increased by load-more, and stepped back by showError when a
     * load-more fails.
     */
    public int pageNo = 1;
    /**
     * Decides in showOrders whether results replace the list or are appended, and in
     * showError which spinner to stop.
     */
    public int refreshMode = REFRESH_MODE_NORMAL;
    /**
     * Values of refreshMode. NORMAL is for the first load, a month pick or a type switch. REFRESH
     * is for reloads after a cancel, a success in orderListener or a change flagged in AppConfig.
     * LOADMORE is for the next page.
     */
    private static final int REFRESH_MODE_NORMAL = 0;
    private static final int REFRESH_MODE_REFRESH = 1;
    private static final int REFRESH_MODE_LOADMORE = 2;

    public boolean hasMore = false;

    public boolean isTicket;//判断是否是月票

    public CommTitleView bybusOrderCtv;
    public ListView order_lv;
    public RefreshLayout mRefreshLayout;
    public LinearLayout no_list;
    public TypeSelector orderTs;

    /**
     * payType holds the channel picked in the pay dialog, which showTradeResult copies into the
     * paid row.
     */
    public String userId, payType;
    /**
     * The same list instance is handed to orderAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    public List<OrderInfo> orderList = new ArrayList<>();

    public DatePickHelper datePopup;
    public PayChannelDialog paySelector;
    public OrderPresenter orderPresenter;
    public PaymentPresenter payPresenter;

    public Dialog dialog;
    /**
     * Holds the latest page as delivered. It stays null until the first page arrives, and
     * loadOrders refuses a load-more while it is null.
     */
    public List<OrderInfo> orderInfos;

    //当前支付项在列表的位置
    public int payPosition = -1;
    /**
     * Guards against re-querying the same row while its detail request is in flight; reset to -1
     * in showOrderResult.
     */
    public int clickedPosition = -1;//当前点击列表的位置

    /**
     * Begin and end dates of every paged fetch: all orders up to today, until the month filter sets
     * the picked month's first and last day.
     */
    public String startDate = "20000101";
    public String endDate = AppUtils.getCurrentDate();

    /**
     * Both keys are switched together in initData and typeListener, so list and detail requests
     * always target the same order type.
     */
    public String orderListKey = ApiRequest.actionCodes.get("order_list");
    public String orderInfoKey = ApiRequest.actionCodes.get("query_order_info");

    public OrderAdapter orderAdapter;

    /**
     * On success it reloads page 1 as a refresh. On an error whose text equals the token-expired
     * string, it opens LoginActivity with the saved mobile number and closes all activities.
     */
    public ResponseListener orderListener = new ResponseListener() {
        @Override
        public void onError(int errCode, String errorMsg) {
            dismissLoading();
            toast.show(errorMsg);
            if (TextUtils.equals(AppUtils.getString(R.string.token_error), errorMsg)) {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", AppConfig.mobile);
                openActivity(LoginActivity.class, bundle);

                finishAll();
            }
        }

        @Override
        public void onSuccess(JSONObject response) {
            dismissLoading();
            loadOrders(REFRESH_MODE_REFRESH);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData() {
        userId = AppUtils.getUserId();
        payPresenter =  new PaymentPresenter(this, this);

        datePopup = new DatePickHelper(this);
        paySelector = new PayChannelDialog(this);
        paySelector.init();
        paySelector.listener = paySelectListener;

        datePopup.setUserId(userId);
        datePopup.callback = dateSelectListener;

        orderPresenter = new OrderPresenter(this);

        // A missing bundle leaves isTicket false, so the wallet order list and its keys are used.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            isTicket = bundle.getBoolean("is_ticket");
        }
        if (isTicket) {
            orderListKey = ApiRequest.actionCodes.get("monthly_order");
            orderInfoKey = ApiRequest.actionCodes.get("query_order_info_ticket");

            orderTs.setCheckState(TypeSelector.CheckState.TICKET);
        }
        orderTs.setOnStateListener(typeListener);

        loadOrders(REFRESH_MODE_NORMAL);

        // The filter only matches this exact action string; when it arrives, finishReceiver
        // finishes this screen.
        IntentFilter filter = new IntentFilter("com.cylalix.masclient.chargecompelte");
        registerReceiver(finishReceiver, filter);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showOrderError(String error) {
        dismissLoading();
        toast.show(error);
    }

    @Override
    public void initView() {
        bybusOrderCtv.updateHeader(true, AppUtils.getString(R.string.order_query), true);
        bybusOrderCtv.setRightText("筛选", 0);

        bybusOrderCtv.setOperateListener(new CommTitleView.OperateListener() {
            @Override
            public void onBackClick() {

            }

            @Override
            public void onRightClick() {
                //弹出日期列表框
                DatePickHelper popup = datePopup;
                // Rebuilds the year and month picker each time the filter is pressed and wires its
                // lists and buttons to the DatePickHelper. That helper's callback was set to
                // dateSelectListener in initData.
                View view = LayoutInflater.from(popup.context).inflate(R.layout.layout_pop_date, null);
                // Uses the full display width so the sheet spans the screen.
                view.setMinimumWidth(popup.display.getWidth());
                View cancelView = view.findViewById(R.id.pop_cancle);
                View confirmView = view.findViewById(R.id.pop_confirm);
                cancelView.setOnClickListener(popup);
                confirmView.setOnClickListener(popup);
                popup.yearListView = view.findViewById(R.id.pop_year_lv);
                popup.monthListView = view.findViewById(R.id.pop_month_lv);
                popup.yearAdapter = popup.new DateAdapter(DatePickHelper.yearList);
                popup.yearListView.setAdapter(popup.yearAdapter);
                popup.monthAdapter = popup.new DateAdapter(DatePickHelper.monthList);
                popup.monthListView.setAdapter(popup.monthAdapter);
                popup.yearListView.setOnItemClickListener(popup.yearClickListener);
                popup.monthListView.setOnItemClickListener(popup.monthClickListener);
                popup.dialog = new Dialog(popup.context, R.style.ActionSheetDialogStyle);
                popup.dialog.setContentView(view);
                Window window = popup.dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                // 弹框高度为屏幕高度的三分之一
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.height = popup.display.getHeight() / 3;
                // A zero offset with bottom gravity keeps the sheet flush with the bottom edge.
                attributes.x = 0;
                attributes.y = 0;
                window.setAttributes(attributes);
                popup.dialog.show();
            }
        });

        // Set in initView as well as initData; the second call simply replaces the same listener.
        orderTs.setOnStateListener(typeListener);

        orderAdapter = new OrderAdapter(this, orderList);
        orderAdapter.callback = adapterCallback;
        order_lv.setAdapter(orderAdapter);

        order_lv.setOnItemClickListener(itemClickListener);
        // The transparent selector hides the default row highlight on press.
        order_lv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mRefreshLayout.setListView(order_lv);
        mRefreshLayout.setColorSchemeResources(R.color.green, R.color.blue, R.color.white,
                R.color.text_black);
        mRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        mRefreshLayout.setOnLoadListener(new LoadMoreListener(this));
    }

    public AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // A tap on the row already being queried is ignored until showOrderResult clears
                    // clickedPosition.
                    if (position == clickedPosition) {
                        return;
                    }
                    // A tap on a different row replaces the remembered position and sends its own
                    // detail request.
                    clickedPosition = position;

                    showLoading(AppUtils.getString(R.string.loading));
                    orderPresenter.fetchOrderInfo(orderInfoKey,
                            orderList.get(position).orderNo);

                    //打开一个详情界面
                }
            };

    public OrderAdapter.AdapterCallback adapterCallback =
            new OrderActivityCallback(this);

    public DatePickHelper.DatePickCallback dateSelectListener =
            new DatePickHelper.DatePickCallback() {
                @Override
                public void onDateSelected(String year, String month) {
                    // The year, month and "01" are joined into the same yyyyMMdd shape as the
                    // default startDate, given a four-digit year and a two-digit month.
                    startDate = year + month + "01";
                    endDate = CryptoUtils.appendMonthEnd(year, month);
                    // NORMAL mode makes showOrders replace the rows instead of appending them.
                    refreshMode = REFRESH_MODE_NORMAL;
                    pageNo = 1;

                    showLoading(AppUtils.getString(R.string.loading));
                    // Starts again at page 1; later pages and refreshes keep the picked month.
                    orderPresenter.fetchOrderList(orderListKey, startDate, endDate,
                            "" + pageNo, isTicket);
                }
            };

    /**
     * Sets the mode before fetching so showOrders knows how to merge the result.
     */
    public final void loadOrders(int refreshMode) {
        this.refreshMode = refreshMode;
        switch (refreshMode) {
            case REFRESH_MODE_NORMAL:
            case REFRESH_MODE_REFRESH:
                pageNo = 1;
                break;

            case REFRESH_MODE_LOADMORE:
                // A load-more before any page has arrived, or during a pull refresh, is dropped.
                // The load spinner is stopped and pageNo is not advanced.
                if (null == orderInfos || mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setLoading(false);
                    return;
                }

                // After pages 1 and 2 have loaded, pageNo becomes 3.
                pageNo++;
                break;

            // An unknown mode fetches nothing, but refreshMode still keeps the value passed in.
            default:
                return;
        }

        fetchOrders();

    }

    public final void fetchOrders() {
        // Each fetch uses the current keys, date range, page and ticket flag, so a type switch or
        // month pick applies to every later page.
        showLoading(AppUtils.getString(R.string.loading));
        orderPresenter.fetchOrderList(orderListKey, startDate, endDate,
                "" + pageNo, isTicket);
    }

    @Override
    public void showOrderResult(OrderInfoResult result) {
        dismissLoading();
        // Clearing it lets any row, including the one just opened, be tapped again.
        clickedPosition = -1;
        Bundle bundle = new Bundle();
        // OrderInfoActivity receives the type flag and the whole result, which putSerializable
        // carries as a Serializable.
        bundle.putBoolean("is_ticket", isTicket);
        bundle.putSerializable("order", result);
        openActivity(OrderInfoActivity.class, bundle);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public void showOrders(List<OrderInfo> result, boolean hasMoreData) {
        orderInfos = result;
        hasMore = hasMoreData;

        dismissLoading();
        //刷新UI
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // A first load or refresh that finds nothing shows the empty panel; an empty load-more page keeps the rows.
        if (orderInfos.size() == 0 && refreshMode != REFRESH_MODE_LOADMORE) {
            no_list.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            return;
        }
        no_list.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);

        switch (refreshMode) {
            case REFRESH_MODE_NORMAL:
            case REFRESH_MODE_REFRESH:
                // NORMAL and REFRESH replace every row with page 1. For example, 20 rows shown and
                // a refresh returning 15 leaves 15.
                orderList.clear();
                orderList.addAll(orderInfos);
                orderAdapter.notifyDataSetChanged();
                break;

            case REFRESH_MODE_LOADMORE:
                // An empty load-more page adds nothing but still stops the loading spinner.
                if (orderInfos.size() > 0) {
                    orderList.addAll(orderInfos);

                    orderAdapter.notifyDataSetChanged();
                }
                mRefreshLayout.setLoading(false);
                break;
        }
    }

    @Override
    public void showFailure(int code, String error) {
        dismissLoading();
        // A payment error is reported only while a row is being paid. With payPosition at -1 it is
        // dropped after the loader is hidden.
        if (payPosition == -1) {
            return;
        }
        toast.show(error);

        //token失效，重新登录
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), error)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);

            finishAll();
        }
    }

    @Override
    public void showCardInstruct(String data, String flag) {

    }

    @Override
    public void showError(String error) {
        dismissLoading();
        //刷新UI
        toast.show(error);

        switch (refreshMode) {
            // A first load has no list spinner to stop, and the loading dialog was already
            // dismissed above.
            case REFRESH_MODE_NORMAL:
                break;
            case REFRESH_MODE_REFRESH:
                mRefreshLayout.setRefreshing(false);
                break;
            case REFRESH_MODE_LOADMORE:
                // A load-more page that failed is asked again by the next load-more.
                if (mRefreshLayout.loading) {
                    // The page is stepped back only while the layout still reports loading.
                    pageNo--;
                }
                mRefreshLayout.setLoading(false);
                break;
        }

        //token失效，重新登录
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), error)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);

            finishAll();
        }
    }

    @Override
    public void onLoginValid(Object obj) {
        // obj must be an OrderInfo, or the cast throws ClassCastException.
        OrderInfo orderInfo = (OrderInfo) obj;

        Bundle bundle = new Bundle();

        // The amount falls back to payPrice when orderAmt is null or empty.
        bundle.putString("trade_money", !TextUtils.isEmpty(orderInfo.orderAmt) ?
                orderInfo.orderAmt : orderInfo.payPrice);
        bundle.putString("orderno", orderInfo.orderNo);
        bundle.putString("cardno", orderInfo.aliascardno);

        Class<?> cls;
        //是月票下单的流程
        if (isTicket) {
            // Ticket orders reopen MonthlyTicketActivity with the order's original channel and
            // card class.
            bundle.putString("pay_channel", orderInfo.paymentType);
            bundle.putString("card_type", orderInfo.cardclass);

            cls = MonthlyTicketActivity.class;
        } else {
            // Wallet orders reopen EWalletChargeActivity with is_fill set. Either way this list
            // screen finishes.
            bundle.putBoolean("is_fill", true);

            cls = EWalletChargeActivity.class;
        }

        openActivity(cls, bundle);
        finish();
    }

    public PayChannelDialog.OnChannelSelectedListener paySelectListener =
            new PayChannelDialog.OnChannelSelectedListener() {
                @Override
                public void onChannelSelected(String type) {
                    payType = type;

                    showLoading(AppUtils.getString(R.string.loading));
                    // The row is read at payPosition, which must index into orderList here. A
                    // value of -1 would throw IndexOutOfBoundsException.
                    payPresenter.continuePay(type, orderList.get(payPosition).payPrice, orderList.get(payPosition).orderNo);
                }
            };

    public TypeSelector.OnStateListener typeListener =
            new TypeSelector.OnStateListener() {
                @Override
                public void onStateChanged(TypeSelector.CheckState state) {
                    // A switch swaps both request keys, then reloads from page 1 with the current
                    // date range.
                    switch (state) {
                        case WALLET:
                            isTicket = false;

                            orderListKey = ApiRequest.actionCodes.get("order_list");
                            orderInfoKey = ApiRequest.actionCodes.get("query_order_info");
                            break;

                        case TICKET:
                            isTicket = true;

                            orderListKey = ApiRequest.actionCodes.get("monthly_order");
                            orderInfoKey = ApiRequest.actionCodes.get("query_order_info_ticket");
                            break;
                    }

                    loadOrders(REFRESH_MODE_NORMAL);
                }
            };

    @Override
    public void showMessage(String uid) {

    }

    @Override
    public void showAmount(int step) {

    }

    @Override
    public void showTradeResult(String orderNo, String payTime) {
        dismissLoading();
        if (payPosition == -1) {
            return;
        }

        // The paid row is updated in place with status "2" and the chosen channel instead of
        // refetching the list.
        orderList.get(payPosition).paymentStatus = "2";
        orderList.get(payPosition).paymentType = payType;
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        toast.show("取消成功");
        // After a cancel, page 1 is reloaded so the list shows the order's new state.
        loadOrders(REFRESH_MODE_REFRESH);
    }

    @Override
    public void showRechargeError(String error) {

    }

    @Override
    public void showWarning(String error) {

    }

    @Override
    public void showMacCode(String result) {

    }

    @Override
    public void onDataError() {

    }

    public BroadcastReceiver finishReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    finish();
                }
            };

    @Override
    public void showDiscounts(List<Discounts> discounts) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        payPresenter.onDestroy();

        // This pairs with registerReceiver in initData; without it the receiver would outlive the
        // activity.
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before reloading, so each change flagged elsewhere causes one
        // refresh.
        if (AppConfig.ordersChanged) {
            AppConfig.ordersChanged = false;
            loadOrders(REFRESH_MODE_REFRESH);
        }
    }
}
