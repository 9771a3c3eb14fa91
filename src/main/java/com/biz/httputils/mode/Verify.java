package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * The shop's verification: identity, business licence and catering licence. Each part has a
 * status ("1" verified, "2" in review, else not submitted), its holder's name, number and photo;
 * the licences also an expiry date.
 */
public class Verify implements Serializable {
    public String id_status;
    public String id_name;
    public String id_number;
    public String id_photo;
    public String yyzz_status;
    public String yyzz_name;
    public String yyzz_number;
    public String yyzz_expire;
    public String yyzz_photo;
    public String cy_status;
    public String cy_name;
    public String cy_number;
    public String cy_expire;
    public String cy_photo;
}
