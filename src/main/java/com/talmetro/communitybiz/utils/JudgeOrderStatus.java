/*
 * Turns an order's raw status strings into one numeric code, checking refund state before order
 * state; results unpacks an Item into result.
 */
package com.talmetro.communitybiz.utils;

import com.biz.httputils.mode.Item;

/**
 * 订单状态判断：把订单状态、退款状态、评价状态和配送方式换成 OrderAdapter / OrderBackAdapter 的状态码。
 * 先匹配的优先：退款 "1" 101、"-1" 102、"2" 103；订单 "-1" 104、"0" 105；"8" 评价 "2" 106、"1" 107、
 * 其它 108；"2" 自提 114、商家配送 110、平台配送 113；"3" 商家配送 111、其它 115；"4" 112；其它 116。
 */
public class JudgeOrderStatus {

    public static int result(String order_status, String refund_status, String comment_info, String pei_type) {
        // A refund state wins over any order status: order "8" with refund "1" gives 101, not
        // 106–108.
        if ("1".equals(refund_status)) {
            return 101;
        } else if ("-1".equals(refund_status)) {
            return 102;
        } else if ("2".equals(refund_status)) {
            return 103;
        }
        if ("-1".equals(order_status)) {
            return 104;
        } else if ("0".equals(order_status)) {
            return 105;
        } else if ("8".equals(order_status)) {
            if ("2".equals(comment_info)) {
                return 106;
            } else if ("1".equals(comment_info)) {
                return 107;
            }
            return 108;
        } else if ("2".equals(order_status)) {
            if ("3".equals(pei_type)) {
                return 114;
            } else if ("0".equals(pei_type)) {
                return 110;
            } else if ("1".equals(pei_type)) {
                return 113;
            }
        } else if ("3".equals(order_status)) {
            // Order "3" with pei_type "0" gives 111, and any other value, null included, gives
            // 115.
            return "0".equals(pei_type) ? 111 : 115;
        } else if ("4".equals(order_status)) {
            return 112;
        }
        return 116;
    }

    /**
     * @param type 列表类型（adapter 的 type），各列表共用同一张状态表
     */
    public static int results(int type, Item item) {
        // A missing item gets the same 116 as an unrecognised status.
        if (item == null) {
            return 116;
        }
        return result(item.order_status, item.refund_status, item.comment_info, item.pei_type);
    }
}
