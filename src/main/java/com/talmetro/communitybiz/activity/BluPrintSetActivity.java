/*
 * Sets how many copies the printer produces, from 1 to 99, saved under the Hawk key "print_num".
 * onCreate inflates the layout and binds the views, and initData then loads the saved count (1 if
 * none) into num and the label. Each plus or minus tap checks the bound, changes num, saves it at
 * once and refreshes the label.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmetro.communitybiz.R;
import com.orhanobut.hawk.Hawk;

//蓝牙打印机设置
public class BluPrintSetActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.printer_num)
    TextView printerNum;
    /**
     * Holds the count shown on screen; initData replaces this starting value with the saved one.
     */
    private int num=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blu_print_set);
        // Must follow setContentView so the ids exist, and precede initData, which writes to the
        // bound text views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText("打印机设置");

        // Falls back to 1 when nothing has been saved yet.
        num = Hawk.get("print_num",1);
        printerNum.setText(num+"");
    }

    @OnClick({R.id.title_back, R.id.printer_add, R.id.printer_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.printer_add:
                // At the upper bound a toast is shown and nothing is saved; from 98 one tap saves
                // 99, and the next only shows the toast.
                if (num==99){
                    Toast.makeText(this,getString(R.string.不能再加啦),Toast.LENGTH_SHORT).show();
                    return;
                }
                num++;
                Hawk.put("print_num",num);
                printerNum.setText(num+"");
                break;
            case R.id.printer_sub:
                // Same guard at the lower bound: at 1 a tap shows a toast and leaves the saved
                // value alone.
                if (num==1){
                    Toast.makeText(this,getString(R.string.不能再减啦),Toast.LENGTH_SHORT).show();
                    return;
                }
                num--;
                Hawk.put("print_num",num);
                printerNum.setText(num+"");
                break;
            default:
                break;
        }
    }
}
