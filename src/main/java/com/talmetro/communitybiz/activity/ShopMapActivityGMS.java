package com.talmetro.communitybiz.activity;

/**
 * 订单位置（Google地图）。没有地图 SDK，与高德版 ShopMapActivity 一样以文字显示 "lat" / "lng"。
 */
public class ShopMapActivityGMS extends ShopMapActivity {
}
