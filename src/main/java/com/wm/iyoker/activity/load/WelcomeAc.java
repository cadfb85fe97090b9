/*
 * Shows the welcome layout for two seconds and then opens one screen: LoadingAc when
 * PreferenceUtil.getfirstopen reports true, otherwise MainActivity, finishing itself in both
 * cases. A CountDownTimer subclass drives the delay, and it is cancelled in onDestroy so that
 * leaving early never opens the next screen.
 */
package com.wm.iyoker.activity.load;

import android.os.Bundle;
import android.os.CountDownTimer;

import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.activity.home.MainActivity;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.tools.PreferenceUtil;

/**
 * 欢迎页：引导页/主页
 * 
 */
@SetContentView(R.layout.ac_welcome)
public class WelcomeAc extends BaseActivity {

	MyCount mc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//2秒后跳转
		mc = new MyCount(2000, 1000);  
        mc.start();  
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mc.cancel();
	}
	
	/* 定义一个倒计时的内部类 */  
	class MyCount extends CountDownTimer{  
		public MyCount(long millisInFuture, long countDownInterval)  
		    {  
		       super(millisInFuture, countDownInterval);  
		    }  
		@Override  
		public void onFinish()  
		    {  
		    	if(PreferenceUtil.getfirstopen(WelcomeAc.this)){
		    		startAc(LoadingAc.class);
		    		finishAc();
		    	}else{
		    		startAc(MainActivity.class);
		    		finishAc();
		    	}
		    }  
		@Override  
		public void onTick(long millisUntilFinished)  
		{  

		 }  
	 } 
	 
}
