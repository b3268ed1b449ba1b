/*
 * Runs the launch sequence: privacy consent, an opening animation and a splash ad, then
 * MainActivity. onCreate always asks PolicyUtil for the consent dialog, and if the stored state is
 * 6 it also runs init at once. The rule callback stores state 6 and runs init when the user
 * accepts, and finishes the activity when they refuse. init sets up the ad SDK, reads optional ad
 * settings from the launching intent and requests a splash ad. An error, a timeout, a skip, the
 * end of the countdown or a view that cannot be shown each lead to goToMainActivity.
 */
package com.fenriza.englishtranslates.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fenriza.englishtranslates.MainActivity;
import com.fenriza.englishtranslates.R;
import com.fenriza.englishtranslates.WebviewActivity;
import com.fenriza.englishtranslates.util.PolicyUtil;
import com.fenriza.englishtranslates.util.TTAdManagerHolder;
import com.fenriza.englishtranslates.util.UIUtils;

import site.gemus.openingstartanimation.OpeningStartAnimation;
import site.gemus.openingstartanimation.RotationDrawStrategy;

/**
 * 开屏页面
 */

public class SplashActivity1  extends AppCompatActivity implements PolicyUtil.RuleListener {
    /**
     * Set in init; a loaded ad view is placed here, and goToMainActivity empties it, so init must
     * run before any ad callback.
     */
    private FrameLayout mSplashContainer;

    private static SplashActivity1 _Instance;
    public static SplashActivity1 Inst() {
        return _Instance;
    }


    private boolean mForceGoMain;

    private static final String TAG = "SplashActivity";

    /**
     * Timeout in milliseconds handed to loadSplashAd; when it is reached, onTimeout opens the main
     * screen.
     */
    private static final int AD_TIME_OUT = 3000;

    /**
     * Default ad slot code; getExtraInfo replaces it when the intent carries a non-empty
     * splash_rit extra.
     */
    private String mCodeId = "888471037";

    /**
     * Selects the express request branch in loadSplashAd; set from the is_express extra.
     */
    private boolean mIsExpress = false;

    private TTAdNative mTTAdNative;

    /**
     * When true, loadSplashAd trims the requested heights to four fifths; set from the
     * is_half_size extra.
     */
    private boolean mIsHalfSize = false;

    /**
     * Consent marker read from the wujay preferences; rule writes 6 after acceptance.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars; with the sticky immersive flag a swipe shows them
        // briefly and they hide again.
        int option = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                | View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态栏
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; //沉浸式全屏
        decorView.setSystemUiVisibility(option);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  //Activity全屏显示,且状态栏被隐藏覆盖掉。
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_splash1);
        // Requested before the stored state is read, so the dialog is asked for on every launch,
        // even when init also runs below.
        initpolicy();

        SharedPreferences sharedPreferences= getSharedPreferences("wujay",  Context.MODE_PRIVATE);
        // Reads 0 when nothing was stored, as on first launch or before any acceptance.
        state = sharedPreferences.getInt("mstate", 0);
        Log.i("TAG==", state+"");


        // Only a stored 6 from an earlier acceptance starts the animation and the ad without
        // waiting for the dialog's answer.
        if(state==6){

            init();
        }
    }

    /**
     * Builds the consent message from the app name and passes this activity as the RuleListener,
     * so the answer arrives through rule and the document links through oneClick and twoClick.
     */
    private void initpolicy(){
        String text1 = "感谢您使用"+getText(R.string.app_name)+"!\n我们非常重视您的个人信息和隐私保护。在您使用本产品前，请您仔细阅读《用户协议》和《隐私政策》的全部内容，并确定完全了解我们对您个人信息的处理规则。";
        PolicyUtil.getInstance().showRuleDialog(this,"隐私政策和用户协议",text1,R.color.purple_200,this);

    }

    /**
     * Handles the consent answer. Acceptance sets up the ad SDK, stores state 6 and runs init;
     * refusal finishes the activity without opening the main screen.
     */
    @Override
    public void rule(boolean rule) {
        if (rule){

            // taskopen1 defaults to true when never set, which selects personal_ads_type 1 below.
            Boolean openTask=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("taskopen1",true);
            Log.i("OPEN==", openTask+"");

            if (openTask) {

                // init repeats this same SDK setup, so on acceptance it runs twice.
                TTAdManagerHolder.init(this, "[{\"name\" :\" personal_ads_type\" ,\" value\" :\" 1\" }]");
            } else {
                TTAdManagerHolder.init(this, "[{\"name\" :\" personal_ads_type\" ,\" value\" :\" 0\" }]");
            }
            SharedPreferences sharedPreferences=getSharedPreferences("wujay", Context.MODE_PRIVATE); //私有数据

            SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器

            editor.putInt("mstate", 6);
            // commit writes synchronously, so state 6 is saved before init starts.
            editor.commit();




            init();
        }else{
            finish();
        }
    }

    /**
     * Order matters here. The SDK is set up before createAdNative builds the loader, the container
     * is bound before any ad callback can use it, and getExtraInfo runs before loadSplashAd so the
     * code ID and size flags are in place for the request.
     */
    private void init(){

        OpeningStartAnimation openingStartAnimation = new OpeningStartAnimation.Builder(this)
                .setDrawStategy(new RotationDrawStrategy())            //开场动画效果
                .setColorOfAppIcon(R.color.black)                  //应用icon 下方文字颜色
                .setColorOfAppName(R.color.black)                 //应用名称 下方文字颜色
                .setAppStatement("ENGLISH TRANSLATE")                        //应用声明
                .setColorOfAppStatement(R.color.black)       //应用声明，下方文字颜色




                .create();
        openingStartAnimation.show(this);

        Boolean openTask=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("taskopen1",true);
        Log.i("OPEN==", openTask+"");

        if (openTask) {

            TTAdManagerHolder.init(this, "[{\"name\" :\" personal_ads_type\" ,\" value\" :\" 1\" }]");
        } else {
            TTAdManagerHolder.init(this, "[{\"name\" :\" personal_ads_type\" ,\" value\" :\" 0\" }]");
        }

        // Must be assigned before the ad callbacks run, since both the success path and
        // goToMainActivity use it.
        mSplashContainer = findViewById(R.id.splash_container);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        hideBottomUIMenu();
        getExtraInfo();

        loadSplashAd();
    }


    /**
     * Derives the requested ad sizes from the screen and asks mTTAdNative for a splash ad. The
     * listener either puts the returned view into mSplashContainer or falls back to
     * goToMainActivity.
     */
    public void loadSplashAd() {

        //穿山甲开屏广告逻辑
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int imgPxWidth = UIUtils.getScreenWidthInPx(this);
        int imgPxHeight = UIUtils.getScreenHeight(this);
        // The full screen height converted to dp, used only for the express view size.
        float expressViewHeight = UIUtils.px2dip(this, imgPxHeight);


        // For example, a 2400 px tall screen becomes a 1920 px request, and the dp height is
        // scaled the same way.
        if (mIsHalfSize) {//只缩小高度
            expressViewHeight = expressViewHeight * 4 / 5;

            imgPxHeight = (int) (imgPxHeight * 4 / 5.0F);
        }

        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = null;
        // The express request gives both the pixel image size and the dp view size.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，
            float widthDp = UIUtils.getScreenWidthDp(this);
            float heightDp = UIUtils.getHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink( true )
                    .setImageAcceptedSize(imgPxWidth, imgPxHeight)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            float widthDp = UIUtils.getScreenWidthDp(this);
            float heightDp = UIUtils.getHeight(this);
            // The plain request asks for twice the pixel height, so a 1080 by 2400 px screen asks
            // for 1080 by 4800, and no dp size is given.
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink( true )
                    .setImageAcceptedSize(imgPxWidth, 2 * imgPxHeight)
                    .build();
        }
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                // Any load, material or render failure moves straight on to the main screen.
                Log.d(TAG, "loadSplashAd OnError" + message + " code:" + code);

                //开屏广告加载失败、素材错误、渲染失败
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onTimeout() {
                // A timeout or no ad fill also moves on to the main screen.
                Log.d(TAG, "loadSplashAd onTimeout");

                //开屏广告请求超时、无广告填充、开屏广告超时加载
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "loadSplashAd success");

                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The view is attached only if the container exists and the activity is not
                // finishing; otherwise the main screen opens at once.
                if (view != null && mSplashContainer != null && !SplashActivity1.this.isFinishing()) {
                    // Clearing first keeps a single ad view in the container.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    // Skip and countdown end both lead to the main screen; clicks and shows only
                    // log.
                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");

                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");

                        goToMainActivity();
                    }
                });
                // Only download-type ads get a download listener, and its callbacks do nothing
                // beyond setting hasShow on the first progress report.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public  void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public  void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public  void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public  void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public  void onInstalled(String fileName, String appName) {
                        }


                    });
                }

            }
        }, AD_TIME_OUT);

    }

    /**
     * Starts MainActivity, empties the splash container and finishes this activity, so Back does
     * not return to the splash. Each ad path that ends the splash calls it.
     */
    private void goToMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        mSplashContainer.removeAllViews();
        //结束当前的activity
        this.finish();
    }
    /**
     * From API 12 to 18 only the navigation bar is hidden. From API 19 on, the status and
     * navigation bars are hidden with sticky immersive mode.
     */
    protected void hideBottomUIMenu(){
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View v = this.getWindow().getDecorView();
            // This call replaces rather than adds to the flags set in onCreate, so LOW_PROFILE and
            // the layout flags are dropped.
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Lets the launching intent override the ad slot code and the express and half-size flags. A
     * missing or empty splash_rit keeps the default code, and missing booleans become false.
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        //可以通过intent传入广告位信息
        String codeid = intent.getStringExtra("splash_rit");
        if(!TextUtils.isEmpty(codeid)) {
            mCodeId = codeid;
        }

        mIsExpress = intent.getBooleanExtra("is_express", false);
        mIsHalfSize = intent.getBooleanExtra("is_half_size", false);
    }

    @Override
    public void oneClick() {
        // Opens the user agreement page from the app's assets in WebviewActivity, with privateRule
        // set to false.
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("privateRule",false);
        intent.putExtra("makeurl","file:////android_asset/userRule.html");
        startActivity(intent);
    }

    @Override
    public void twoClick() {
        // Works like oneClick but opens the privacy policy page, with privateRule set to true.
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("privateRule",true);
        intent.putExtra("makeurl","file:////android_asset/privateRule.html");
        startActivity(intent);
    }

    private void showToast(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
