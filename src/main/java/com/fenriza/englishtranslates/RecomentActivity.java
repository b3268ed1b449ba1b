/*
 * Shows a static page with an ad in native_express_container and a back control that finishes the
 * activity. onCreate keeps the screen on, removes the title and action bar, makes the bars
 * translucent and sets dark status icons before inflating the layout.
 */
package com.fenriza.englishtranslates;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenriza.englishtranslates.util.NativeExpressActivityUtil;

public class RecomentActivity extends AppCompatActivity {
    private RelativeLayout no_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        // requestWindowFeature only takes effect before setContentView, so the window setup comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //设置状态栏图标颜色
        StatusColor(true);
        setContentView(R.layout.activity_reconment);

        FrameLayout mExpressContainer=this.findViewById(R.id.native_express_container); //容器
        new NativeExpressActivityUtil().NativeExpressActivityshow(this,mExpressContainer,"YOUR_AD_SLOT_ID",380,0);
        initviewrun();
    }

    private void initviewrun() {
        no_back = findViewById(R.id.no_back) ;

        no_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //设置状态栏font图标颜色
    private void StatusColor(boolean black){
        //7.0以上改变状态栏图标颜色
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
            // On API 24 and above, true sets only the light-status-bar flag and false clears every
            // system-UI flag, replacing any set earlier.
            if(black){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

}
