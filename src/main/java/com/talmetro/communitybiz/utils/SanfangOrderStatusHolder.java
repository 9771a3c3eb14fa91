/*
 * Turns one order Item into a numeric status and a list of button descriptions, each with a text
 * resource, colour, background and click handler. updateData passes the item first to
 * updateStatus, which maps its status fields to one of the STATUS constants, and then to
 * updateOperations, which refills the shared operations list for that status. Each click handler
 * sends a SanfangApiHolder request for the current order_id and shows a progress dialog while it
 * runs. It then toasts the server's message and, on success only, calls the registered
 * OnOperationSuccessListener. The Context is held weakly, so dialogs, toasts and the progress
 * dialog are skipped once it has been collected.
 */
package com.talmetro.communitybiz.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.dialog.SetTipDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SanfangOrderStatusHolder {


    /**
     * The values matter only as distinct keys: updateStatus assigns them and updateOperations
     * switches on them. STATUS_ORDER_CANCLE and STATUS_ORDER_COMPLETE have no case in that switch,
     * so they produce no buttons.
     */
    public static final int STATUS_ORDER_CANCLE = 291;
    public static final int STATUS_ORDER_WAITING_RECEIVE = 292;
    public static final int STATUS_ORDER_RECEIVED_NOT_DELIVERY = 293;
    public static final int STATUS_ORDER_RECEIVED_DELIVERY_ZERO_STAFF = 294;
    public static final int STATUS_ORDER_RECEIVED_DELIVERY_HAVE_STAFF = 295;
    public static final int STATUS_USER_APPLY_REFUND = 296;
    public static final int STATUS_ORDER_NORMAL_STAFF_START_DELIVERY = 297;
    public static final int STATUS_STAFF_START_DELIVERY_CUSTOMER_APPLY_REFUND = 304;
    public static final int STATUS_ORDER_NORMAL_DELIVERY_COMPLETE = 305;
    public static final int STATUS_DELIVERY_COMPLETE_CUSTOMER_APPLY_REFUND = 306;
    public static final int STATUS_ORDER_COMPLETE = 307;
    public static final int STATUS_ORDER_REFUSE_REFUND = 308;
    public static final int STATUS_ORDER_RECEIVED_NOT_DELIVERY_DAOFU = 309;
    /**
     * Each rebuild fills it with new OrderOperation objects, so handlers built for an earlier
     * status are dropped from it.
     */
    private ArrayList<OrderOperation> operations = new ArrayList<>();
    /**
     * Click handlers read this field when clicked rather than capturing it when the button is
     * built, so a request goes out for whatever item updateData last stored.
     */
    private Item data;
    /**
     * A weak reference does not keep the Context from being collected; each UI step calls get()
     * and skips its work when that returns null.
     */
    private WeakReference<Context> contextReference;
    private int currentStatus;
    /**
     * Holds a single listener, replaced by each setter call; it is called only from
     * onSuccessResult, never after a failed request.
     */
    private OnOperationSuccessListener listener;

    public SanfangOrderStatusHolder(Context context){
        contextReference = new WeakReference<>(context);
    }


    /**
     * Compares with Item.equals: an equal item only replaces the reference and keeps the current
     * status and buttons; anything else, including the first call, recomputes both. Under the
     * equals contract, passing null recomputes, giving status 0 and an empty list.
     */
    public void updateData(Item data) {
        if (this.data != null && this.data.equals(data)){
            this.data = data;
        }else{
            this.data =data;
            // updateStatus must run first because the switch in updateOperations reads the
            // currentStatus it sets.
            updateStatus();
            updateOperations();
        }

    }

    /**
     * This is 0 while the data is null or matches none of the branches in updateStatus.
     */
    public int getCurrentStatus(){
        return  currentStatus;
    }

    public ArrayList<OrderOperation> getOperations() {
        return operations;
    }

    private void updateOperations() {
        // The same list object is cleared and refilled, so a caller holding the result of
        // getOperations sees the new buttons. Statuses without a case, such as cancelled and completed,
        // leave it empty.
        operations.clear();
        switch (currentStatus){
            //等待接单
            case STATUS_ORDER_WAITING_RECEIVE:
                buildOptionsForWaitingReceive();
                break;
            //已接单，未配送
            case STATUS_ORDER_RECEIVED_NOT_DELIVERY:
                buildOptionsForReceiveNotDelivery();
                break;
            //已接单，已配送，尚未选择自由人
            case STATUS_ORDER_RECEIVED_DELIVERY_ZERO_STAFF:
                buildOptionsForDeliveryZeroStaff();
                break;
              //已接单，自由人接单
            case STATUS_ORDER_RECEIVED_DELIVERY_HAVE_STAFF:
               buildOptionsForDeliveryHaveStaff();
                break;
             //买家申请退款
            case STATUS_USER_APPLY_REFUND:
               buildOptionsForUserApplyRefund();
                break;
             //正常流程，骑手开始配送
            case STATUS_ORDER_NORMAL_STAFF_START_DELIVERY:
                buildOptionsForStaffStartDelivery();
                break;
                //骑手开始配送，买家申请退款
            case STATUS_STAFF_START_DELIVERY_CUSTOMER_APPLY_REFUND:
                buildOptionsForStartDeliveryButRefund();
                break;
              //配送完成但未确认
            case STATUS_ORDER_NORMAL_DELIVERY_COMPLETE:
               buildOptionsForDeliveryComplete();
                break;
             //配送完成，申请退款
            case STATUS_DELIVERY_COMPLETE_CUSTOMER_APPLY_REFUND:
               buildOptionsForDeliveryCompleteButRefund();
                break;
            //商家拒绝退款
            case STATUS_ORDER_REFUSE_REFUND:
                buildOptionsForRefuseRefund();
                break;
            //已接单，未配送,货到付款
            case STATUS_ORDER_RECEIVED_NOT_DELIVERY_DAOFU:
                buildOptionsForReceiveNotDeliveryDaofu();
                break;
        }

    }

    /**
     * Adds only the cancel-order button. In every builder the add order is the button order, and a
     * white primary action, when there is one, comes last.
     */
    private void buildOptionsForDeliveryComplete() {
        OrderOperation cancle = getOrderCancleOperation();
        operations.add(cancle);
    }

    /**
     * Unlike the online_pay "1" case, this status offers no apply-delivery button, only cancel and
     * confirm delivered.
     */
    private void buildOptionsForReceiveNotDeliveryDaofu() {
        OrderOperation cancle = getOrderCancleOperation();
        OrderOperation songda = getOrderDeliveryCompleteOperation();
        operations.add(cancle);
        operations.add(songda);
    }


    private void buildOptionsForStaffStartDelivery() {
        OrderOperation cancle = getOrderCancleOperation();
        operations.add(cancle);
    }

    private void buildOptionsForRefuseRefund() {
        OrderOperation cancle = getOrderCancleOperation();
        operations.add(cancle);
    }

    /**
     * Uses the same three buttons in the same order as the other two refund-request statuses:
     * cancel, refuse refund, then agree refund.
     */
    private void buildOptionsForDeliveryCompleteButRefund() {
        OrderOperation cancle = getOrderCancleOperation();
        OrderOperation disagreeRefund = getDisagreeRefundOperation();
        OrderOperation agreeRefund = getAgreeRefundOperation();
        operations.add(cancle);
        operations.add(disagreeRefund);
        operations.add(agreeRefund);
    }

    private void buildOptionsForStartDeliveryButRefund() {
        OrderOperation cancle = getOrderCancleOperation();
        OrderOperation disagreeRefund = getDisagreeRefundOperation();
        OrderOperation agreeRefund = getAgreeRefundOperation();
        operations.add(cancle);
        operations.add(disagreeRefund);
        operations.add(agreeRefund);
    }

    private void buildOptionsForUserApplyRefund() {
        OrderOperation cancle = getOrderCancleOperation();
        OrderOperation disagreeRefund = getDisagreeRefundOperation();
        OrderOperation agreeRefund = getAgreeRefundOperation();
        operations.add(cancle);
        operations.add(disagreeRefund);
        operations.add(agreeRefund);
    }

    private void buildOptionsForDeliveryHaveStaff() {
        OrderOperation cancle = getOrderCancleOperation();
        operations.add(cancle);
    }

    /**
     * Chosen when a delivery order exists (p_order_id above 0) but staff_id is "0". It adds cancel
     * order, cancel delivery and add tip, in that order.
     */
    private void buildOptionsForDeliveryZeroStaff() {
        OrderOperation cancle = getOrderCancleOperation();
        OrderOperation applyDeliveryCancle = getCancleDeliveryOptions();
        OrderOperation addTip = getAddTipOpration();

        operations.add(cancle);
        operations.add(applyDeliveryCancle);
        operations.add(addTip);
    }

    private void buildOptionsForReceiveNotDelivery() {
        OrderOperation cancle = getOrderCancleOperation();
        OrderOperation peisong = getOrderApplyDeliveryOperation();
        OrderOperation songda = getOrderDeliveryCompleteOperation();
        operations.add(cancle);
        operations.add(peisong);
        operations.add(songda);
    }

    /**
     * The first button is built inline instead of through getOrderCancleOperation. It sends the
     * same orderCancle request but has its own label, a darker text colour and its own background.
     */
    private void buildOptionsForWaitingReceive() {
        OrderOperation qidan = new OrderOperation();
        qidan.operationTextRes = R.string.弃单;
        qidan.textColor = Color.parseColor("#666666");
        qidan.backgroundRes = R.drawable.bg_btn_qidan;

        qidan.listener = v -> {
            // The callback order is startRequest, then a success or failure result, then
            // afterRequest, which dismisses the progress dialog either way.
            SanfangApiHolder.getInstance().orderCancle(data.order_id, new SanfangApiHolder.SanfangApiResult() {
                @Override
                public void startRequest() {
                    showLoading();
                }

                @Override
                public void onSuccessResult(String message) {
                    showToast(message);
                    notifyOperationSuccess();
                }

                @Override
                public void onFaluairResult(String reason) {
                    showToast(reason);
                }

                @Override
                public void afterRequest() {
                    dismissLoading();
                }
            });

        };
        OrderOperation jiedan = getOrderAcceptOperation();
        operations.add(qidan);
        operations.add(jiedan);
    }

    @NonNull
    private OrderOperation getAddTipOpration() {
        // Opens a SetTipDialog seeded with data.freight. Only its confirm button sends addTip,
        // passing the amount string the dialog returns, and cancel does nothing.
        OrderOperation addTip = new OrderOperation();
        addTip.operationTextRes = R.string.追加小费2;
        addTip.textColor = Color.WHITE;
        addTip.backgroundRes = R.drawable.bg_btn_jiedan;

        addTip.listener = v -> {
            // If the Context has been collected the click does nothing: no dialog, no request, no
            // toast.
            if (contextReference.get() != null) {
                SetTipDialog setTipDialog = new SetTipDialog(contextReference.get(), data.freight);
                setTipDialog.setOnBtnClickListener(new SetTipDialog.OnBtnClickListener() {
                    @Override
                    public void cancle() {

                    }

                    @Override
                    public void confirm(String tipAmount) {
                        SanfangApiHolder.getInstance()
                                .addTip(data.order_id, tipAmount, new SanfangApiHolder.SanfangApiResult() {
                                    @Override
                                    public void startRequest() {
                                        showLoading();
                                    }

                                    @Override
                                    public void onSuccessResult(String message) {
                                        showToast(message);
                                        notifyOperationSuccess();
                                    }

                                    @Override
                                    public void onFaluairResult(String reason) {
                                        showToast(reason);
                                    }

                                    @Override
                                    public void afterRequest() {
                                        dismissLoading();
                                    }
                                });
                    }
                });

                setTipDialog.show();
            }


        };
        return addTip;
    }

    @NonNull
    private OrderOperation getOrderDeliveryCompleteOperation() {
        // Sends confirmDeliveryComplete for the current order. Both not-yet-delivered statuses use
        // it, whatever online_pay holds.
        OrderOperation songda = new OrderOperation();
        songda.operationTextRes = R.string.确认送达;
        songda.textColor = Color.WHITE;
        songda.backgroundRes = R.drawable.bg_btn_jiedan;

        songda.listener = v -> {
            SanfangApiHolder.getInstance().confirmDeliveryComplete(data.order_id, new SanfangApiHolder.SanfangApiResult() {
                @Override
                public void startRequest() {
                    showLoading();
                }

                @Override
                public void onSuccessResult(String message) {
                    showToast(message);
                    notifyOperationSuccess();
                }

                @Override
                public void onFaluairResult(String reason) {
                    showToast(reason);
                }

                @Override
                public void afterRequest() {
                    dismissLoading();
                }
            });


        };
        return songda;
    }

    @NonNull
    private OrderOperation getOrderApplyDeliveryOperation() {
        // A two-step flow: it first fetches the delivery amount, then shows a SetTipDialog seeded
        // with min_pei. applyDelivery is sent only after that dialog is confirmed.
        OrderOperation peisong = new OrderOperation();
        peisong.operationTextRes = R.string.申请配送;
        peisong.textColor = Color.parseColor("#999999");
        peisong.backgroundRes = R.drawable.bg_btn_peisong;

        peisong.listener = v -> {

            // This callback overrides only onSuccess and onFaluire, so loading is shown by hand
            // here, and each of the two dismisses it before doing anything else.
            showLoading();
            SanfangApiHolder.getInstance().getOrderDeliveryAmount(new SanfangApiHolder.SanfangResponseResult() {
                @Override
                public void onSuccess(BizResponse response) {
                    dismissLoading();
                    String min_pei = response.data.min_pei;
                    // A null or empty min_pei ends the flow quietly, with loading already
                    // dismissed and no dialog or toast.
                    if (!TextUtils.isEmpty(min_pei)) {
                        SetTipDialog dialog = getSetTipDialog(min_pei);
                        // The dialog is null when the Context was collected during the request;
                        // nothing is shown then.
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }

                @Override
                public void onFaluire(String reason) {
                    dismissLoading();
                    showToast(reason);
                }
            });

        };
        return peisong;
    }

    @Nullable
    private SetTipDialog getSetTipDialog(@NonNull String deliveryAmount) {
        // Returns null when the Context has been collected, so callers must check before calling
        // show().
        if (contextReference.get() == null) {
            return null;
        }


        SetTipDialog dialog = new SetTipDialog(contextReference.get(), deliveryAmount);
        dialog.setOnBtnClickListener(new SetTipDialog.OnBtnClickListener() {
            @Override
            public void cancle() {

            }

            @Override
            public void confirm(String tipAmount) {
                // Sends the tip amount typed into the dialog, not the deliveryAmount the dialog
                // was seeded with.
                SanfangApiHolder.getInstance().applyDelivery(data.order_id, tipAmount, new SanfangApiHolder.SanfangApiResult() {
                    @Override
                    public void startRequest() {
                        showLoading();
                    }

                    @Override
                    public void onSuccessResult(String message) {
                        showToast(message);
                        notifyOperationSuccess();
                    }

                    @Override
                    public void onFaluairResult(String reason) {
                        showToast(reason);
                    }

                    @Override
                    public void afterRequest() {
                        dismissLoading();
                    }
                });
            }
        });
        return dialog;
    }

    @NonNull
    private OrderOperation getOrderCancleOperation() {
        // Shared by every status that offers cancellation. It has grey text on bg_btn_peisong, the
        // same style as refuse refund and cancel delivery.
        OrderOperation cancle = new OrderOperation();
        cancle.operationTextRes = R.string.取消订单;
        cancle.textColor = Color.parseColor("#999999");
        cancle.backgroundRes = R.drawable.bg_btn_peisong;

        cancle.listener = v -> {
            SanfangApiHolder.getInstance().orderCancle(data.order_id, new SanfangApiHolder.SanfangApiResult() {
                @Override
                public void startRequest() {
                    showLoading();
                }

                @Override
                public void onSuccessResult(String message) {
                    showToast(message);
                    notifyOperationSuccess();
                }

                @Override
                public void onFaluairResult(String reason) {
                    showToast(reason);
                }

                @Override
                public void afterRequest() {
                    dismissLoading();
                }
            });

        };
        return cancle;
    }

    @NonNull
    private OrderOperation getDisagreeRefundOperation() {
        // Sends disagreeRefund for the current order; on success the listener is expected to
        // reload the order so the refund buttons go away.
        OrderOperation disagreeRefund = new OrderOperation();
        disagreeRefund.operationTextRes = R.string.拒绝退款;
        disagreeRefund.textColor = Color.parseColor("#999999");
        disagreeRefund.backgroundRes = R.drawable.bg_btn_peisong;

        disagreeRefund.listener = v -> {
            SanfangApiHolder.getInstance().disagreeRefund(data.order_id, new SanfangApiHolder.SanfangApiResult() {
                @Override
                public void startRequest() {
                    showLoading();
                }

                @Override
                public void onSuccessResult(String message) {
                    showToast(message);
                    notifyOperationSuccess();
                }

                @Override
                public void onFaluairResult(String reason) {
                    showToast(reason);
                }

                @Override
                public void afterRequest() {
                    dismissLoading();
                }
            });

        };
        return disagreeRefund;
    }

    private OrderOperation getCancleDeliveryOptions() {
        // Cancels only the delivery request, through cancleDelivery, and leaves the order itself
        // alone.
        OrderOperation applyDeliveryCancle = new OrderOperation();
        applyDeliveryCancle.operationTextRes = R.string.取消配送;
        applyDeliveryCancle.textColor = Color.parseColor("#999999");
        applyDeliveryCancle.backgroundRes = R.drawable.bg_btn_peisong;

        applyDeliveryCancle.listener = v -> {
            SanfangApiHolder.getInstance().cancleDelivery(data.order_id, new SanfangApiHolder.SanfangApiResult() {
                @Override
                public void startRequest() {
                    showLoading();
                }

                @Override
                public void onSuccessResult(String message) {
                    showToast(message);
                    notifyOperationSuccess();
                }

                @Override
                public void onFaluairResult(String reason) {
                    showToast(reason);
                }

                @Override
                public void afterRequest() {
                    dismissLoading();
                }
            });

        };
        return applyDeliveryCancle;
    }

    @NonNull
    private OrderOperation getAgreeRefundOperation() {
        // Has white text on bg_btn_jiedan, the primary style, and is added last in each refund
        // group.
        OrderOperation agreeRefund = new OrderOperation();
        agreeRefund.operationTextRes = R.string.同意退款;
        agreeRefund.textColor = Color.WHITE;
        agreeRefund.backgroundRes = R.drawable.bg_btn_jiedan;

        agreeRefund.listener = v -> {
            SanfangApiHolder.getInstance().agreeRefund(data.order_id, new SanfangApiHolder.SanfangApiResult() {
                @Override
                public void startRequest() {
                    showLoading();
                }

                @Override
                public void onSuccessResult(String message) {
                    showToast(message);
                    notifyOperationSuccess();
                }

                @Override
                public void onFaluairResult(String reason) {
                    showToast(reason);
                }

                @Override
                public void afterRequest() {
                    dismissLoading();
                }
            });

        };
        return agreeRefund;
    }

    @NonNull
    private OrderOperation getOrderAcceptOperation() {
        // Sends orderAccept for the current order; the waiting-receive status is the only one that
        // offers this button.
        OrderOperation jiedan = new OrderOperation();
        jiedan.operationTextRes = R.string.接单;
        jiedan.textColor = Color.WHITE;
        jiedan.backgroundRes = R.drawable.bg_btn_jiedan;

        jiedan.listener = v -> {
            SanfangApiHolder.getInstance().orderAccept(data.order_id, new SanfangApiHolder.SanfangApiResult() {
                @Override
                public void startRequest() {
                    showLoading();
                }

                @Override
                public void onSuccessResult(String message) {
                    showToast(message);
                    notifyOperationSuccess();
                }

                @Override
                public void onFaluairResult(String reason) {
                    showToast(reason);
                }

                @Override
                public void afterRequest() {
                    dismissLoading();
                }
            });
        };
        return jiedan;
    }

    private void showToast(String message) {
        // Drops the message when the Context has been collected.
        if (contextReference.get() != null) {
            ToastUtil.show(contextReference.get(), message);
        }
    }

    /**
     * Branches are tested top to bottom and the first match wins, so the order matters. For
     * example, order_status "2", online_pay "1", p_order_id "0" and refund_status "0" gives STATUS_ORDER_RECEIVED_NOT_DELIVERY.
     * If nothing matches, or data is null, currentStatus is 0 and no button is built.
     */
    private void updateStatus() {
        // Reset first, so a null or non-matching item yields 0 instead of keeping the previous
        // order's status.
        currentStatus = 0;

        if (data != null) {
            if ("-1".equals(data.order_status)) {
                currentStatus = STATUS_ORDER_CANCLE;
            } else if ("0".equals(data.order_status)) {
                currentStatus = STATUS_ORDER_WAITING_RECEIVE;
            } else if ("2".equals(data.order_status) && "1".equals(data.online_pay) && "0".equals(data.p_order_id) && "0".equals(data.refund_status)) {
                currentStatus = STATUS_ORDER_RECEIVED_NOT_DELIVERY;
            }else if ("2".equals(data.order_status) &&!"1".equals(data.online_pay) && "0".equals(data.p_order_id) && "0".equals(data.refund_status)) {
                currentStatus = STATUS_ORDER_RECEIVED_NOT_DELIVERY_DAOFU;
            } else if ("2".equals(data.order_status) && "1".equals(data.online_pay) && Utils.parseInt(data.p_order_id)> 0
                    && data.staff != null && "0".equals(data.staff.staff_id) && "0".equals(data.refund_status)) {
                currentStatus = STATUS_ORDER_RECEIVED_DELIVERY_ZERO_STAFF;
            } else if ("2".equals(data.order_status) && "1".equals(data.online_pay) && Utils.parseInt(data.p_order_id)> 0 && data.staff != null && Utils.parseInt(data.staff.staff_id) > 0 && "0".equals(data.refund_status)) {
                currentStatus = STATUS_ORDER_RECEIVED_DELIVERY_HAVE_STAFF;
            } else if ("2".equals(data.order_status) && "1".equals(data.refund_status)) {
                currentStatus = STATUS_USER_APPLY_REFUND;
            } else if ("3".equals(data.order_status) && "0".equals(data.refund_status)) {
                currentStatus = STATUS_ORDER_NORMAL_STAFF_START_DELIVERY;
            } else if ("3".equals(data.order_status) && "1".equals(data.refund_status)) {
                currentStatus = STATUS_STAFF_START_DELIVERY_CUSTOMER_APPLY_REFUND;
            } else if ("4".equals(data.order_status) && "0".equals(data.refund_status)) {
                currentStatus = STATUS_ORDER_NORMAL_DELIVERY_COMPLETE;
            } else if ("4".equals(data.order_status) && "1".equals(data.refund_status)) {
                currentStatus = STATUS_DELIVERY_COMPLETE_CUSTOMER_APPLY_REFUND;
            } else if ("8".equals(data.order_status)) {
                currentStatus = STATUS_ORDER_COMPLETE;
            } else if ("-1".equals(data.refund_status) && ("2".equals(data.order_status) || "3".equals(data.order_status) || "4".equals(data.order_status) || "0".equals(data.order_status))) {
                currentStatus = STATUS_ORDER_REFUSE_REFUND;
            }

        }
    }

    private void showLoading() {
        if (this.contextReference.get() != null) {
            ProgressDialogUtil.showProgressDialog(contextReference.get());
        }
    }

    private void dismissLoading() {
        // Runs without a Context check, so it still dismisses after the Context has been
        // collected.
        ProgressDialogUtil.dismiss();
    }

    private void notifyOperationSuccess() {
        // Silently does nothing when no listener has been set.
        if (listener != null) {
            listener.OnOperationSuccess();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnOperationSuccessListener(OnOperationSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Only describes a button: the builder methods set each field once, and nothing in this class
     * renders them.
     */
    public static class OrderOperation {
        @StringRes
        public int operationTextRes;
        @ColorInt
        public int textColor;
        @DrawableRes
        public int backgroundRes;
        public View.OnClickListener listener;
    }


    /**
     * Called only after a request reports success.
     */
    public interface OnOperationSuccessListener {
        void OnOperationSuccess();
    }
}
