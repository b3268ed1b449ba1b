/*
 * Displays the web page named by the makeurl extra in a WebView, or a no-network panel instead
 * when neither the mobile nor the Wi-Fi connection reports CONNECTED at startup. onCreate must set
 * the static ConnectivityManager before initView calls isNetworkAvailable, which reads that field
 * rather than its context argument. The inner WebChromeClients records upload callbacks, and
 * onActivityResult with onActivityResultAboveL delivers the picked image URIs to whichever
 * callback is pending. The permission flag comes from the same MyResult2 preferences file and key
 * used by WebmakeviewActivity.
 */
package com.fenriza.englishtranslates;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class WebviewActivity extends AppCompatActivity {
    private RelativeLayout web_makeview_back,not_net;
    private WebView web_webview;
    private WebSettings webSettings;
    private String url;
    //图片路径
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    //授权
    private static final int NOT_NOTICE = 2;//如果勾选了不再询问
    /**
     * Single-Uri callback from the openFileChooser overloads; null when no such request is
     * pending.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Uri-array callback stored by onShowFileChooser; answered first in onActivityResult when set.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private boolean priveteRule;
    private static final String Result_TEXT2 = "rusult_text2";  //标志
    /**
     * Stored flag, where 20 marks a permanent storage denial and 0 is the default.
     */
    private int resultcode2;
    /**
     * Static, set in onCreate; calling isNetworkAvailable before any onCreate of this class runs
     * would hit a null manager.
     */
    private static ConnectivityManager manager;
    private SharedPreferences myResultSharedPref2;  //标志
    private static String[] PERMISSIONS_STORAGE = {//读写权限
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @SuppressLint("AppCompatMethod")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        StatusColor(true);setContentView(R.layout.activity_webview);
        not_net = findViewById(R.id.not_net);
        // Must come before initView, whose network check depends on this field.
        manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        //SharedPreferences
        //权限－标志
        myResultSharedPref2 = getSharedPreferences("MyResult2", MODE_PRIVATE);

        //恢复数据
        getDateFromPrefshare2();
        // Preferences are opened and read before initView so the flag is ready when the page
        // loads.
        initView();
    }

    @Override
    public void onResume() {
        // Re-reads the flag each time the screen returns.
        super.onResume();
        //更新ＰＲＦ
        getDateFromPrefshare2();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        Intent intent = getIntent();
        // Null when the extra is missing; loadUrl receives it as is.
        url = intent.getStringExtra("makeurl");
        priveteRule = intent.getBooleanExtra("makeview",true);
        web_makeview_back = findViewById(R.id.web_makeview_back);  //返回键
        web_webview = findViewById(R.id.web_webview);                   //网页
        webSettings = web_webview.getSettings();
        // From API 21, compatibility mode lets a secure page load some insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // JavaScript, window opening and DOM storage are switched on for page scripts.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//打开 DOM storage 功能
        web_webview.setWebChromeClient(new WebChromeClients());
        // A plain WebViewClient keeps navigation inside this WebView.
        web_webview.setWebViewClient(new WebViewClient());
        //判断是否联网
        if (!isNetworkAvailable(getApplicationContext())){
            web_webview.setVisibility(View.GONE);
            not_net.setVisibility(View.VISIBLE);
        }else {
            web_webview.setVisibility(View.VISIBLE);
            not_net.setVisibility(View.GONE);
            web_webview.loadUrl(url);
        }

        Log.i("urlll===", "" + url);
        web_makeview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reports true if either the mobile or the Wi-Fi network info is in the CONNECTED state. Other
     * transports and finer states such as CONNECTING count as offline.
     */
    public static boolean isNetworkAvailable(Context context) {   //获取当前网络的状态
        //获取网络连接状态
        NetworkInfo gprsInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing network info gives a null state, and equals(null) is false, so that network
        // counts as down.
        NetworkInfo.State gprs = gprsInfo != null ? gprsInfo.getState() : null;
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        //判断网络状态
        if (NetworkInfo.State.CONNECTED.equals(gprs) || NetworkInfo.State.CONNECTED.equals(wifi)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The openFileChooser overloads are looked up by name on older WebView versions and open the
     * gallery at once, without any permission check.
     */
    public class WebChromeClients extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Stores the callback and returns true to claim the request. No picker starts here, so
            // the callback is answered only if a later picker result with FILE_CHOOSER_RESULT_CODE
            // arrives.
            uploadMessageAboveL = filePathCallback;
            return true;
        }
    }

    private void StatusColor(boolean scan_black) {
        // Strictly greater than M, so this runs from API 24. True gives dark status icons, and
        // false sets visibility 0, which clears every flag.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {//android6.0以后可以对状态栏文字颜色和图标进行修改

            if (scan_black) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.VISIBLE);
            }
        }
    }

    //获取ＰＲＦ保存的状态数值
    private void getDateFromPrefshare2() {
        //参数一：获取的内容的键，参数二：若没有获取到上面的Key，则赋值给变量一个（数值类型）default value：默认取内容
        resultcode2 = myResultSharedPref2.getInt(Result_TEXT2, 0);
        // A missing key yields 0.
        Log.i("resultcode2", "" + resultcode2);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        // Only the superclass handles the result, so no denial flag is written from this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //打开系统权限管理页面
    public void startpolicySetting(Context ctx) {
        try {
            // Opens a vendor permission-manager screen by explicit component; if that fails, the
            // catch falls back to the app details settings.
            Intent intent = new Intent(ctx.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            goIntentSetting(this);
        }
    }

    //跳转到权限设置
    private void goIntentSetting(Context this_activity) {
        // Details settings page for this package; a failure is only printed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this_activity.getPackageName(), null);
        intent.setData(uri);
        try {
            this_activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //申请权限
    private void requetPermission() {
        // Requests with code 1 only while the single listed permission is missing.
        for (String permission : PERMISSIONS_STORAGE) {
            int permissionStorage = ContextCompat.checkSelfPermission(this, permission);
            if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
                //第一种：默认的提示框
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
            }
        }
    }

    private void openImageChooserActivity() {
        // Gallery pick for one image, answered under FILE_CHOOSER_RESULT_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no callback pending, there is nothing to answer.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Null when the user cancels or no intent comes back.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback wins if both are set; its exceptions are swallowed.
            if (uploadMessageAboveL != null) {
                try {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } catch (Exception e) {
                }
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                // Cleared so that each request gets one answer.
                uploadMessage = null;
            }
        }
        // NOT_NOTICE results re-run the permission request.
        if (requestCode == NOT_NOTICE) {
            requetPermission();
        }
    }
    /**
     * Collects the result URIs: null on cancel, otherwise the clip items, unless a data string is
     * present, which replaces them with a one-element array.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        try {
            uploadMessageAboveL.onReceiveValue(results);
            // Reset after delivery so that a later picker result is ignored.
            uploadMessageAboveL = null;
        } catch (Exception e) {
            ;
        }
    }
}
