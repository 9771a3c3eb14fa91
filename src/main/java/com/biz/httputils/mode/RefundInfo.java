package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * When and why a refund was asked.
 */
public class RefundInfo implements Serializable {
    public String dateline;
    public String reflect;
}
