/*
 * Drives a countdown on a button, showing the whole seconds left and keeping it disabled while
 * ticking, then re-enabling it with a retry label when time runs out.
 */
package com.talmetro.communitybiz.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.talmetro.communitybiz.R;

/**
 * 自定义验证码控件
 *
 */
public class TimeCount extends CountDownTimer {
	Button getValidate;
	Context context;
	public TimeCount(long millisInFuture, long countDownInterval,Button button,Context context) {
		super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		getValidate = button;
		this.context = context;
	}
	@Override
	public void onFinish() {//计时完毕时触发
		getValidate.setText("重新获取");
		getValidate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_verificationbtn));
		// 设置内边距
		getValidate.setPadding(40, 23, 40, 23);
		getValidate.setEnabled(true);

	}
	@Override
	public void onTick(long millisUntilFinished){//计时过程显示
		// Integer division truncates, so 59999 ms left shows 59.
		getValidate.setText(millisUntilFinished / 1000 + "秒");
		getValidate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_verificationbtn));
		// Horizontal padding is 70 while counting, against 40 once finished.
		getValidate.setPadding(70, 23, 70, 23);
		getValidate.setEnabled(false);
	}
}
