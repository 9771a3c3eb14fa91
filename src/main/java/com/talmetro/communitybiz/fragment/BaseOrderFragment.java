/*
 * Every list page loads through one path. refresh() resets to page 1 and starts the refresh
 * animation, whose onRefresh callback sends request(); pulling up sends request() for the next
 * page. Replies count only if they answer the latest request, and then either replace the list
 * (page 1) or extend it, and set the empty view. Row actions go through onChange to requestChange,
 * which reloads the list after each non-print reply. When "auto" is on, it also fetches an
 * accepted order's detail and prints it with MainActivity's Bluetooth service.
 */
package com.talmetro.communitybiz.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.hawk.Hawk;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.MainActivity;
import com.talmetro.communitybiz.adapter.OrderAdapter;
import com.talmetro.communitybiz.adapter.OrderBackAdapter;
import com.talmetro.communitybiz.dialog.RefuseDialog;
import com.talmetro.communitybiz.model.RefreshEvent;
import com.talmetro.communitybiz.utils.BtPrintUtil;
import com.talmetro.communitybiz.utils.PrintUtils;
import com.talmetro.communitybiz.utils.ProgressDialogUtil;
import com.talmetro.communitybiz.utils.ToastUtil;
import com.talmetro.communitybiz.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页的公共基类：按 type 分页加载 biz/v3/waimai/order/items，下拉刷新、上拉加载，
 * 空数据视图，收到与 refreshTag 相同的 RefreshEvent 时刷新，并处理 OrderAdapter / OrderBackAdapter
 * 的订单操作（接单、弃单、配送、抢单、完成、核销、退款、拒绝退款、回复评价）。
 *
 * 子类在构造方法中设置 listType、refreshTag、adapterType / useBackAdapter；按日期筛选时由参数 Bundle
 * 的 "date" 读入，搜索时调用 search(keyword)。
 */
public abstract class BaseOrderFragment extends CustomerBaseFragment {

    /**
     * One endpoint serves every list; the "type" field in the body selects which list comes back.
     */
    public static final String API_ITEMS = "biz/v3/waimai/order/items";

    /** 列表类型，作为 "type" 发送，例如 "receive" */
    protected String listType;
    /** 与宿主发送的 RefreshEvent 的 msg 相同时刷新，例如 "0" */
    protected String refreshTag;
    /** OrderAdapter / OrderBackAdapter 的 type，6 为催单列表 */
    protected int adapterType = -1;
    /** true 时使用 OrderBackAdapter（退款列表） */
    protected boolean useBackAdapter;
    /** 可选：按日期筛选（yyyy-M-d），为空不发送 */
    protected String date;
    /** 可选：按订单号或手机号搜索，为空不发送 */
    protected String keyword;

    protected LinearLayout llNoData;
    protected ListView listView;
    protected TwinklingRefreshLayout refreshLayout;
    protected Button btRefresh;
    /**
     * Either an OrderAdapter or an OrderBackAdapter, fixed in initData by useBackAdapter.
     */
    protected BaseAdapter mAdapter;
    /**
     * Reset to 1 on refresh, raised by load-more, and lowered again by keepPage when a load-more
     * fails.
     */
    protected int pageNum = 1;
    /**
     * Becomes true on the first onResume, which follows onActivityCreated, so lazyLoad cannot
     * refresh before initData has built the adapter and listeners.
     */
    private boolean isPrepared = false;
    /** 只处理最后一次列表请求的回复，先发出的请求可能后到 */
    private int requestSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_order, null);
        llNoData = (LinearLayout) view.findViewById(R.id.ll_no_data);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh);
        btRefresh = (Button) view.findViewById(R.id.bt_refresh);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered together with the view, so no event can reach onRefreshEvent while the list
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Only the date filter comes from the arguments; keyword is set through search().
        if (bundle != null && bundle.containsKey("date")) {
            date = bundle.getString("date");
        }
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        // The adapter class is fixed here, and setDatas, appendDatas and getDatas later dispatch
        // on it.
        if (useBackAdapter) {
            OrderBackAdapter adapter = new OrderBackAdapter(getActivity(), adapterType);
            adapter.setChangeListener(new OrderBackAdapter.OnChangeListener() {
                @Override
                public void change(String type, int position) {
                    onChange(type, position);
                }
            });
            // onSanfangOrderChange from either adapter reloads the list from page 1.
            adapter.setOnSanfangOrderChangeListener(new OrderBackAdapter.OnSanfangOrderChangeListener() {
                @Override
                public void onSanfangOrderChange() {
                    refresh();
                }
            });
            mAdapter = adapter;
        } else {
            OrderAdapter adapter = new OrderAdapter(getActivity(), adapterType);
            adapter.setChangeListener(new OrderAdapter.OnChangeListener() {
                @Override
                public void change(String type, int position) {
                    onChange(type, position);
                }
            });
            adapter.setOnSanfangOrderChangeListener(new OrderAdapter.OnSanfangOrderChangeListener() {
                @Override
                public void onSanfangOrderChange() {
                    refresh();
                }
            });
            mAdapter = adapter;
        }
        listView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The empty view is hidden during the reload; the reply decides whether it shows
                // again.
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request(API_ITEMS, pageNum);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Raised before the request; if that load fails keepPage lowers it, so a failed
                // page 3 leaves pageNum at 2 and the next pull asks for page 3 again.
                pageNum++;
                request(API_ITEMS, pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);

        btRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * 额外的请求字段；默认发送非空的 date 和 keyword。
     */
    private void addBodyFields(JSONObject object) throws JSONException {
        // TextUtils.isEmpty treats null and "" alike, so an unset filter is left out of the body
        // rather than sent empty.
        if (!TextUtils.isEmpty(date)) {
            object.put("date", date);
        }
        if (!TextUtils.isEmpty(keyword)) {
            object.put("keyword", keyword);
        }
    }

    /** 当前列表中的订单 */
    public List<Item> getDatas() {
        // If the adapter is neither kind, a fresh empty list is returned, and adding to it changes
        // nothing shown.
        if (mAdapter instanceof OrderBackAdapter) {
            return ((OrderBackAdapter) mAdapter).getDatas();
        } else if (mAdapter instanceof OrderAdapter) {
            return ((OrderAdapter) mAdapter).getDatas();
        }
        return new ArrayList<>();
    }

    /** 从第一页重新加载（带下拉刷新动画） */
    public void refresh() {
        // Before onCreateView there is no refresh layout, so the call is dropped; lazyLoad loads
        // once the page is resumed and visible.
        if (refreshLayout == null) {
            return;
        }
        // The request is not sent here but from the onRefresh callback that startRefresh triggers.
        pageNum = 1;
        refreshLayout.startRefresh();
    }

    /** 设置搜索关键字并重新加载 */
    public void search(String keyword) {
        // The keyword is kept for later loads, including load-more pages, until search is called
        // again.
        this.keyword = keyword;
        refresh();
    }

    /**
     * Builds the body from listType, page and any date or keyword; the calls within this class
     * pass API_ITEMS.
     */
    public void request(String api, final int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", listType);
            object.put("page", page);
            addBodyFields(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call takes a new number, and only a reply carrying the latest one is used. For
        // example, a refresh sends 5, a search then sends 6, and a late reply to 5 is dropped
        // instead of overwriting the search results.
        final int seq = ++requestSeq;
        HttpRequestUtil.httpRequest(api, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Replies are also dropped once the fragment is detached or its view is gone,
                // since there is nothing left to update.
                if (seq != requestSeq || getActivity() == null || refreshLayout == null) {
                    return;
                }
                // Both animations are stopped whichever kind of load this was.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // On a business error or missing data the shown rows stay as they are; only the
                // page number is rolled back and the message shown.
                if (!"0".equals(response.error) || response.data == null) {
                    keepPage(page);
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                List<Item> items = response.data.items;
                // Missing items count as an empty page, so page 1 clears the list and a later page
                // adds nothing.
                if (items == null) {
                    items = new ArrayList<>();
                }
                if (page == 1) {
                    setDatas(items);
                } else {
                    appendDatas(items);
                }
                mAdapter.notifyDataSetChanged();
                // The empty view depends on the whole list, not this page, so an empty page 3
                // after two full pages keeps the rows visible.
                if (getDatas() == null || getDatas().size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Transport failures show no message, and stale replies are ignored here as on
                // success.
                if (seq == requestSeq && refreshLayout != null) {
                    keepPage(page);
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void goLogin() {
                BaseOrderFragment.this.goLogin();
            }
        });
    }

    /** 加载更多失败时页码退回，下次仍请求这一页 */
    private void keepPage(int page) {
        // Page 1 is never rolled back, so pageNum never drops below 1.
        if (page > 1) {
            pageNum = page - 1;
        }
    }

    /** 未登录（error 101）：关闭进度，回到登录页 */
    private void goLogin() {
        // The progress dialog that requestChange may have shown is closed before leaving for
        // login.
        ProgressDialogUtil.dismiss();
        if (getActivity() != null) {
            Utils.goLogin(getActivity());
        }
    }

    /**
     * Casts without a fallback, so initData must have set mAdapter; any adapter that is not
     * OrderBackAdapter is cast to OrderAdapter.
     */
    private void setDatas(List<Item> items) {
        if (mAdapter instanceof OrderBackAdapter) {
            ((OrderBackAdapter) mAdapter).setDatas(items);
        } else {
            ((OrderAdapter) mAdapter).setDatas(items);
        }
    }

    private void appendDatas(List<Item> items) {
        if (mAdapter instanceof OrderBackAdapter) {
            ((OrderBackAdapter) mAdapter).appendDatas(items);
        } else {
            ((OrderAdapter) mAdapter).appendDatas(items);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before lazyLoad so only the visibility flag decides whether this resume loads.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the page is both visible and resumed, so hidden pager pages do not each
        // request at start.
        if (!isVisible || !isPrepared) {
            return;
        }
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Other tags are ignored, so one event reloads only the page whose refreshTag matches.
        if (event != null && refreshTag != null && refreshTag.equals(event.getmMsg())) {
            refresh();
        }
    }

    /**
     * 订单操作：adapter 的 change 动作对应的请求。
     */
    protected void onChange(String type, int position) {
        // position must index the list now shown; an unknown action name does nothing.
        final Item item = getDatas().get(position);
        if ("receive".equals(type)) {
            requestChange("biz/v3/waimai/order/accept", item.order_id, type, null);
        } else if ("cancel".equals(type)) {
            requestChange("biz/v3/waimai/order/cancel", item.order_id, type, null);
        } else if ("shop_send".equals(type)) {
            requestChange("biz/v3/waimai/order/send", item.order_id, type, null);
        } else if ("shop_qiang".equals(type)) {
            requestChange("biz/v3/waimai/order/qiang", item.order_id, type, null);
        } else if ("complete".equals(type)) {
            requestChange("biz/v3/waimai/order/complete", item.order_id, type, null);
        } else if ("verifi".equals(type)) {
            requestChange("biz/v3/waimai/order/verify", item.order_id, type, null);
        } else if ("back".equals(type)) {
            requestChange("biz/v3/waimai/order/agree_refund", item.order_id, type, null);
        } else if ("refuse".equals(type)) {
            // Refusing a refund and replying to a review first ask for text, and the request is
            // sent only once that text is non-empty.
            showRefuseDialog(item.order_id);
        } else if ("eva_reply".equals(type)) {
            showReplyDialog(item.order_id);
        }
    }

    private void showRefuseDialog(final String orderId) {
        final RefuseDialog dialog = new RefuseDialog(getActivity());
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = dialog.getContent();
                if (Utils.isEmpty(reason)) {
                    ToastUtil.show(getActivity(), "请输入拒绝理由");
                    return;
                }
                // Closed only after the check passes, so an empty reason leaves the dialog open
                // for another try.
                dialog.dismiss();
                requestChange("biz/v3/waimai/order/refuse_refund", orderId, "refuse", reason);
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showReplyDialog(final String orderId) {
        final EditText etReply = new EditText(getActivity());
        etReply.setId(R.id.et_reply_content);
        etReply.setHint("请输入回复内容");
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.回复评价)
                .setView(etReply)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String reply = etReply.getText().toString().trim();
                        if (Utils.isEmpty(reply)) {
                            ToastUtil.show(getActivity(), getString(R.string.回复内容不能为空));
                            return;
                        }
                        requestChange("biz/v3/waimai/order/reply_comment", orderId, "eva_reply", reply);
                    }
                })
                .show();
    }

    /**
     * @param extra refuse 的 reason 或 eva_reply 的 reply，其余为 null
     */
    public void requestChange(String api, final String order_id, final String type, String extra) {
        // order_id is always sent; extra is added as "reason" for refuse or "reply" for eva_reply
        // and ignored otherwise.
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
            if ("refuse".equals(type)) {
                object.put("reason", extra);
            } else if ("eva_reply".equals(type)) {
                object.put("reply", extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (getActivity() == null) {
                    return;
                }
                // "print" is the internal type used only by the auto-print call below: a
                // successful reply is printed, and there is no toast or reload.
                if ("print".equals(type)) {
                    if ("0".equals(response.error)) {
                        // When MainActivity is not alive, BtPrintUtil is given a null service.
                        BtPrintUtil printUtil = new BtPrintUtil(MainActivity.instance == null ? null : MainActivity.instance.getService());
                        PrintUtils.Print(getActivity(), printUtil, order_id, response.data);
                    }
                    return;
                }
                // The server message is shown for success and failure alike.
                ToastUtil.show(getActivity(), response.message);
                // 失败时订单可能已被别处改变，同样重新加载
                refresh();
                if ("0".equals(response.error)) {
                    // "auto" is the print-on-accept switch saved by the print settings screen, off
                    // when never set.
                    boolean auto = Hawk.get("auto", false);
                    if ("receive".equals(type) && auto) {
                        // After a successful accept, a second call fetches the order detail with
                        // type "print", and its reply is handled in the print branch above.
                        requestChange("biz/v3/waimai/order/detail", order_id, "print", null);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                // A null or empty failure message is not shown.
                if (getActivity() != null && !TextUtils.isEmpty(msg)) {
                    ToastUtil.show(getActivity(), msg);
                }
            }

            @Override
            public void goLogin() {
                BaseOrderFragment.this.goLogin();
            }
        });
    }
}
