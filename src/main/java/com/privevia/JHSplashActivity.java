/*
 * Shows a full-screen white splash with a drawable chosen by screen orientation, then hands
 * control to the subclass through onJHSplashFinish after two seconds. If no drawable matches or
 * setup throws, the hook is called at once and nothing is shown.
 */
package com.privevia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shjuhe.sdk.utils.StatusUtils;

public abstract class JHSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first, and the window feature and fullscreen flag must both be set
        // before the setContentView call below.
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置要使用的视图布局
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams llParams =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        ll.setBackgroundColor(Color.WHITE);
        ImageView logo=new ImageView(this);
        try {
            int id;
            if(StatusUtils.isLandscape(this)){
                id=getId("splash_landscape");
            }else{
                id=getId("splash_portrait");
            }

            // getIdentifier returns 0 when no drawable has that name, so the splash is skipped and
            // the hook runs immediately.
            if (id==0){
                onJHSplashFinish();
                return;
            }

            logo.setImageDrawable(getResources().getDrawable(id));
            ll.addView(logo, llParams);
            setContentView(ll);

            // 2秒后结束闪屏
            new Handler().postDelayed(() -> onJHSplashFinish(), 2000);

        } catch (Exception e) {
            e.printStackTrace();
            onJHSplashFinish();
        }
    }

    private int getId(String resName) {
        return getResources().getIdentifier(resName, "drawable", getPackageName());
    }

    public abstract void onJHSplashFinish();

}
