package com.biz.httputils.mode;

/**
 * A backend reply: error "0" is success, "101" means not logged in.
 */
public class BizResponse {
    public String error;
    public String message;
    public Data data;
}
