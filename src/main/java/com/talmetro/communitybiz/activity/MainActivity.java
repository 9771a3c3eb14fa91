/*
 * Builds both order pages once in onCreate and afterwards only toggles their visibility, so each
 * keeps its state and the tab text views mark which one is shown. The Bluetooth printing service
 * is created here. It reconnects at start to the address stored under Hawk key "connect" and is
 * stopped in onDestroy. Other screens reach it through the static instance while this activity
 * lives.
 */
package com.talmetro.communitybiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.fragment.OrderListFragment;
import com.talmetro.communitybiz.fragment.OrderMangerFragment;
import com.zj.btsdk.BluetoothService;

/**
 * 主界面：底部栏切换订单管理和订单列表（show/hide，显示时页面发送 RefreshEvent 刷新），
 * 另有店铺设置和打印设置入口。持有蓝牙打印服务，供各页面打印。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so a
     * newer instance created before an older one is destroyed is not wiped; readers must handle
     * null.
     */
    public static MainActivity instance;

    private BluetoothService mService;
    private OrderMangerFragment orderMangerFragment;
    private OrderListFragment orderListFragment;
    private TextView tvOrderManager;
    private TextView tvOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;

        mService = new BluetoothService(this, null);
        // "no" is the default when nothing was saved; any other value is taken as a printer
        // address and connected at once.
        String connect = Hawk.get("connect", "no");
        if (!"no".equals(connect)) {
            mService.connect(connect);
        }

        tvOrderManager = (TextView) findViewById(R.id.tv_order_manager);
        tvOrderList = (TextView) findViewById(R.id.tv_order_list);
        tvOrderManager.setOnClickListener(this);
        tvOrderList.setOnClickListener(this);
        findViewById(R.id.tv_shop_setting).setOnClickListener(this);
        findViewById(R.id.tv_print_setting).setOnClickListener(this);

        orderMangerFragment = new OrderMangerFragment();
        orderListFragment = new OrderListFragment();
        // Both pages share one container and the list page is hidden in the same transaction, so
        // the manager page shows first.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, orderMangerFragment)
                .add(R.id.fl_content, orderListFragment)
                .hide(orderListFragment)
                .commit();
        tvOrderManager.setSelected(true);
    }

    /**
     * 蓝牙打印服务
     */
    public BluetoothService getService() {
        return mService;
    }

    private void showFragment(Fragment show, Fragment hide) {
        // Tapping the tab already shown does nothing, so no empty transaction is committed and the
        // selection marks stay as they are.
        if (!show.isHidden()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(hide).show(show).commit();
        tvOrderManager.setSelected(show == orderMangerFragment);
        tvOrderList.setSelected(show == orderListFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_manager:
                showFragment(orderMangerFragment, orderListFragment);
                break;
            case R.id.tv_order_list:
                showFragment(orderListFragment, orderMangerFragment);
                break;
            case R.id.tv_shop_setting:
                startActivity(new Intent(this, ShopSettingActivity.class));
                break;
            case R.id.tv_print_setting:
                startActivity(new Intent(this, PrintNewSetActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (mService != null) {
            mService.stop();
        }
    }
}
