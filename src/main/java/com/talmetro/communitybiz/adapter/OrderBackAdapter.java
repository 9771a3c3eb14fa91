/*
 * Supplies a list view with order rows in two layouts, chosen per Item by its from value. Rows
 * from "waimai" use ViewHolder and a status-code switch whose buttons report an action string and
 * the row position to OnChangeListener. All other rows use ViewHolderSecond, whose buttons come
 * from a per-order SanfangOrderStatusHolder. getView picks the layout through getItemViewType,
 * reuses the holder stored as the recycled view's tag, and refills it. Status holders and the
 * product expand state live in maps keyed by order_id, so they outlast row recycling. Successful
 * operations reported by a status holder are forwarded to OnSanfangOrderChangeListener.
 */
package com.talmetro.communitybiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.ProductInfo;
import com.biz.httputils.mode.RefundInfo;
import com.talmetro.communitybiz.MyApplication;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.ShopMapActivity;
import com.talmetro.communitybiz.activity.ShopMapActivityGMS;
import com.talmetro.communitybiz.activity.ThreeOrderDetailActivity;
import com.talmetro.communitybiz.model.Api;
import com.talmetro.communitybiz.utils.JudgeOrderStatus;
import com.talmetro.communitybiz.utils.NumberFormatUtils;
import com.talmetro.communitybiz.utils.SanfangOrderStatusHolder;
import com.talmetro.communitybiz.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderBackAdapter extends BaseAdapter {
    /**
     * getItemViewType returns only these two values. They must stay within 0 to
     * getViewTypeCount()-1, because the list view uses them to choose a recycle pool.
     */
    private static final int ITEM_VIEW_TYPE_WAIMAI = 0;
    private static final int ITEM_VIEW_TYPE_SANFANG = 1;
    private Context context;
    /**
     * The click handlers of the waimai buttons call this listener directly. It has to be set
     * before a tap on an actionable button.
     */
    OnChangeListener changeListener;
    private OnSanfangOrderChangeListener sanfangOrderChangeListener;

    /**
     * Passed with each waimai item to JudgeOrderStatus.results. It stays -1 only until the
     * constructor sets it.
     */
    private int type = -1;
    /**
     * setDatas replaces this reference with the caller's list, so a later appendDatas adds into
     * that same list.
     */
    protected List<Item> datas = new ArrayList<>();
    /**
     * Expand state of the product list per order_id on sanfang rows. A missing entry or true means
     * collapsed; false means expanded.
     */
    HashMap<String, Boolean> selected = new HashMap<>();
    /**
     * One status holder per order_id, created on the first bind and reused afterwards. No entry is
     * removed anywhere in this class.
     */
    private HashMap<String, SanfangOrderStatusHolder> sanfangOrderStatusHolders = new HashMap<>();

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact value "waimai" selects the waimai layout. A null from, or any other value
        // such as "meituan", gets the sanfang layout.
        return "waimai".equals(datas.get(position).from) ? ITEM_VIEW_TYPE_WAIMAI : ITEM_VIEW_TYPE_SANFANG;
    }

    /**
     * Returns the cached holder for item.order_id, creating and registering one on first use. It
     * always refreshes the holder with the current item, so the status and operations read later
     * reflect this bind. Items that share an order_id share one holder.
     */
    private SanfangOrderStatusHolder getSanfangOrderStatusHolder(Item item) {
        SanfangOrderStatusHolder statusHolder = sanfangOrderStatusHolders.get(item.order_id);
        if (statusHolder == null) {
            statusHolder = new SanfangOrderStatusHolder(context);
            // Wired only once per holder, when it is created. Every later success of that order's
            // operations reaches notifySanfangOrderOprationSuccess.
            statusHolder.setOnOperationSuccessListener(this::notifySanfangOrderOprationSuccess);
            sanfangOrderStatusHolders.put(item.order_id, statusHolder);
        }
        statusHolder.updateData(item);
        return statusHolder;
    }

    private void notifySanfangOrderOprationSuccess() {
        if (sanfangOrderChangeListener != null) {
            sanfangOrderChangeListener.onSanfangOrderChange();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values that getItemViewType returns.
        return 2;
    }

    @Override
    public int getCount() {
        // datas is null only after setDatas(null); the list is then shown empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Item. Code that needs the data reads
        // getDatas().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private LayoutInflater mInflater;

    /**
     * The inflater comes from the same context that later starts activities and resolves strings.
     */
    public OrderBackAdapter(Context context, int type) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    /**
     * Stores the list itself, not a copy. Neither this method nor appendDatas calls
     * notifyDataSetChanged, so the caller refreshes the list view.
     */
    public void setDatas(List<Item> datas) {
        this.datas = datas;
    }

    /**
     * An empty page shows a no-more-data toast and leaves the list unchanged. A null argument
     * throws at size().
     */
    public void appendDatas(List<Item> datas) {
        if (datas.size() == 0) {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            this.datas.addAll(datas);
        }
    }

    public List<Item> getDatas() {
        return datas;
    }

    /**
     * Sanfang rows are filled by bindSanfangOrderData and returned early. Only waimai rows reach
     * the code below the type branch, so holder is non-null there.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final Item item = datas.get(position);
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_VIEW_TYPE_WAIMAI) {
            if (convertView == null) {
                // The waimai layout is inflated without a parent, so the root's XML layout params
                // are not applied. The sanfang branch passes parent with attachToRoot false.
                convertView = mInflater.inflate(R.layout.adapter_back_order, null);
                holder = new ViewHolder(convertView);
                // The holder is stored as the view's tag so that a recycled view of the same type
                // skips the id lookups. The split by view type keeps the tag cast below matching.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else if (itemViewType == ITEM_VIEW_TYPE_SANFANG) {
            ViewHolderSecond sanfangHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_third_order_layout, parent, false);
                sanfangHolder = new ViewHolderSecond(convertView);
                convertView.setTag(sanfangHolder);
            } else {
                sanfangHolder = (ViewHolderSecond) convertView.getTag();
            }
            bindSanfangOrderData(item, sanfangHolder);
            return convertView;
        }
        // "0" hides the new-user label and any other non-empty value shows it. A null or empty
        // is_new leaves whatever visibility the recycled row had.
        if (!TextUtils.isEmpty(item.is_new)) {
            if (item.is_new.equals("0")) {
                holder.ivLabelNewUser.setVisibility(View.GONE);
            } else {
                holder.ivLabelNewUser.setVisibility(View.VISIBLE);
            }
        }
        holder.tvOrderStatusLabel.setText(item.order_status_label);
        holder.tvContact.setText(item.contact);
        // With a house value the address is addr followed directly by house, with no separator;
        // with an empty addr the house is shown alone.
        if (TextUtils.isEmpty(item.house)) {
            holder.tvAddr.setText(item.addr);
        } else {
            if (!TextUtils.isEmpty(item.addr)) {
                holder.tvAddr.setText(item.addr + item.house);
            } else {
                holder.tvAddr.setText(item.house);
            }
        }
        holder.tvDistance.setText(item.juli);
        holder.tvSendTime.setText(item.pei_time_label);
        holder.tvIncome.setText(NumberFormatUtils.getInstance().format(item.amount));  //订单金额
        holder.tvOrderNum.setText(item.order_id);  //订单号
        // day_num is shown after a '#', so a value of 12 reads "#12".
        holder.tvDayNum.setText("#" + item.day_num);  //订单日号
        // The order time is formatted as year-month-day hour:minute. The refund time below uses a
        // shorter month/day form.
        String time = Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm");
        holder.tvOrderTime.setText(time);
        // tvReceive starts each bind with a blue background and white text. The status cases below
        // change only its background, never its text color.
        holder.tvReceive.setBackgroundResource(R.drawable.bg_common_blu);
        holder.tvReceive.setTextColor(ContextCompat.getColor(context, R.color.white));

        //拨打电话
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials item.mobile after the confirmation text held in the string resource.
                Utils.dialPhone(context, context.getString(R.string.你确定要拨打客户电话吗), item.mobile);
            }
        });
        //跳转地图定位
        holder.ivAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // MyApplication.MAP selects the map screen. Both branches pass the item's lat and
                // lng under the same extra keys.
                if (MyApplication.MAP.equals(Api.GAODE)) {
                    intent.setClass(context, ShopMapActivity.class);
                    intent.putExtra("lat", item.lat);
                    intent.putExtra("lng", item.lng);
                } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
                    intent.setClass(context, ShopMapActivityGMS.class);
                    intent.putExtra("lat", item.lat);
                    intent.putExtra("lng", item.lng);
                }
                context.startActivity(intent);
            }
        });

        //备注
        if (TextUtils.isEmpty(item.intro)) {
            // With an empty or null intro, the note shows the 无 string resource.
            holder.tvNote.setText(R.string.无);
        } else {
            holder.tvNote.setText(item.intro);
        }

        RefundInfo refundInfo = item.refund_info;
        // Refund time and reason are written when refund_info is present, and cleared otherwise.
        if (refundInfo != null) {
            holder.tvBackReason.setText(refundInfo.reflect);
            String rTime = Utils.convertDate(refundInfo.dateline, "MM/dd HH:mm");
            holder.tvBackTime.setText(rTime);
        } else {
            holder.tvBackReason.setText("");
            holder.tvBackTime.setText("");
        }
        // pei_type "3" switches the row to pickup mode. It overwrites the address label and the
        // addr text set earlier, and hides the distance row. pei_type must be non-null here
        // because equals is called on it.
        if (item.pei_type.equals("3")) {  //到店自提
            holder.tvAddress.setText("自提地址:");
            holder.tvAddr.setText("店内自提");
            holder.llDistance.setVisibility(View.GONE);
        } else {
            holder.tvAddress.setText("收货地址:");
            holder.llDistance.setVisibility(View.VISIBLE);
        }
        //订单状态
        int orderStatus = JudgeOrderStatus.results(type, item);
        holder.tvReceive.setBackgroundResource(R.drawable.bg_common_blu);
        // Both buttons start blue and without a listener here. Cases for finished states then
        // switch one or both to gray; actionable ones set their listeners.
        holder.tvCancel.setBackgroundResource(R.drawable.bg_common_blu);
        holder.tvCancel.setOnClickListener(null);
        holder.tvReceive.setOnClickListener(null);

        // JudgeOrderStatus.results(type, item) picks the case. Each listener sends its action
        // string and the position captured at bind time. A code without a case, 109 for example,
        // keeps the recycled row's button texts and visibility, with only the resets above
        // applied.
        switch (orderStatus) {
            // The refund request can be refused ("refuse") or accepted ("back"). Both buttons are
            // blue and actionable.
            case 101:
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvCancel.setText(context.getString(R.string.拒绝));
                holder.tvReceive.setText(context.getString(R.string.退款));
                holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("refuse", position);
                    }
                });
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("back", position);
                    }
                });
                break;
            // Cases 102 to 104 are end states: only a gray receive button with a label, and no
            // listener.
            case 102:
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText(context.getString(R.string.已拒绝));
                break;
            case 103:
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText(context.getString(R.string.已退款));
                break;
            case 104:
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText(context.getString(R.string.已取消));
                break;
            // A new order: cancel sends "cancel" and receive sends "receive".
            case 105://待接单
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvCancel.setText(context.getString(R.string.弃单));
                holder.tvReceive.setText(context.getString(R.string.接单));

                holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("cancel", position);
                    }
                });
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("receive", position);
                    }
                });
                break;
            case 106://已回复评价
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvCancel.setBackgroundResource(R.drawable.bg_gray);
                holder.tvCancel.setText(context.getString(R.string.已完成));
                holder.tvReceive.setText(context.getString(R.string.已回复));
                break;
            case 108://待评价
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvCancel.setBackgroundResource(R.drawable.bg_gray);
                holder.tvCancel.setText(context.getString(R.string.已完成));
                holder.tvReceive.setText(context.getString(R.string.待评价));
                break;
            // The cancel button is gray and shows the completed text. Receive stays blue and is
            // the only button with a listener, sending "eva_reply".
            case 107://已评价  需要回复评论
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvCancel.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvCancel.setText(context.getString(R.string.已完成));
                holder.tvReceive.setText(context.getString(R.string.回复评价));
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("eva_reply", position);
                    }
                });
                break;
            // Cases 110 and 113 show the same start-delivery label but send different actions:
            // "shop_send" here and "shop_qiang" in case 113.
            case 110://等待商家发货
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.开始配送));
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("shop_send", position);
                    }
                });
                break;
            case 111://等待商家点击已送达
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.完成配送));
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("complete", position);
                    }
                });
                break;
            case 112://商家已经点击送达
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText(context.getString(R.string.已配送));
                break;
            // Shares the label of case 110, but the listener sends "shop_qiang".
            case 113:
                //商家自取单,商家等待配送
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.开始配送));
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("shop_qiang", position);
                    }
                });
                break;
            case 114:
                //商家自取单,等待商家核销
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.验证核销));
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeListener.change("verifi", position);
                    }
                });
                break;
            case 115:
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText(context.getString(R.string.配送中));
                break;
            // Both buttons are hidden, so no action is available for this status.
            case 116:
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.GONE);
                break;
        }

        // Only "1" counts as online payment. Any other value, null included, shows cash on
        // delivery and sets tvUserStatus. In the online branch tvUserStatus keeps the text from
        // the recycled row.
        if ("1".equals(item.online_pay)) {
            holder.tvPayType.setText(R.string.在线支付);
        } else {
            holder.tvPayType.setText(R.string.货到付款);
            holder.tvUserStatus.setText("用户需支付");
        }
        //配送且货到付款时显示代收标识
        if ("1".equals(item.pei_type) && "0".equals(item.online_pay)) {
            // Reached only when pei_type is "1" and online_pay is exactly "0". A null online_pay
            // shows cash on delivery above but no badge here.
            holder.ivDaiShou.setVisibility(View.VISIBLE);
        } else {
            holder.ivDaiShou.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The order's status holder is fetched and refreshed first, because the refund header, the
     * price block and the operation buttons below all read its current status and operations.
     */
    private void bindSanfangOrderData(Item item, ViewHolderSecond sanfangHolder) {
        SanfangOrderStatusHolder sanfangOrderStatusHolder = getSanfangOrderStatusHolder(item);

        //点击进入订单详情
        sanfangHolder.itemView.setOnClickListener(v -> context.startActivity(ThreeOrderDetailActivity.buildIntent(item.order_id, context)));

        //退款时间的显示
        setTuiKuanHeaderDisplayStatus(sanfangOrderStatusHolder, item, sanfangHolder);

        //订单流水号相关信息
        sanfangHolder.tvOrderDayNum.setText("#" + item.day_num);
        // Sets the source tag text and background from item.from.
        setOrderTypeTag(sanfangHolder.tvOrderTypeTag, item.from);
        sanfangHolder.tvName.setText(item.contact);
        sanfangHolder.tvOrderStatusLabel.setText(item.order_status_label);

        //收货地址相关信息的设置
        sanfangHolder.tvReceiveAddress.setText(item.addr + (TextUtils.isEmpty(item.house) ? "" : (item.house)));
        sanfangHolder.tvDistance.setText(item.juli);
        // When juli is made only of digits, the empty string included, the distance is made
        // INVISIBLE and keeps its space. A value such as "1.2km" contains other characters and
        // stays visible.
        sanfangHolder.tvDistance.setVisibility(TextUtils.isDigitsOnly(item.juli) ? View.INVISIBLE : View.VISIBLE);
        sanfangHolder.ivLocation.setOnClickListener(v -> context.startActivity(getLookPathIntent(item)));
        sanfangHolder.tvDeliveryTiem.setText(item.pei_time_label);
        // Only "1" shows the online-payment text; any other value clears the label.
        sanfangHolder.tvPayType.setText("1".equals(item.online_pay) ? "在线支付" : "");

        //先清空之前的数据再添加
        sanfangHolder.llProductContainer.removeAllViews();
        //商品信息的设置
        setOrderProductInfo(item, sanfangHolder);

        //设置价格信息显示隐藏状态
        setPriceInfoDisplayStatus(item, sanfangHolder, sanfangOrderStatusHolder);

        //实付金额的设置
        sanfangHolder.tvTruePay.setText(getFormatPrice(item.amount));
        sanfangHolder.tvOrderNum.setText(item.order_id); //订单号
        sanfangHolder.tvPlaceOrderTime.setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm")); //下单时间
        sanfangHolder.tvMark.setText(TextUtils.isEmpty(item.intro) ? context.getString(R.string.无) : item.intro); //备注

        //拨打电话
        sanfangHolder.ivCallPhone.setOnClickListener(TextUtils.isEmpty(item.mobile) ? (v -> {
        }) :
                v -> Utils.dialPhone(context, context.getString(R.string.你确定要拨打客户电话吗), item.mobile));
        //订单按钮的设置
        buildSanfangOrderOptions(sanfangHolder, sanfangOrderStatusHolder.getOperations());
    }

    /**
     * 跳转到查看地图路径页面的intent
     *
     * @param item
     * @return
     */
    @NonNull
    private Intent getLookPathIntent(Item item) {
        // When MAP matches neither GAODE nor GOOGLE, the returned intent carries no target class
        // and no extras.
        Intent intent = new Intent();
        if (MyApplication.MAP.equals(Api.GAODE)) {
            intent.setClass(context, ShopMapActivity.class);
            intent.putExtra("lat", item.lat);
            intent.putExtra("lng", item.lng);
        } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
            intent.setClass(context, ShopMapActivityGMS.class);
            intent.putExtra("lat", item.lat);
            intent.putExtra("lng", item.lng);
        }
        return intent;
    }

    /**
     * A cancelled, waiting or not yet delivered order hides the price block. Otherwise the freight
     * and tip are shown through getFormatPrice.
     */
    private void setPriceInfoDisplayStatus(Item item, ViewHolderSecond sanfangHolder, SanfangOrderStatusHolder sanfangOrderStatusHolder) {
        //这里简单的根据订单状态隐藏显示
        int currentStatus = sanfangOrderStatusHolder.getCurrentStatus();
        // Rows in these three states hide the whole price block. Freight and tip are written only
        // when the block is visible.
        if (currentStatus == SanfangOrderStatusHolder.STATUS_ORDER_CANCLE ||
                currentStatus == SanfangOrderStatusHolder.STATUS_ORDER_WAITING_RECEIVE
                || currentStatus == SanfangOrderStatusHolder.STATUS_ORDER_RECEIVED_NOT_DELIVERY) {
            sanfangHolder.llPriceInfo.setVisibility(View.GONE);
        } else {
            sanfangHolder.llPriceInfo.setVisibility(View.VISIBLE);
            //配送费的设置
            sanfangHolder.tvDelivery_amount.setText(getFormatPrice(item.freight));

            //小费金额的设置
            sanfangHolder.tvTipAmount.setText(getFormatPrice(item.tip));
        }
    }

    /**
     * An order whose customer applied for a refund shows the refund header. If refund_info is
     * missing, both refund texts are set to empty.
     */
    private void setTuiKuanHeaderDisplayStatus(SanfangOrderStatusHolder sanfangOrderStatusHolder, Item item, ViewHolderSecond sanfangHolder) {
        int currentStatus = sanfangOrderStatusHolder.getCurrentStatus();
        if (currentStatus == SanfangOrderStatusHolder.STATUS_USER_APPLY_REFUND ||
                currentStatus == SanfangOrderStatusHolder.STATUS_STAFF_START_DELIVERY_CUSTOMER_APPLY_REFUND ||
                currentStatus == SanfangOrderStatusHolder.STATUS_DELIVERY_COMPLETE_CUSTOMER_APPLY_REFUND) {
            sanfangHolder.rlOrderHeaderTuikuan.setVisibility(View.VISIBLE);
            String time = item.refund_info == null ? "" : Utils.convertDate(item.refund_info.dateline, "MM/dd HH:mm");
            sanfangHolder.tvRefundTime.setText(time);
            sanfangHolder.tvRefundText.setText(item.refund_info == null ? "" : item.refund_info.reflect);
        } else {
            sanfangHolder.rlOrderHeaderTuikuan.setVisibility(View.GONE);
        }
    }

    /**
     * 构建第三方订单的操作按钮列表
     *
     * @param sanfangHolder
     * @param orderOperations
     */
    private void buildSanfangOrderOptions(ViewHolderSecond sanfangHolder, ArrayList<SanfangOrderStatusHolder.OrderOperation> orderOperations) {
        // An empty operation list hides the frame without clearing it. The old buttons stay
        // inside, hidden, until the next non-empty bind removes them.
        if (orderOperations.size() == 0) {
            sanfangHolder.flOperation.setVisibility(View.GONE);
        } else {
            sanfangHolder.flOperation.setVisibility(View.VISIBLE);
            // The container of a recycled row still holds the previous order's buttons, so it is
            // emptied before adding new ones.
            sanfangHolder.llOperationContainer.removeAllViews();
            for (int i = 0; i < orderOperations.size(); i++) {
                SanfangOrderStatusHolder.OrderOperation orderOperation = orderOperations.get(i);
                // Inflated with the container as parent but not attached. This makes
                // getLayoutParams below return LinearLayout.LayoutParams built from the XML, which
                // the cast relies on.
                TextView textView = (TextView) mInflater.inflate(R.layout.order_btn_layout, sanfangHolder.llOperationContainer, false);
                textView.setText(orderOperation.operationTextRes);
                textView.setTextColor(orderOperation.textColor);
                textView.setBackgroundResource(orderOperation.backgroundRes);
                textView.setOnClickListener(orderOperation.listener);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // Every button after the first gets a 16dp left gap. At a density of 2.0 that is
                // 32 px, and the first button keeps its XML margin.
                if (i > 0) {
                    params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
                }
                sanfangHolder.llOperationContainer.addView(textView);
                textView.setLayoutParams(params);
            }
        }
    }

    /**
     * 获取格式化之后的价格，首个字符显示为12sp大小
     *
     * @param price
     * @return
     */
    private SpannableString getFormatPrice(String price) {
        // The price string is formatted by NumberFormatUtils before its first character is
        // resized.
        String format = NumberFormatUtils.getInstance().format(price);
        SpannableString spannableString = new SpannableString(format);
        // AbsoluteSizeSpan(int) takes pixels, so 12sp is converted first. At a scaledDensity of
        // 2.0 the first character is drawn at 24 px.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        // The span covers index 0 to 1, so the formatted string must have at least one character.
        // An empty result makes setSpan throw.
        spannableString.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    //商品信息的设置
    private void setOrderProductInfo(Item item, ViewHolderSecond sanfangHolder) {
        // A null or empty product list hides the whole product section. Otherwise one line is
        // added per product, with its name and "x" plus its quantity, for example "x3".
        final List<ProductInfo> products = item.products;
        if (products != null && products.size() != 0) {
            sanfangHolder.llOrderProductInfo.setVisibility(View.VISIBLE);
            //清空item中的所有子View
            sanfangHolder.llProductContainer.removeAllViews();
            for (int i = 0; i < products.size(); i++) {
                ProductInfo productInfo = products.get(i);
                // Inflated with the container as parent so the XML layout params apply, then added
                // explicitly below.
                View inflate = mInflater.inflate(R.layout.item_product_layout, sanfangHolder.llProductContainer, false);
                TextView tvProductName = (TextView) inflate.findViewById(R.id.tv_product_name);
                tvProductName.setText(productInfo.product_name);

                TextView tvProductNum = (TextView) inflate.findViewById(R.id.tv_product_num);
                tvProductNum.setText("x" + productInfo.product_number);
                sanfangHolder.llProductContainer.addView(inflate);
            }
            // A null value means the order was never toggled and counts as collapsed, so a newly
            // shown order starts collapsed.
            Boolean notExpand = selected.get(item.order_id);
            setProductInfoDisplayStatus(notExpand, sanfangHolder);
            // The click re-reads the map instead of using the value captured at bind, so repeated
            // taps alternate. null and true both become false (expanded), and false becomes true
            // (collapsed).
            sanfangHolder.llExpandBtn.setOnClickListener(v -> {
                Boolean notExpandInClick = selected.get(item.order_id);
                if (notExpandInClick == null || notExpandInClick) {
                    selected.put(item.order_id, false);
                } else {
                    selected.put(item.order_id, true);
                }
                setProductInfoDisplayStatus(selected.get(item.order_id), sanfangHolder);

            });
        } else {
            sanfangHolder.llOrderProductInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 设置商品订单的显示与隐藏的标题
     *
     * @param notExpand     点击之后的状态
     * @param sanfangHolder
     */
    private void setProductInfoDisplayStatus(Boolean notExpand, ViewHolderSecond sanfangHolder) {
        // null is treated as collapsed, matching the toggle in setOrderProductInfo.
        if (notExpand == null || notExpand) {
            sanfangHolder.llProductContainer.setVisibility(View.GONE);
            sanfangHolder.tvExpandOrClose.setText(R.string.展开);
            sanfangHolder.ivExpandOrClose.setImageResource(R.mipmap.icon_zhankai);
        } else {
            sanfangHolder.llProductContainer.setVisibility(View.VISIBLE);
            sanfangHolder.tvExpandOrClose.setText(R.string.收起);
            sanfangHolder.ivExpandOrClose.setImageResource(R.mipmap.icon_shouqi);
        }
    }

    //设置订单标志
    private void setOrderTypeTag(TextView tvOrderTypeTag, String from) {
        // A null or empty from leaves the recycled row's tag text and background unchanged. Any
        // value other than "meituan" or "ele" gets the same string and background as "own".
        if (!TextUtils.isEmpty(from)) {
            int name;
            int backgroundRes;
            switch (from) {
                case "meituan":
                    name = R.string.美团;
                    backgroundRes = R.drawable.bg_tv_order_type_ffac29;
                    break;
                case "ele":
                    name = R.string.饿了么;
                    backgroundRes = R.drawable.bg_tv_order_type_0188d1;
                    break;
                case "own":
                    name = R.string.自发单;
                    backgroundRes = R.drawable.bg_tv_order_type_28bfc9;
                    break;
                default:
                    name = R.string.自发单;
                    backgroundRes = R.drawable.bg_tv_order_type_28bfc9;
                    break;
            }
            tvOrderTypeTag.setText(name);
            tvOrderTypeTag.setBackgroundResource(backgroundRes);
        }
    }

    /**
     * action is one of the strings sent from getView: refuse, back, cancel, receive, eva_reply,
     * shop_send, complete, shop_qiang or verifi. position is the adapter index at bind time.
     */
    public interface OnChangeListener {
        void change(String action, int position);
    }

    /**
     * Views of one sanfang row, filled by ButterKnife from adapter_third_order_layout.
     */
    static class ViewHolderSecond {
        /**
         * Kept so that a tap on the whole row opens the order detail screen.
         */
        private View itemView;
        @BindView(R.id.tv_refund_time)
        TextView tvRefundTime;
        @BindView(R.id.tv_refund_text)
        TextView tvRefundText;
        @BindView(R.id.rl_order_header_tuikuan)
        RelativeLayout rlOrderHeaderTuikuan;
        @BindView(R.id.tv_order_day_num)
        TextView tvOrderDayNum;
        @BindView(R.id.tv_order_type_tag)
        TextView tvOrderTypeTag;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_order_status_label)
        TextView tvOrderStatusLabel;
        @BindView(R.id.tv_receive_address)
        TextView tvReceiveAddress;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_delivery_time)
        TextView tvDeliveryTiem;
        @BindView(R.id.ll_order_title)
        LinearLayout llOrderTitle;
        @BindView(R.id.rl_order_address_info)
        RelativeLayout rlOrderAddressInfo;
        @BindView(R.id.ll_expand_btn)
        LinearLayout llExpandBtn;
        @BindView(R.id.tv_expand_or_close)
        TextView tvExpandOrClose;
        @BindView(R.id.iv_expand_or_close)
        ImageView ivExpandOrClose;
        @BindView(R.id.ll_product_container)
        LinearLayout llProductContainer;
        @BindView(R.id.ll_order_product_info)
        LinearLayout llOrderProductInfo;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_place_order_time)
        TextView tvPlaceOrderTime;
        @BindView(R.id.tv_mark)
        TextView tvMark;
        @BindView(R.id.iv_call_phone)
        ImageView ivCallPhone;
        @BindView(R.id.fl_operation)
        FrameLayout flOperation;
        @BindView(R.id.ll_true_pay)
        LinearLayout llTruePay;
        @BindView(R.id.tv_true_pay)
        TextView tvTruePay;
        @BindView(R.id.ll_operation_container)
        LinearLayout llOperationContainer;
        @BindView(R.id.iv_location)
        ImageView ivLocation;
        @BindView(R.id.tv_delivery_amount)
        TextView tvDelivery_amount;
        @BindView(R.id.tv_tip_amount)
        TextView tvTipAmount;
        @BindView(R.id.ll_price_info)
        LinearLayout llPriceInfo;
        @BindView(R.id.rl_order_info)
        RelativeLayout rlOrderInfo;

        ViewHolderSecond(View itemView) {
            this.itemView = itemView;
            // Fills every @BindView field from itemView. It throws if the layout lacks a required
            // id or a view has the wrong type.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of one waimai row, bound from adapter_back_order. The annotated ids must match the
     * layout.
     */
    static class ViewHolder {
        @BindView(R.id.iv_label_newuser)
        ImageView ivLabelNewUser;
        @BindView(R.id.tv_contact)
        TextView tvContact;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_send_time)
        TextView tvSendTime;
        @BindView(R.id.ll_product)
        LinearLayout llProduct;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_receive)
        TextView tvReceive;
        @BindView(R.id.tv_income)
        TextView tvIncome;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_note)
        TextView tvNote;
        @BindView(R.id.tv_package_price)
        TextView tvPackagePrice;
        @BindView(R.id.ll_package_price)
        LinearLayout llPackagePrice;
        @BindView(R.id.tv_send_amount)
        TextView tvSendAmount;
        @BindView(R.id.ll_send_amount)
        LinearLayout llSendAmount;
        @BindView(R.id.tv_first_discount)
        TextView tvFirstDiscount;
        @BindView(R.id.ll_first_discount)
        LinearLayout llFirstDiscount;
        @BindView(R.id.tv_red_packet_discount)
        TextView tvRedPacketDiscount;
        @BindView(R.id.ll_red_packet_discount)
        LinearLayout llRedPacketDiscount;
        @BindView(R.id.tv_abstract_discount)
        TextView tvAbstractDiscount;
        @BindView(R.id.ll_abstract_discount)
        LinearLayout llAbstractDiscount;
        @BindView(R.id.iv_call)
        ImageView ivCall;
        @BindView(R.id.iv_address)
        ImageView ivAddress;
        @BindView(R.id.ll_extend)
        LinearLayout llExtend;
        @BindView(R.id.ll_product_info)
        LinearLayout llProductInfo;
        @BindView(R.id.iv_extend)
        ImageView iv_extend;
        @BindView(R.id.tv_extend_status)
        TextView tvExtendStatus;
        @BindView(R.id.tv_back_time)
        TextView tvBackTime;
        @BindView(R.id.tv_back_reason)
        TextView tvBackReason;
        @BindView(R.id.tv_order_status_label)
        TextView tvOrderStatusLabel;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_userStatus)  //用户需支付
                TextView tvUserStatus;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.ll_distance)
        LinearLayout llDistance;
        @BindView(R.id.tv_day_num)
        TextView tvDayNum;
        @BindView(R.id.iv_huodao)
        ImageView ivDaiShou;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view and throws on a missing id or a
            // mismatched view type.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional. While it is unset, successes reported by the status holders are dropped.
     */
    public void setOnSanfangOrderChangeListener(OnSanfangOrderChangeListener sanfangOrderChangeListener) {
        this.sanfangOrderChangeListener = sanfangOrderChangeListener;
    }

    /**
     * The callback carries no order id or position, so the receiver learns only that some sanfang
     * order changed.
     */
    public interface OnSanfangOrderChangeListener {
        void onSanfangOrderChange();
    }
}
