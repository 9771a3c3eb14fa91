/*
 * Renders a list of orders through a BaseAdapter with two row layouts, chosen for each Item by its
 * from field. Rows whose from is "waimai" are filled directly in getView. Each fee, discount and
 * address field is shown or hidden on its own, and a status code from JudgeOrderStatus decides the
 * two action buttons, whose clicks reach OnChangeListener as an action string plus the row
 * position. Every other row goes through bindSanfangOrderData, which keeps one
 * SanfangOrderStatusHolder per order id to supply status and operation buttons, and forwards that
 * holder's success callback to OnSanfangOrderChangeListener. Both row kinds read the shared
 * selected map of per-order collapse flags.
 */
package com.talmetro.communitybiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.talmetro.communitybiz.MyApplication;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.activity.ReplyReminderActivity;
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

public class OrderAdapter extends BaseAdapter {
    /**
     * The values returned by getItemViewType must stay 0 and 1, because getViewTypeCount reports 2
     * and the list expects type ids below that count.
     */
    private static final int ITEM_VIEW_TYPE_WAIMAI = 0;
    private static final int ITEM_VIEW_TYPE_SANFANG = 1;


    /**
     * Backing list for every row. setDatas replaces it with the caller's own list object, so later
     * edits the caller makes to that list are seen here too.
     */
    protected List<Item> datas = new ArrayList<>();
    //记录商品列表是否收起 【order_id，true/false】
    HashMap<String, Boolean> selected = new HashMap<>();
    /**
     * The list type passed to the constructor. 6 switches the status calculation to
     * JudgeOrderStatus.result and turns on the reminder-button handling near the end of getView.
     */
    private int type = -1;
    private Context context;
    /**
     * Status code of the delivery row being bound. It is overwritten on every such bind and read
     * only by the switch that follows, so it carries nothing between rows.
     */
    private int orderStatus;

    private LayoutInflater mInflater;
    /**
     * Shared formatter for every delivery-row amount. The third-party price helper fetches the
     * same instance through NumberFormatUtils.getInstance.
     */
    private final NumberFormatUtils nf;
    /**
     * Receives every delivery-row action. The click handlers call it without a null check, so it
     * must be set before any action button can be tapped.
     */
    OnChangeListener changeListener;
    /**
     * May stay null. notifySanfangOrderOprationSuccess checks it before forwarding.
     */
    private OnSanfangOrderChangeListener sanfangOrderChangeListener;

    /**
     * key: order_id
     * value: SanfangOrderStatusHolder
     */
    private HashMap<String, SanfangOrderStatusHolder> sanfangOrderStatusHolders = new HashMap<>();

    /**
     * @param context
     * @param type    订单列表类型，6 为催单列表
     */
    public OrderAdapter(Context context, int type) {
        // Keeps the context for inflating rows, starting activities and reading resources.
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.type = type;
        nf = NumberFormatUtils.getInstance();
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getCount() {
        // A null datas counts as zero rows instead of throwing.
        return this.datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Item. A row's Item is reached through
        // getDatas().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the position, so ids shift whenever rows are inserted or removed above
        // a row.
        return position;
    }

    public void appendDatas(List<Item> datas) {
        // An empty page shows a toast and leaves the list unchanged; a non-empty page is appended.
        // Neither branch calls notifyDataSetChanged, so the caller has to refresh the list.
        if (datas.size() == 0) {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else
            this.datas.addAll(datas);
    }

    public List<Item> getDatas() {
        return datas;
    }

    public void setDatas(List<Item> datas) {
        // Every incoming order is marked true, meaning collapsed, in selected. Entries for orders
        // from earlier lists stay in the map, and an order that reappears is collapsed again.
        this.datas = datas;
        for (int i = 0; i < datas.size(); i++) {
            selected.put(datas.get(i).order_id, true);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The comparison calls equals on the literal, so a null from falls into the third-party
        // type instead of throwing.
        return "waimai".equals(datas.get(position).from) ? ITEM_VIEW_TYPE_WAIMAI : ITEM_VIEW_TYPE_SANFANG;
    }

    @Override
    public int getViewTypeCount() {
        // With two types declared, the list hands getView only convertViews of the same type,
        // which keeps the tag casts below valid.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // holder is assigned only in the delivery branch. The third-party branch returns before
        // holder is ever read.
        ViewHolder holder = null;
        ViewHolderSecond sanfangHolder;
        int itemViewType = getItemViewType(position);
        final Item item = datas.get(position);
        //外卖订单
        if (itemViewType == ITEM_VIEW_TYPE_WAIMAI) {
            if (convertView == null) {
                // Delivery rows inflate with a null parent, so the root layout params from the XML
                // are dropped. Third-party rows pass parent with attachToRoot false, which keeps
                // them.
                convertView = mInflater.inflate(R.layout.adapter_order, null);
                holder = new ViewHolder(convertView);
                // Storing the holder as the tag lets recycled rows skip the id lookups and reuse
                // the bound fields.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else if (itemViewType == ITEM_VIEW_TYPE_SANFANG) {//三方平台订单
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_third_order_layout, parent, false);
                sanfangHolder = new ViewHolderSecond(convertView);
                convertView.setTag(sanfangHolder);
            } else {
                sanfangHolder = (ViewHolderSecond) convertView.getTag();
            }
            // All third-party binding happens in bindSanfangOrderData, and the return skips the
            // delivery code below.
            bindSanfangOrderData(item, sanfangHolder);
            return convertView;
        }


        holder.tvContact.setText(item.contact);
        // Only a non-empty is_new changes the badge: "0" hides it and any other value shows it. An
        // empty is_new leaves whatever visibility the recycled view had.
        if (!TextUtils.isEmpty(item.is_new)) {
            if (item.is_new.equals("0")) {
                holder.ivLabelNewUser.setVisibility(View.GONE);
            } else {
                holder.ivLabelNewUser.setVisibility(View.VISIBLE);
            }
        }

        holder.tvOrderStatusLabel.setText(item.order_status_label);
        holder.tvSendTime.setText(item.pei_time_label);

        // In delivery rows true means collapsed: the products are hidden, the arrow is selected
        // and the label offers 展开. A missing entry shows the products expanded.
        if (selected.get(item.order_id) != null && selected.get(item.order_id)) {
            holder.llProductInfo.setVisibility(View.GONE);
            holder.iv_extend.setSelected(true);
            holder.tvExtendStatus.setText(R.string.展开);
        } else {
            holder.llProductInfo.setVisibility(View.VISIBLE);
            holder.iv_extend.setSelected(false);
            holder.tvExtendStatus.setText(R.string.收起);
        }
        // The listener is replaced on every bind and captures this row's item, so a recycled view
        // toggles the order it currently shows.
        holder.llExtend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing flag is inverted. A missing flag, which was displayed as expanded,
                // becomes true (collapsed). notifyDataSetChanged then rebinds every visible row,
                // not just this one.
                if (selected.get(item.order_id) != null) {
                    selected.put(item.order_id, !selected.get(item.order_id));
                } else {
                    selected.put(item.order_id, true);
                }
                notifyDataSetChanged();
            }
        });

        // A recycled row still holds the previous order's product rows, so the container is
        // emptied before one adapter_product row is added per ProductInfo.
        holder.llProduct.removeAllViews();
        //商品列表
        for (int i = 0; i < item.products.size(); i++) {
            ProductInfo productInfo = item.products.get(i);
            LinearLayout llProduct = (LinearLayout) mInflater.inflate(R.layout.adapter_product, null);
            TextView tvProductName = (TextView) llProduct.findViewById(R.id.tv_selected_classify);
            TextView tvProductNum = (TextView) llProduct.findViewById(R.id.tv_product_num);
            TextView tvProductPrice = (TextView) llProduct.findViewById(R.id.tv_product_price);
            tvProductName.setText(productInfo.product_name);
            // The count is shown with an x prefix, for example product_number 3 gives "x3".
            tvProductNum.setText("x" + productInfo.product_number);
            tvProductPrice.setText(nf.format(productInfo.product_price));
            holder.llProduct.addView(llProduct);
        }


        // The ivDaiShou badge shows only when pei_type is "1" and online_pay is "0". Comparing on
        // the literals keeps null fields on the hidden branch.
        if ("1".equals(item.pei_type) && "0".equals(item.online_pay)) {
            holder.ivDaiShou.setVisibility(View.VISIBLE);
        } else {
            holder.ivDaiShou.setVisibility(View.GONE);
        }
        //包装费
        if (!TextUtils.isEmpty(item.package_price) && Double.parseDouble(item.package_price) > 0) {
            // Reached only when package_price is non-empty and parses above zero, for example
            // "2.5". A value of "0" or "0.00" hides the row. A non-numeric string makes
            // Double.parseDouble throw NumberFormatException. The freight and discount rows below
            // follow the same rule.
            holder.llPackagePrice.setVisibility(View.VISIBLE);
            holder.tvPackagePrice.setText(nf.format(item.package_price));
        } else {
            holder.llPackagePrice.setVisibility(View.GONE);
        }

        //配送费
        if (!TextUtils.isEmpty(item.freight) && Double.parseDouble(item.freight) > 0) {
            holder.llSendAmount.setVisibility(View.VISIBLE);
            holder.tvSendAmount.setText(nf.format(item.freight));
        } else {
            holder.llSendAmount.setVisibility(View.GONE);
        }

        //新客立减，首单减免 first_youhui
        if (!TextUtils.isEmpty(item.first_youhui) && Double.parseDouble(item.first_youhui) > 0) {
            holder.llFirstDiscount.setVisibility(View.VISIBLE);
            // Discount rows prefix a minus sign to the formatted amount, so first_youhui "5" shows
            // as "-" followed by nf.format("5").
            holder.tvFirstDiscount.setText("-" + nf.format(item.first_youhui));
        } else {
            holder.llFirstDiscount.setVisibility(View.GONE);
        }

        //红包
        if (!TextUtils.isEmpty(item.hongbao) && Double.parseDouble(item.hongbao) > 0) {
            holder.llRedPacketDiscount.setVisibility(View.VISIBLE);
            holder.tvRedPacketDiscount.setText("-" + nf.format(item.hongbao));
        } else {
            holder.llRedPacketDiscount.setVisibility(View.GONE);
        }

        //满减优惠
        if (!TextUtils.isEmpty(item.order_youhui) && Double.parseDouble(item.order_youhui) > 0) {
            holder.llAbstractDiscount.setVisibility(View.VISIBLE);
            holder.tvAbstractDiscount.setText("-" + nf.format(item.order_youhui));
        } else {
            holder.llAbstractDiscount.setVisibility(View.GONE);
        }

        // coupon follows the same show-if-positive rule and minus prefix, and fills the
        // llYouhuiDiscount row.
        if (!TextUtils.isEmpty(item.coupon) && Double.parseDouble(item.coupon) > 0) {
            holder.llYouhuiDiscount.setVisibility(View.VISIBLE);
            holder.tvYouhuiDiscount.setText("-" + nf.format(item.coupon));
        } else {
            holder.llYouhuiDiscount.setVisibility(View.GONE);
        }


        // day_num is shown after a "#", so 12 appears as "#12". The order time uses the pattern
        // yyyy-MM-dd HH:mm.
        holder.tvIncome.setText(nf.format(item.amount));
        holder.tvDayNum.setText("#" + item.day_num);
        holder.tvOrderNum.setText(item.order_id);
        String date = Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm");
        holder.tvOrderTime.setText(date);
        // Some status cases below turn tvReceive gray. Resetting the blue background and white
        // text here keeps a recycled row from inheriting that look.
        holder.tvReceive.setBackgroundResource(R.drawable.bg_common_blu);
        holder.tvReceive.setTextColor(ContextCompat.getColor(context, R.color.white));


        holder.ivCall.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The click passes a confirmation prompt and the item's mobile to Utils.dialPhone.
                // The item is the one captured when this row was last bound.
                Utils.dialPhone(context, context.getString(R.string.你确定要拨打客户电话吗), item.mobile);
            }
        });

        holder.ivAddress.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The map screen is chosen by MyApplication.MAP: ShopMapActivity for Api.GAODE,
                // ShopMapActivityGMS for Api.GOOGLE, each given the order's lat and lng.
                // getLookPathIntent builds the same intent for third-party rows.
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
                context.startActivity(intent);
            }
        });

        // An empty intro shows the 无 resource instead of a blank note.
        if (TextUtils.isEmpty(item.intro)) {
            holder.tvNote.setText(R.string.无);
        } else {
            holder.tvNote.setText(item.intro);
        }

        //自提
        if (item.pei_type.equals("3")) {
            // pei_type "3" is the self-pickup branch. It shows fixed pickup texts and hides the
            // distance row. pei_type.equals is called on the field itself, so pei_type must be
            // non-null for delivery rows.
            holder.tvAddress.setText("自提地址:");
            holder.tvAddr.setText("店内自提");
            holder.llDistance.setVisibility(View.GONE);
        } else {
            holder.tvAddress.setText("收货地址:");
            // The house number is appended when addr is non-empty, and shown alone otherwise.
            if (TextUtils.isEmpty(item.house)) {
                holder.tvAddr.setText(item.addr);
            } else {
                if (!TextUtils.isEmpty(item.addr)) {
                    holder.tvAddr.setText(item.addr + item.house);
                } else {
                    holder.tvAddr.setText(item.house);
                }
            }
            holder.llDistance.setVisibility(View.VISIBLE);
            holder.tvDistance.setText(item.juli);
        }

        // Reminder lists derive the code from the order status, refund status, comment info and
        // pei_type. All other lists hand the whole item and the list type to
        // JudgeOrderStatus.results.
        if (type == 6) {
            orderStatus = JudgeOrderStatus.result(item.order_status, item.refund_status, item.comment_info, item.pei_type);
        } else {
            orderStatus = JudgeOrderStatus.results(type, item);
        }

//状态判断
        holder.tvReceive.setBackgroundResource(R.drawable.bg_common_blu);
        // Both click listeners are cleared and the status bar is made visible again before the
        // switch. Otherwise a recycled row could keep a previous order's handler, or stay hidden
        // after code 116.
        holder.tvCancel.setOnClickListener(null);
        holder.tvReceive.setOnClickListener(null);
        holder.ll_AllStatus.setVisibility(View.VISIBLE);
        // Codes with actions send one string to changeListener: 101 "refuse"/"back", 105
        // "cancel"/"receive", 107 "eva_reply", 110 "shop_send", 111 "complete", 113 "shop_qiang"
        // and 114 "verifi". The gray codes 102, 103, 104, 106, 108, 112 and 115 show a label with
        // no listener. A code matching no case leaves the button visibility as the recycled view
        // had it.
        switch (orderStatus) {
            case 101:
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvCancel.setText(context.getString(R.string.拒绝));
                holder.tvReceive.setText(context.getString(R.string.退款));
                holder.tvCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Handlers report the row position captured at bind time, not the order
                        // id. The receiver resolves it against the current datas.
                        changeListener.change("refuse", position);
                    }
                });
                holder.tvReceive.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        changeListener.change("back", position);
                    }
                });
                break;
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
            case 105:
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvCancel.setText(context.getString(R.string.弃单));
                holder.tvReceive.setText(context.getString(R.string.接单));
                holder.tvCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        changeListener.change("cancel", position);
                    }
                });
                holder.tvReceive.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        changeListener.change("receive", position);
                    }
                });
                break;
            case 106:
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvCancel.setText(context.getString(R.string.已完成));
                holder.tvReceive.setText(context.getString(R.string.已回复));
                break;
            case 107:
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvCancel.setText(context.getString(R.string.已完成));
                holder.tvReceive.setText(context.getString(R.string.回复评价));
                holder.tvReceive.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        changeListener.change("eva_reply", position);
                    }
                });
                break;
            case 108:
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvCancel.setText(context.getString(R.string.已完成));
                holder.tvReceive.setText(context.getString(R.string.待评价));
                break;
            case 110:
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.开始配送));
                holder.tvReceive.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        changeListener.change("shop_send", position);
                    }
                });
                break;
            case 111:
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.完成配送));
                holder.tvReceive.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        changeListener.change("complete", position);
                    }
                });
                break;
            case 112:
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText(context.getString(R.string.已配送));
                break;
            case 113:
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.开始配送));
                holder.tvReceive.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        changeListener.change("shop_qiang", position);
                    }
                });
                break;
            case 114:
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.验证核销));
                holder.tvReceive.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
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
            case 116:
                // Code 116 hides the whole status bar and both buttons, so the row shows no action
                // area.
                holder.ll_AllStatus.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.GONE);
                break;
        }
//催单列表，在状态按钮的基础上处理
        if (type == 6 &&
                holder.tvCancel.getVisibility() == View.GONE) {
            // In a reminder list, tvCancel is reused whenever the switch left it hidden. It is
            // made visible first, and the final else below hides it again.
            holder.tvCancel.setVisibility(View.VISIBLE);
            // Worked cases: cui_count "2" with reply_time "0" gives a blue "回复催单" button that
            // opens ReplyReminderActivity with the order_id. reply_time "5" instead gives a gray
            // "已回复". cui_count "0" with refund_status "-1" shows a gray "已拒绝". Both counts go
            // through Integer.parseInt, so they must be integer strings.
            if (Integer.parseInt(item.cui_count) > 0) {
                holder.ll_AllStatus.setVisibility(View.VISIBLE);
                if (Integer.parseInt(item.reply_time) > 0) {//回复
                    holder.tvCancel.setBackgroundResource(R.drawable.bg_gray);
                    holder.tvCancel.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tvCancel.setText("已回复");
                } else { //未回复
                    holder.tvCancel.setBackgroundResource(R.drawable.bg_common_blu);
                    holder.tvCancel.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tvCancel.setText("回复催单");
                    holder.tvCancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent();
                            intent.setClass(context, ReplyReminderActivity.class);
                            intent.putExtra("order_id", item.order_id);
                            context.startActivity(intent);
                        }
                    });

                }
            } else if ("-1".equals(item.refund_status)) {//拒绝
                holder.tvCancel.setBackgroundResource(R.drawable.bg_gray);
                holder.tvCancel.setTextColor(context.getResources().getColor(R.color.white));
                holder.ll_AllStatus.setVisibility(View.VISIBLE);
                holder.tvCancel.setText("已拒绝");
            } else //未催单
            {
                holder.tvCancel.setVisibility(View.GONE);
            }
        }

        // Only online_pay "1" shows online payment with the user-paid text. Any other value, null
        // included, shows cash on delivery with the user-must-pay text.
        if ("1".equals(item.online_pay)) {
            holder.tvPayType.setText(R.string.在线支付);
            holder.tvUserStatus.setText("用户已支付");
        } else {
            holder.tvPayType.setText(R.string.货到付款);
            holder.tvUserStatus.setText("用户需支付");
        }
        return convertView;
    }

    private void bindSanfangOrderData(Item item, ViewHolderSecond sanfangHolder) {
        // The holder is fetched and refreshed first, because the refund header, the price block
        // and the operation buttons all read its current status.
        SanfangOrderStatusHolder sanfangOrderStatusHolder = getSanfangOrderStatusHolder(item);

        // Tapping anywhere on the row opens ThreeOrderDetailActivity for this order. The listener
        // is replaced on every bind, so a recycled view opens the order it now shows.
        sanfangHolder.itemView.setOnClickListener(v ->
                context.startActivity(ThreeOrderDetailActivity.buildIntent(item.order_id, context)));

        //退款状态头部显示
        setTuiKuanHeaderDisplayStatus(sanfangOrderStatusHolder, item, sanfangHolder);
        //单号、来源和联系人
        sanfangHolder.tvOrderDayNum.setText("#" + item.day_num);
        // Sets the source tag text and background from item.from through setOrderTypeTag.
        setOrderTypeTag(sanfangHolder.tvOrderTypeTag, item.from);
        sanfangHolder.tvName.setText(item.contact);
        sanfangHolder.tvOrderStatusLabel.setText(item.order_status_label);
        // The house number is appended only when non-empty, so addr "A" with house "3" gives "A3".
        sanfangHolder.tvReceiveAddress.setText(item.addr + (TextUtils.isEmpty(item.house) ? "" : item.house));
        sanfangHolder.tvDistance.setText(item.juli);
        // A digits-only juli such as "1200" makes the distance INVISIBLE, keeping its space.
        // "1.2km" contains non-digits and stays visible.
        sanfangHolder.tvDistance.setVisibility(TextUtils.isDigitsOnly(item.juli) ? View.INVISIBLE : View.VISIBLE);
        sanfangHolder.ivLocation.setOnClickListener(v -> context.startActivity(getLookPathIntent(item)));
        sanfangHolder.tvDeliveryTiem.setText(item.pei_time_label);
        // Only online_pay "1" gets a label. Every other value clears the text, so a recycled row
        // shows no stale label.
        sanfangHolder.tvPayType.setText("1".equals(item.online_pay) ? "在线支付" : "");

        sanfangHolder.llProductContainer.removeAllViews();
        setOrderProductInfo(item, sanfangHolder);
        setPriceInfoDisplayStatus(item, sanfangHolder, sanfangOrderStatusHolder);
        //实付
        sanfangHolder.tvTruePay.setText(getFormatPrice(item.amount));
        // Order number and order time use the same fields and date pattern as the delivery rows.
        sanfangHolder.tvOrderNum.setText(item.order_id);
        sanfangHolder.tvPlaceOrderTime.setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        sanfangHolder.tvMark.setText(TextUtils.isEmpty(item.intro) ? context.getString(R.string.无) : item.intro);
        // A missing mobile still gets a listener that does nothing, not null. This replaces any
        // dialing listener left from the previous order on a recycled view.
        sanfangHolder.ivCallPhone.setOnClickListener(TextUtils.isEmpty(item.mobile) ? v -> {
        } :
                v -> Utils.dialPhone(context, context.getString(R.string.你确定要拨打客户电话吗), item.mobile));

        // The operation buttons come last, built from whatever list the holder produced in
        // updateData.
        buildSanfangOrderOptions(sanfangHolder, sanfangOrderStatusHolder.getOperations());

    }

    /**
     * Always returns an Intent. ShopMapActivity is picked for Api.GAODE and ShopMapActivityGMS for
     * Api.GOOGLE, each carrying lat and lng extras from the item.
     */
    @NonNull
    private Intent getLookPathIntent(Item item) {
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
     * A cancelled, waiting or not yet delivered order hides the fee block. Any other code shows the
     * delivery fee and tip.
     */
    private void setPriceInfoDisplayStatus(Item item, ViewHolderSecond sanfangHolder, SanfangOrderStatusHolder sanfangOrderStatusHolder) {
        int currentStatus = sanfangOrderStatusHolder.getCurrentStatus();
        // The status read here was refreshed by updateData in getSanfangOrderStatusHolder during
        // this same bind.
        if (currentStatus == SanfangOrderStatusHolder.STATUS_ORDER_CANCLE
                || currentStatus == SanfangOrderStatusHolder.STATUS_ORDER_WAITING_RECEIVE
                || currentStatus == SanfangOrderStatusHolder.STATUS_ORDER_RECEIVED_NOT_DELIVERY) {
            sanfangHolder.llPriceInfo.setVisibility(View.GONE);
        } else {
            sanfangHolder.llPriceInfo.setVisibility(View.VISIBLE);
            //配送费、小费
            sanfangHolder.tvDelivery_amount.setText(getFormatPrice(item.freight));
            sanfangHolder.tvTipAmount.setText(getFormatPrice(item.tip));
        }


    }

    /**
     * An order whose customer applied for a refund shows the refund header. A null refund_info
     * leaves both texts empty.
     */
    private void setTuiKuanHeaderDisplayStatus(SanfangOrderStatusHolder sanfangOrderStatusHolder, Item item, ViewHolderSecond sanfangHolder) {
        int currentStatus = sanfangOrderStatusHolder.getCurrentStatus();
        // The three refund-application statuses share one header. Every other status hides it, so
        // a recycled row never keeps an older order's refund text.
        if (currentStatus == SanfangOrderStatusHolder.STATUS_USER_APPLY_REFUND
                || currentStatus == SanfangOrderStatusHolder.STATUS_STAFF_START_DELIVERY_CUSTOMER_APPLY_REFUND
                || currentStatus == SanfangOrderStatusHolder.STATUS_DELIVERY_COMPLETE_CUSTOMER_APPLY_REFUND) {
            sanfangHolder.rlOrderHeaderTuikuan.setVisibility(View.VISIBLE);
            // The refund time uses the shorter pattern MM/dd HH:mm, without the year.
            String time = item.refund_info == null ? "" : Utils.convertDate(item.refund_info.dateline, "MM/dd HH:mm");
            sanfangHolder.tvRefundTime.setText(time);
            sanfangHolder.tvRefundText.setText(item.refund_info == null ? "" : item.refund_info.reflect);
        } else {
            sanfangHolder.rlOrderHeaderTuikuan.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the operation bar on every bind. Each OrderOperation supplies its button's text
     * resource, color, background and click listener, so this method holds no action logic itself.
     */
    private void buildSanfangOrderOptions(ViewHolderSecond sanfangHolder, ArrayList<SanfangOrderStatusHolder.OrderOperation> orderOperations) {
        // An empty list hides the whole frame, and the old buttons stay inside it unseen until the
        // next non-empty bind clears them.
        if (orderOperations.size() == 0) {
            sanfangHolder.flOperation.setVisibility(View.GONE);
        } else {
            sanfangHolder.flOperation.setVisibility(View.VISIBLE);
            sanfangHolder.llOperationContainer.removeAllViews();
            for (int i = 0; i < orderOperations.size(); i++) {
                SanfangOrderStatusHolder.OrderOperation orderOperation = orderOperations.get(i);
                // Inflating with the container as root but not attaching gives the button
                // LinearLayout.LayoutParams, which the cast below depends on.
                TextView tvOrderOption = (TextView) mInflater.inflate(
                        R.layout.order_btn_layout,
                        sanfangHolder.llOperationContainer,
                        false);

                tvOrderOption.setText(orderOperation.operationTextRes);
                tvOrderOption.setTextColor(orderOperation.textColor);
                tvOrderOption.setBackgroundResource(orderOperation.backgroundRes);
                tvOrderOption.setOnClickListener(orderOperation.listener);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvOrderOption.getLayoutParams();
                // Only buttons after the first get a 16dp left gap. applyDimension multiplies by
                // the display density, so density 2.0 gives 32px, truncated by the int cast.
                if (i > 0) {
                    layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
                }
                sanfangHolder.llOperationContainer.addView(tvOrderOption);
                // Setting the edited params again after adding the button makes sure the margin
                // change is laid out.
                tvOrderOption.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Formats the price string, then shrinks only its first character. The rest keeps the
     * TextView's own size.
     */
    private SpannableString getFormatPrice(String priceStr) {
        String formatStr = NumberFormatUtils.getInstance().format(priceStr);
        SpannableString spannableString = new SpannableString(formatStr);
        // SP units scale by the display's scaledDensity, so scaledDensity 3.0 turns 12sp into
        // 36px.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        // The span covers index 0 up to 1, a single character. The formatted text must therefore
        // be at least one character long, or setSpan throws.
        spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void setOrderProductInfo(Item item, ViewHolderSecond sanfangHolder) {
        List<ProductInfo> productInfos = item.products;
        // A null or empty product list hides the whole product block and skips the expand button
        // setup.
        if (productInfos == null || productInfos.size() == 0)
            sanfangHolder.llOrderProductInfo.setVisibility(View.GONE);
        else {
            sanfangHolder.llOrderProductInfo.setVisibility(View.VISIBLE);
            sanfangHolder.llProductContainer.removeAllViews();
            for (int i = 0; i < productInfos.size(); i++) {
                ProductInfo productInfo = productInfos.get(i);
                View productItem = mInflater.inflate(R.layout.item_product_layout, sanfangHolder.llProductContainer, false);
                TextView tvProductName = (TextView) productItem.findViewById(R.id.tv_product_name);
                TextView tvProductNum = (TextView) productItem.findViewById(R.id.tv_product_num);
                tvProductName.setText(productInfo.product_name);
                tvProductNum.setText("x" + productInfo.product_number);
                sanfangHolder.llProductContainer.addView(productItem);
            }

            // In third-party rows only an explicit false expands. Both null and true, the value
            // setDatas writes, show the list collapsed.
            Boolean notExpand = selected.get(item.order_id);
            setProductInfoDisplayStatus(notExpand, sanfangHolder);
            // Toggles the flag: false becomes true, and null or true becomes false. It then
            // updates this row's views directly without notifyDataSetChanged, so other rows are
            // not rebound.
            sanfangHolder.llExpandBtn.setOnClickListener(v -> {
                Boolean notExpandInClick = selected.get(item.order_id);
                if (notExpandInClick != null && !notExpandInClick) {
                    selected.put(item.order_id, true);
                } else {
                    selected.put(item.order_id, false);
                }
                setProductInfoDisplayStatus(selected.get(item.order_id), sanfangHolder);
            });
        }
    }

    private void setProductInfoDisplayStatus(Boolean notExpand, ViewHolderSecond sanfangHolder) {
        // false shows the products with the collapse label and icon. null and true both hide them
        // and offer the expand label and icon.
        if (notExpand != null && !notExpand) {//要展开
            sanfangHolder.llProductContainer.setVisibility(View.VISIBLE);
            sanfangHolder.tvExpandOrClose.setText(R.string.收起);
            sanfangHolder.ivExpandOrClose.setImageResource(R.mipmap.icon_shouqi);
        } else {
            sanfangHolder.llProductContainer.setVisibility(View.GONE);
            sanfangHolder.tvExpandOrClose.setText(R.string.展开);
            sanfangHolder.ivExpandOrClose.setImageResource(R.mipmap.icon_zhankai);
        }
    }

    /**
     * 展示订单来源tag
     */
    private void setOrderTypeTag(TextView tvOrderTypeTag, String from) {
        // An empty from leaves the tag's text and background as they were. "own" and any unlisted
        // source share the same label and background.
        if (!TextUtils.isEmpty(from)) {
            int textRes;
            int backgroundRes;
            switch (from) {
                case "ele":
                    textRes = R.string.饿了么;
                    backgroundRes = R.drawable.bg_tv_order_type_0188d1;
                    break;
                case "meituan":
                    textRes = R.string.美团;
                    backgroundRes = R.drawable.bg_tv_order_type_ffac29;
                    break;
                case "own":
                    textRes = R.string.自发单;
                    backgroundRes = R.drawable.bg_tv_order_type_28bfc9;
                    break;
                default:
                    textRes = R.string.自发单;
                    backgroundRes = R.drawable.bg_tv_order_type_28bfc9;
                    break;
            }
            tvOrderTypeTag.setText(textRes);
            tvOrderTypeTag.setBackgroundResource(backgroundRes);
        }

    }

    /**
     * Caches one holder per order id. It is created on the first bind with its success listener
     * wired, and reused on later binds. updateData runs on every bind, so the status follows the
     * latest Item. This class never removes holders from the map.
     */
    private SanfangOrderStatusHolder getSanfangOrderStatusHolder(Item item) {
        SanfangOrderStatusHolder sanfangOrderStatusHolder = sanfangOrderStatusHolders.get(item.order_id);
        if (sanfangOrderStatusHolder == null) {
            sanfangOrderStatusHolder = new SanfangOrderStatusHolder(context);
            sanfangOrderStatusHolder.setOnOperationSuccessListener(this::notifySanfangOrderOprationSuccess);
            sanfangOrderStatusHolders.put(item.order_id, sanfangOrderStatusHolder);
        }
        // The refresh runs for both new and cached holders, before the caller reads the status or
        // the operations.
        sanfangOrderStatusHolder.updateData(item);
        return sanfangOrderStatusHolder;
    }

    /**
     * Forwards a holder's success callback only when a listener has been set. Otherwise the event
     * is dropped.
     */
    private void notifySanfangOrderOprationSuccess() {
        if (sanfangOrderChangeListener != null) {
            sanfangOrderChangeListener.onSanfangOrderChange();
        }
    }

    public void setOnSanfangOrderChangeListener(OnSanfangOrderChangeListener onSanfangOrderChangeListener) {
        this.sanfangOrderChangeListener = onSanfangOrderChangeListener;
    }


    /**
     * Holder for third-party rows. The itemView is kept so the whole row can take the
     * detail-screen click.
     */
    static class ViewHolderSecond {
        private View itemView;

        @BindView(R.id.rl_order_header_tuikuan)
        RelativeLayout rlOrderHeaderTuikuan;
        @BindView(R.id.tv_refund_time)
        TextView tvRefundTime;
        @BindView(R.id.tv_refund_text)
        TextView tvRefundText;
        @BindView(R.id.ll_order_title)
        LinearLayout llOrderTitle;
        @BindView(R.id.tv_order_day_num)
        TextView tvOrderDayNum;
        @BindView(R.id.tv_order_type_tag)
        TextView tvOrderTypeTag;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_order_status_label)
        TextView tvOrderStatusLabel;
        @BindView(R.id.rl_order_address_info)
        RelativeLayout rlOrderAddressInfo;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_receive_address)
        TextView tvReceiveAddress;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;//支付方式
        @BindView(R.id.tv_delivery_time)
        TextView tvDeliveryTiem;
        @BindView(R.id.ll_order_product_info)
        LinearLayout llOrderProductInfo;
        @BindView(R.id.ll_expand_btn)
        LinearLayout llExpandBtn;
        @BindView(R.id.tv_expand_or_close)
        TextView tvExpandOrClose;
        @BindView(R.id.iv_expand_or_close)
        ImageView ivExpandOrClose;
        @BindView(R.id.ll_product_container)
        LinearLayout llProductContainer;
        @BindView(R.id.ll_price_info)
        LinearLayout llPriceInfo;
        @BindView(R.id.tv_delivery_amount)
        TextView tvDelivery_amount;
        @BindView(R.id.tv_tip_amount)
        TextView tvTipAmount;
        @BindView(R.id.rl_order_info)
        RelativeLayout rlOrderInfo;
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
        @BindView(R.id.ll_operation_container)
        LinearLayout llOperationContainer;
        @BindView(R.id.ll_true_pay)
        LinearLayout llTruePay;
        @BindView(R.id.tv_true_pay)
        TextView tvTruePay;
        @BindView(R.id.iv_location)
        ImageView ivLocation;

        ViewHolderSecond(View itemView) {
            this.itemView = itemView;
            // Fills every annotated field from itemView. The Unbinder returned by bind is not
            // kept, so the fields stay bound for the holder's lifetime.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for delivery rows. Its annotated fields are filled once in the constructor and reused
     * each time the row is recycled.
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
        @BindView(R.id.tv_pay_type)
        TextView tvPayType; //支付方式
        @BindView(R.id.tv_youhui_discount)
        TextView tvYouhuiDiscount; //优惠券
        @BindView(R.id.ll_youhui_discount)
        LinearLayout llYouhuiDiscount; //优惠券
        @BindView(R.id.ll_distance)
        LinearLayout llDistance; //距离
        @BindView(R.id.tv_address)
        TextView tvAddress; //收货地址
        @BindView(R.id.tv_order_status_label)
        TextView tvOrderStatusLabel; //状态
        @BindView(R.id.tv_userStatus)
        TextView tvUserStatus; //用户支付状态
        @BindView(R.id.tv_day_num)
        TextView tvDayNum; //当日单号

        @BindView(R.id.ll_allStatus)
        LinearLayout ll_AllStatus; //全部状态

        /**
         * Bound to the view with id iv_huodao. getView shows it only for pei_type "1" with
         * online_pay "0".
         */
        @BindView(R.id.iv_huodao)
        ImageView ivDaiShou; //货到付款

        /**
         * bind is given the row's root view, so every annotated id must exist inside
         * adapter_order.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * type is one of the action strings set in getView's status switch. position is the adapter
     * row at bind time.
     */
    public interface OnChangeListener {
        void change(String type, int position);
    }

    /**
     * Carries no order data, so the receiver has to work out for itself which orders changed.
     */
    public interface OnSanfangOrderChangeListener {
        void onSanfangOrderChange();
    }
}
