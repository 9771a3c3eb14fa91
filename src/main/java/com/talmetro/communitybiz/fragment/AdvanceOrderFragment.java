/*
 * Lists reservation orders for the one date given in the fragment arguments, loading them page by
 * page from the yuding endpoint into an AdvanceOrderAdapter through a pull-to-refresh layout.
 * pageNum is the shared state: refresh sets it to 1 and replaces the list, load-more increments it
 * and appends, and a failed load-more steps it back. Adapter actions call requestChange to cancel
 * an order or mark it ready. When the stored auto flag is on, a successful ready request chains a
 * detail request whose data is printed over the Bluetooth service taken from MainActivity. A code
 * dialog looks up a verification code and opens its result screen.
 */
package com.talmetro.communitybiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.AdvanceOrderDetailActivity;
import com.talmetro.communitybiz.activity.MainActivity;
import com.talmetro.communitybiz.activity.ScanOrderActivity;
import com.talmetro.communitybiz.activity.WaimaiResumeActivity;
import com.talmetro.communitybiz.adapter.AdvanceOrderAdapter;
import com.talmetro.communitybiz.dialog.SecondCodeDialog;
import com.talmetro.communitybiz.utils.BtPrintUtil;
import com.talmetro.communitybiz.utils.MyPrintUtils;
import com.talmetro.communitybiz.utils.ProgressDialogUtil;
import com.talmetro.communitybiz.utils.ToastUtil;
import com.talmetro.communitybiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预订订单列表：按日期分页加载，支持放弃订单、出餐（可自动打印）和核销码查询
 */
public class AdvanceOrderFragment extends CustomerBaseFragment {


    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.bt_refresh)
    Button btRefresh;
    private AdvanceOrderAdapter mAdapter;
    /**
     * The page currently requested. The response handler reads this field, not the page argument,
     * to choose between replacing the list and appending to it.
     */
    private int pageNum;
    /**
     * Stays null if MainActivity.instance was null when initData ran, and is passed to BtPrintUtil
     * as is.
     */
    private BluetoothService btService;
    private String date;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_order, null);
        // Binding here fills the view fields that initData configures later in onActivityCreated.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();

    }

    private void initData() {
        // The fragment must be created with arguments; a missing date is allowed and selects
        // adapter type 1 below.
        Bundle bundle = getArguments();
        date = bundle.getString("date");
        Log.e("SimpleDateFormat", "initData: " + date);

        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);


        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        mAdapter = new AdvanceOrderAdapter(getActivity());

        // Today's date in UTC+8 is built without zero padding, so month 3 day 5 gives "year-3-5".
        // Only an argument in exactly that form selects type 0; a padded "-03-05" or any other day
        // selects type 1.
        final Calendar dataCla = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int year = dataCla.get(Calendar.YEAR);
        int month = dataCla.get(Calendar.MONTH) + 1;
        int day = dataCla.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(date) && date.equals(year + "-" + month + "-" + day)) {
            Log.e("SimpleDateFormat", "TextUtils0: " + date);
            mAdapter.setType(0);
        } else {
            Log.e("SimpleDateFormat", "TextUtils1: " + date);
            mAdapter.setType(1);
        }
        // position indexes the adapter's current data list. The type string picks the endpoint and
        // is passed on to requestChange, which uses it again to choose its success handling.
        mAdapter.setChangeListener(new AdvanceOrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                Item item = mAdapter.getDatas().get(position);
                if ("cancel".equals(type)) {
                    requestChange("biz/v3/waimai/order/cancel", item.order_id, "cancel");

                } else if ("eatout".equals(type)) {

                    requestChange("biz/v3/waimai/order/apply_delivery", item.order_id, "eatout");
                }

            }
        });

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the fixed type 6 and the tapped order's id.
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), AdvanceOrderDetailActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The empty view is hidden while the list reloads from page 1.
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/v3/waimai/order/yuding", date, pageNum);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; if the request fails, onFailure
                // moves it back.
                pageNum++;
                request("biz/v3/waimai/order/yuding", date, pageNum);
            }

        });
        refreshLayout.setAutoLoadMore(true);

    }

    /**
     * Sends the date and page as JSON. Because the success handler checks the current pageNum,
     * page 1 replaces the adapter data and any later page appends to it.
     */
    public void request(String api, String date, final int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("date", date);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both finish calls run on every response, which ends whichever indicator started
                // the request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

                Data data = response.data;
                List<Item> items = data.items;
                if (pageNum == 1) {
                    mAdapter.setDatas(items);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.appendDatas(items);
                    mAdapter.notifyDataSetChanged();
                }
                // total_count is compared as a string, and only the exact value "0" shows the
                // empty view.
                if ("0".equals(data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Only a load-more page is rolled back. If page 3 fails, pageNum becomes 2, so the
                // next load-more asks for page 3 again; a failed page 1 leaves pageNum at 1.
                if (page > 1) {
                    pageNum = page - 1;
                }
            }
        });

    }

    /**
     * Set on the first onResume and not reset in this class. Together with the base class's
     * isVisible, it gates lazyLoad.
     */
    private boolean isPrepared = false;

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loading starts only when both flags are true. A fragment that resumes while hidden waits
        // until lazyLoad is called again.
        if (!isVisible || !isPrepared) {
            return;
        } else {
            pageNum = 1;
            // startRefresh triggers onRefresh, which itself resets pageNum and requests page 1.
            refreshLayout.startRefresh();
        }
    }


    /**
     * type selects the success branch: "cancel" and "eatout" show a toast, and "print" prints the
     * returned data. The same method fetches the order detail, so printing runs as a second
     * request after a successful eatout.
     */
    public void requestChange(String api, final String order_id, final String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // The list reload starts before the error check, so it runs whether or not the
                // backend accepted the change.
                refreshLayout.startRefresh();
                // A refused change (error other than "0") shows the backend's message.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(App.getInstance(), response.message);
                    return;
                }
                if ("cancel".equals(type)) {
                    ToastUtil.showToastWithImg(App.getInstance().getString(R.string.放弃订单成功), R.mipmap.ic_success);
                } else if ("eatout".equals(type)) {
                    ToastUtil.showToastWithImg(App.getInstance().getString(R.string.出餐成功), R.mipmap.ic_success);

                    // The auto flag is read from Hawk storage and defaults to false, so nothing
                    // prints until it has been stored as true.
                    boolean auto = Hawk.get("auto", false);
                    if (auto) {
                        requestChange("biz/v3/waimai/order/detail", order_id, "print");
                    }
                } else if ("print".equals(type)) {
                    Data data = response.data;
                    BtPrintUtil printUtil = new BtPrintUtil(btService);

                    // Each pass prints the whole order once: a stored value of 2 gives two copies,
                    // and 0 or less prints nothing.
                    int printNum = Hawk.get("print_num", 1);
                    for (int i = 0; i < printNum; i++) {
                        MyPrintUtils.print(App.getInstance(), printUtil, data);
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });

    }

    @OnClick({R.id.bt_refresh, R.id.ll_no_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;

        }
    }

    /**
     * The positive button dismisses the dialog in both cases, so an empty code shows a toast and
     * closes the dialog rather than letting the user try again.
     */
    public void showScanDialg() {
        final SecondCodeDialog secondCodeDialog = new SecondCodeDialog(getActivity());
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = secondCodeDialog.getcode();
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(getActivity(), getString(R.string.核销码不能为空));
                } else {
                    requestCodeGet("biz/quan/get", code);
                }
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondCodeDialog.dismiss();
            }
        });

        // The scan option leaves this dialog and opens the scanning screen instead.
        secondCodeDialog.setScanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScanOrderActivity.class);
                startActivity(intent);
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.show();
    }

    /**
     * Sends the code as JSON. An error other than "0" shows the backend's message; otherwise the
     * whole response data goes to WaimaiResumeActivity as the serializable extra "data".
     */
    public void requestCodeGet(String api, String scancode) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", scancode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                Data data = response.data;

                if (!"0".equals(response.error)) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }

                Intent intent = new Intent(getActivity(), WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });

    }
}
