/*
 * Shows a shop's verification and bank status and opens the screens that edit each part. onCreate
 * binds views before initData, which sets the title, registers with EventBus and requests the shop
 * info; the reply fills verify, info and the four status labels. verify and info are shared state:
 * the identity, business and catering rows hand verify to their screens, and the bulletin row
 * passes info and takes an updated value back through onActivityResult. A RefreshEvent with
 * message shop_set reloads the info, and onDestroy unregisters from EventBus.
 */
package com.talmetro.communitybiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Verify;
import com.talmetro.communitybiz.R;
import com.talmetro.communitybiz.model.RefreshEvent;
import com.talmetro.communitybiz.utils.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ShopSettingActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_identity_status)
    TextView tvIdentityStatus;
    @BindView(R.id.tv_business_status)
    TextView tvBusinessStatus;
    @BindView(R.id.tv_catering_status)
    TextView tvCateringStatus;
    @BindView(R.id.tv_bank_status)
    TextView tvBankStatus;
    @BindView(R.id.tv_album)
    TextView tvAlbum;

    /**
     * Holds the last shop info reply; verify and info are copied out of it and replaced again on
     * each reload.
     */
    private Data data;
    private Verify verify;
    private String info;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Registering here pairs with the unregister in onDestroy, so the activity stops receiving
     * events once it is destroyed. EventBus refuses a second registration of the same object, and
     * initData runs once per onCreate.
     */
    private void initData() {
        //注册event
        EventBus.getDefault().register(this);

        titleName.setText(R.string.店铺设置);


        requestData("biz/shop/shop/info");

    }

    @OnClick({R.id.title_back,R.id.ll_verify_identity,R.id.ll_business_license,R.id.ll_catering_license,R.id.ll_bank_setting,R.id.ll_album,R.id.ll_bulletin})
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle= new Bundle();
        // Each case sets its own target class on the shared intent. Only the identity, business
        // and catering rows put verify into the bundle; the bank and album rows start their
        // screens without it, and the album row passes type 1.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_verify_identity:
                intent.setClass(this, IdentityVerifyActivity.class);
                bundle.putSerializable("verify",verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_business_license:
                intent.setClass(this, BusinessLicenseActivity.class);
                bundle.putSerializable("verify",verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_catering_license:
                intent.setClass(this, CateringLicenseActivity.class);
                bundle.putSerializable("verify",verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_bank_setting:
                intent.setClass(this, SetBankActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_bulletin:
                intent.setClass(this,BulletinManagerActivity.class);
                intent.putExtra("info",info);
                // Request code 101 marks the bulletin screen, so onActivityResult knows to read
                // back the edited info.
                startActivityForResult(intent,101);
                break;
            case R.id.ll_album:
                intent.setClass(this,EviAlbumActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold. A bulletin screen closed with RESULT_CANCELED, or a result
        // carrying any other code, leaves info unchanged, and the next bulletin visit starts from
        // the old text.
        if(resultCode == RESULT_OK && requestCode == 101){
            info=data.getStringExtra("info");
        }
    }

    /**
     * Sends an empty JSON object as the body to api and shows a progress dialog that both
     * callbacks dismiss. Only onSuccess changes state, so a failed reload keeps the previous
     * labels and the verify and info already held.
     */
    public void requestData(String api) {
        JSONObject object = new JSONObject();
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                data = response.data;
                verify = data.verify;
                info=data.info;
                tvIdentityStatus.setText(IdentityVerifyActivity.state(verify.id_status));
                tvBusinessStatus.setText(IdentityVerifyActivity.state(verify.yyzz_status));
                tvCateringStatus.setText(IdentityVerifyActivity.state(verify.cy_status));
                // The bank label depends only on whether bank_account is empty. A null or empty
                // string shows the unbound text, and any other value shows the bound text.
                tvBankStatus.setText(TextUtils.isEmpty(data.bank_account) ? "未绑定" : "已绑定");


            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();

            }
        });

    }

    /**
        接收event
     */
    @Subscribe()
    public void onEventMainThread(RefreshEvent event){
        // Other RefreshEvent messages are ignored. shop_set re-runs the same info request, which
        // redraws all status labels and replaces verify and info.
        if(event.getmMsg().equals("shop_set")){
            requestData("biz/shop/shop/info");
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑event
        EventBus.getDefault().unregister(this);
    }
}
