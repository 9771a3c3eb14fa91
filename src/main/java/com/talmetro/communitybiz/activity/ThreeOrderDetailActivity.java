/*
 * Shows one third-party order's details. It reads an order id from the launching intent, asks
 * SanfangApiHolder for that order and fills the bound views from the returned Data. onCreate binds
 * the views, configures the multi-state view and pull-to-refresh in initView, then starts the
 * first load; pull-to-refresh and the error view's retry button both run initData again. A
 * successful load stores the Data in the data field, which stays null until then and which the
 * location and call-phone actions read. The order-status label carries its link in its view tag,
 * set in bindData and read back on click.
 */
package com.talmetro.communitybiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.talmetro.communitybiz.MyApplication;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.dialog.CallPhoneDialog;
import com.talmetro.communitybiz.model.Api;
import com.talmetro.communitybiz.utils.NumberFormatUtils;
import com.talmetro.communitybiz.utils.SanfangApiHolder;
import com.talmetro.communitybiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import me.xdj.view.SimpleMultiStateView;

/**
 * 三方订单详情
 */

public class ThreeOrderDetailActivity extends AppCompatActivity {
    /**
     * Extra key shared by buildIntent and initData; both must use it for the order id to arrive.
     */
    private static final String INTENT_PARAM_ORDERID = "orderId";
    /**
     * The fields are package-private because the generated binder in this package assigns them
     * directly and could not reach private fields.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;


    @BindView(R.id.tv_order_day_num)
    TextView tvOrderDayNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_status_label)
    TextView tvOrderStatusLabel;
    @BindView(R.id.ll_goods_container)
    LinearLayout llGoodsContainer;

    @BindView(R.id.tv_order_total_amount)
    TextView tvOrderTotalAmount;
    @BindView(R.id.tv_peisong_amount)
    TextView tvPeisongAmount;
    @BindView(R.id.tv_tip_amount)
    TextView tvTipAmount;

    @BindView(R.id.rl_goods_info)
    RelativeLayout rlGoodsInfo;

    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_receive_name)
    TextView tvReceiveName;
    @BindView(R.id.tv_receive_phone_num)
    TextView tvReceivePhoneNum;
    @BindView(R.id.tv_place_order_time)
    TextView tvPlaceOrderTime;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;

    @BindView(R.id.rl_shouhuo_info)
    RelativeLayout rlShouhuoInfo;
    @BindView(R.id.tv_delivery_way)
    TextView tvDeliveryWay;

    @BindView(R.id.tv_delivery_person)
    TextView tvDeliveryPerson;
    @BindView(R.id.tv_delivery_phone_num)
    TextView tvDeliveryPhoneNum;

    @BindView(R.id.tv_tag12)
    TextView tvShopInfoTag;

    @BindView(R.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R.id.iv_location)
    ImageView ivLocaiton;

    @BindView(R.id.v_devider)
    View vDevider;
    @BindView(R.id.rl_delivery_info)
    RelativeLayout rlDeliveryInfo;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;

    @BindView(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;

    /**
     * Puts the order id under the shared extra key; start this activity with the returned intent.
     */
    public static Intent buildIntent(@NonNull String orderId, @NonNull Context context) {
        Intent intent = new Intent(context, ThreeOrderDetailActivity.class);
        intent.putExtra(INTENT_PARAM_ORDERID, orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_order_detail);
        // Must follow setContentView, because ButterKnife looks the views up in the content view
        // that was just set.
        ButterKnife.bind(this);
        // initView runs first so the error layout's retry hook is registered before the first
        // request can fail.
        initView();
        initData();
        titleName.setText(R.string.订单详情);
        // view states: 10001 content, 10002 loading, 10004 error
        multiStateView.setViewState(10002);
    }

    private void initData() {
        // If the extra is missing, orderId is null and is passed on unchanged.
        String orderId = getIntent().getStringExtra(INTENT_PARAM_ORDERID);
        SanfangApiHolder.getInstance().getOrderDetail(orderId, new SanfangApiHolder.SanfangResponseResult() {
            @Override
            public void onSuccess(BizResponse response) {
                // Stored before binding so the click actions use this order; a later successful
                // refresh replaces it.
                data = response.data;
                bindData(response.data);
                multiStateView.setViewState(10001);
                // finishRefreshing runs on both outcomes, so the pull header closes whether or not
                // a pull started the request.
                trlRefresh.finishRefreshing();
            }

            @Override
            public void onFaluire(String message) {
                Toast.makeText(ThreeOrderDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                // When the error state's layout is inflated, it gets a retry button through the
                // listener registered in initView.
                multiStateView.setViewState(10004);
                trlRefresh.finishRefreshing();
            }
        });
    }

    /**
     * The last order that loaded successfully. It is null until the first onSuccess, and a failure
     * leaves it unchanged, so a failed refresh keeps the previous order for the click actions.
     */
    private Data data;
    private void bindData(Data order) {
        // Prefixes the day number with "#", so a day_num of 7 shows as "#7".
        tvOrderDayNum.setText("#" + order.day_num);
        tvOrderNum.setText(order.order_id);
        tvOrderStatusLabel.setText(order.order_status_label);
        // The tag carries log_link for onViewClicked, which opens it only when it is non-empty.
        tvOrderStatusLabel.setTag(order.log_link);
        setProductInfo(order);

        tvOrderTotalAmount.setText(getFormatPrice(order.total_price));
        tvPeisongAmount.setText(getFormatPrice(order.pei_amount));
        tvTipAmount.setText(getFormatPrice(order.tip));

        tvReceiveName.setText(order.contact);
        tvReceivePhoneNum.setText(order.mobile);
        // With no mobile the listener is cleared and tapping the number does nothing; otherwise
        // Utils.dialPhone receives a confirmation prompt and the number.
        tvReceivePhoneNum.setOnClickListener(TextUtils.isEmpty(order.mobile) ? null : v -> {
            Utils.dialPhone(this, getString(R.string.你确定要拨打客户电话吗), order.mobile);
        });
        tvReceiveAddress.setText(order.addr);
        tvDistance.setText(order.juli);

        tvPlaceOrderTime.setText(Utils.convertDate(order.dateline, "yyyy-MM-dd HH:mm:ss"));
        tvDeliveryTime.setText(order.pei_time_label);
        // "1".equals tolerates a null pei_type; any other value, null included, gets the second
        // label.
        tvDeliveryWay.setText("1".equals(order.pei_type) ? "第三方配送" : "自己配送");

        // With no staff, the three delivery views are left untouched and keep any text from an
        // earlier bind.
        if (order.staff != null) {
            tvDeliveryPhoneNum.setText(order.staff.getMobile());
            ivCallPhone.setTag(order.staff.getMobile());
            tvDeliveryPerson.setText(order.staff.getName());
        }

    }

    /**
     * A null or empty product list hides the section header and divider, clears the container
     * and returns.
     */
    private void setProductInfo(Data order) {
        List<ProductInfo> productInfos = order.products;
        if (productInfos == null || productInfos.size() == 0) {
            tvShopInfoTag.setVisibility(View.GONE);
            vDevider.setVisibility(View.GONE);
            llGoodsContainer.removeAllViews();
            return;
        }
        tvShopInfoTag.setVisibility(View.VISIBLE);
        vDevider.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Cleared before refilling so a refresh replaces the rows instead of appending to the
        // previous ones.
        llGoodsContainer.removeAllViews();
        for (int i = 0; i < productInfos.size(); i++) {
            ProductInfo info = productInfos.get(i);
            // attachToRoot is false, so the row takes its layout params from llGoodsContainer but
            // is added explicitly below; two products yield two rows such as "x3" and "x1".
            View convertView = inflater.inflate(R.layout.item_product_layout,llGoodsContainer,false);
            ((TextView) convertView.findViewById(R.id.tv_product_name)).setText(info.product_name);
            ((TextView) convertView.findViewById(R.id.tv_product_num)).setText("x" + info.product_number);
            llGoodsContainer.addView(convertView);
        }
    }

    private void initView() {
        // The loading state is set here, and onCreate sets it again after initData has started.
        multiStateView.setViewState(10002);
        // Runs each time a state's layout is inflated; only the error layout gets a retry handler.
        multiStateView.setOnInflateListener((viewState, inflatedView) -> {
            if (viewState == 10004) {
                View button = inflatedView.findViewById(R.id.button);
                button.setOnClickListener(v -> {
                    // Retry shows the loading state first, then reloads the same order.
                    multiStateView.setViewState(10002);
                    initData();
                });
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xFF745D5C);
        trlRefresh.setHeaderView(headerView);
        // Both load-more switches are off, so only pull-down refresh is active on this
        // single-order page.
        trlRefresh.setEnableLoadmore(false);
        trlRefresh.setAutoLoadMore(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull reloads the order id from the intent; finishRefreshing in either callback
                // ends the pull.
                initData();
            }
        });
    }

    /**
     * Formats the amount with NumberFormatUtils and sets only the first character of the result to
     * 12sp; the rest keeps the TextView's size. The formatted text must be at least one character
     * long, because the span covers indexes 0 to 1.
     */
    private SpannableString getFormatPrice(String orginPrice) {
        String resultPrice = NumberFormatUtils.getInstance().format(orginPrice);
        SpannableString spannableString = new SpannableString(resultPrice);
        // Converts 12sp to pixels using the display metrics, so with a scaled density of 3 the
        // span is 36px.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // With INCLUSIVE_EXCLUSIVE, text inserted before the first character takes the span and
        // text inserted after it does not.
        spannableString.setSpan(sizeSpan, 0, 1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * These four ids match the views that the generated binder wires with debounced click
     * listeners.
     */
    @OnClick({R.id.title_back, R.id.iv_call_phone, R.id.tv_order_status_label,R.id.iv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_order_status_label:
                // The tag is the log_link set in bindData; before any load it is unset, and the
                // check below skips navigation.
                String logLink = (String) view.getTag();
                if (!TextUtils.isEmpty(logLink)) {
                    Intent intent = new Intent(this, IdentifyWebViewActivity.class);
                    intent.putExtra("url",logLink);
                    startActivity(intent);
                }
                break;
            case R.id.iv_location:
                // Null only before the first successful load, in which case the tap does nothing.
                Intent lookPathIntent = getLookPathIntent();
                if (lookPathIntent != null) startActivity(lookPathIntent);
                break;
            case R.id.iv_call_phone:
                showCallPhoneDialog();
                break;
        }
    }

    @Nullable
    private Intent getLookPathIntent() {
        // Returns null only while no order has loaded.
        if (data == null) return null;
        Intent intent = new Intent();
        // The map screen depends on which constant MyApplication.MAP equals; both branches pass
        // the same lat and lng extras.
        if (MyApplication.MAP.equals(Api.GAODE)) {
            intent.setClass(this, ShopMapActivity.class);
            intent.putExtra("lat", data.lat);
            intent.putExtra("lng", data.lng);
        } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
            intent.setClass(this, ShopMapActivityGMS.class);
            intent.putExtra("lat", data.lat);
            intent.putExtra("lng", data.lng);
        }
        return intent;
    }

    private void showCallPhoneDialog() {
        // Does nothing until an order with a non-empty customer mobile has loaded.
        if (data == null || TextUtils.isEmpty(data.mobile)) return;
        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this);
        String staffNum = null;
        Data.StaffModel staff = data.staff;
        // The staff number is passed only when staff exists and has a non-empty mobile; otherwise
        // null goes to the dialog along with the customer number.
        if (staff != null && !TextUtils.isEmpty(staff.getMobile())) {
            staffNum = staff.getMobile();
        }
        callPhoneDialog.setPhonenum(staffNum, data.mobile);
        callPhoneDialog.show();
    }

}
