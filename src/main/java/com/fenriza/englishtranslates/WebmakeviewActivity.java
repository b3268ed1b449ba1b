/*
 * Shows a web page named by the launching intent's makeurl extra, above a feedback text box and a
 * native ad container, and lets the page pick an image from the gallery. Upload requests from the
 * page reach the inner WebChromeClients, which keeps the WebView's callback in uploadMessage or
 * uploadMessageAboveL, checks the storage read permission and starts an ACTION_PICK activity.
 * onActivityResult then hands the chosen URI back and clears the callback. A flag in the MyResult2
 * preferences, read in onCreate and on every resume, records a permanent denial, so the chooser
 * offers the settings page instead of asking again.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenriza.englishtranslates.util.NativeExpressActivityUtil;
import com.fenriza.englishtranslates.util.NavigationBarUtil;
import com.fenriza.englishtranslates.util.ShowDialog;

public class WebmakeviewActivity extends AppCompatActivity {
    private RelativeLayout web_makeview_back,re_web_back;
    private WebView web_makeview;
    private WebSettings webSettings;
    private String url;
    //图片路径
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    //授权
    private static final int NOT_NOTICE = 2;//如果勾选了不再询问
    /**
     * Callback from the openFileChooser overloads, taking a single Uri; set before the picker
     * starts and set back to null once a result is delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser, taking a Uri array; onActivityResult answers this one first
     * whenever it is non-null.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Read from the makeview extra, defaulting to true when the extra is absent.
     */
    private boolean priveteRule;
    private static final String Result_TEXT2 = "rusult_text2";  //标志
    /**
     * Cached copy of the stored permission flag: 20 means storage access was denied with no
     * further prompts, and 0, the default, means no such denial was recorded.
     */
    private int resultcode2;
    private SharedPreferences myResultSharedPref2;  //标志
    /**
     * Permissions checked and requested together; it holds a single entry, so the loops over it
     * run once.
     */
    private static String[] PERMISSIONS_STORAGE = {//读写权限
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private EditText re_edit_text;

    @SuppressLint("AppCompatMethod")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features are set before setContentView, since they must be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        // From API 19 the status and navigation bars are made translucent so the layout can draw
        // under them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // StatusColor(true) asks for dark status bar icons; the layout is set right after, so the
        // findViewById calls below can resolve.
        StatusColor(true);setContentView(R.layout.activity_makeview);
        //baner
        FrameLayout viewGroup = findViewById(R.id.native_express_container);
        NativeExpressActivityUtil nativeExpressActivityUtil = new NativeExpressActivityUtil();
        // Fills the ad container through the util; the id string and numbers are passed through
        // unchanged.
        nativeExpressActivityUtil.NativeExpressActivityshow(this, viewGroup, "953396715", 380, 0);

        re_edit_text = findViewById(R.id.re_edit_text);  //反馈内容
        re_web_back = findViewById(R.id.re_web_back);  //提交
        re_web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected, so text made of spaces passes.
                if (re_edit_text.getText().toString().equals("")){
                    Toast.makeText(WebmakeviewActivity.this,"请先输入反馈内容",Toast.LENGTH_SHORT).show();
                }else {
                    // After a 500 ms delay a success toast is shown and the activity finishes.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            Toast.makeText(WebmakeviewActivity.this,"提交成功",Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }, 500);

                }
            }
        });
        //初始化判断是否有虚拟键盘函数
        if (NavigationBarUtil.hasNavigationBar(this)){
            // The root content view is adjusted only when the device reports a navigation bar.
            NavigationBarUtil.initActivity(findViewById(android.R.id.content));
        }

        //SharedPreferences
        //权限－标志
        myResultSharedPref2 = getSharedPreferences("MyResult2", MODE_PRIVATE);

        //恢复数据
        getDateFromPrefshare2();
        // The flag is loaded before initView, so a chooser request from the first page load
        // already sees the stored value.
        initView();
    }

    @Override
    public void onResume() {
        // Re-reads the flag on every resume, because onRequestPermissionsResult writes only the
        // preferences and not resultcode2.
        super.onResume();
        //更新ＰＲＦ
        getDateFromPrefshare2();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        Intent intent = getIntent();
        // Null when the extra is missing; the value goes straight to loadUrl.
        url = intent.getStringExtra("makeurl");
        priveteRule = intent.getBooleanExtra("makeview",true);
        web_makeview_back = findViewById(R.id.web_makeview_back);  //返回键
        web_makeview = findViewById(R.id.web_makeview);                   //网页
        webSettings = web_makeview.getSettings();
        // Scripts may run and open windows, and DOM storage is on, for pages that rely on them.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//打开 DOM storage 功能
        // The custom chrome client routes file-upload requests into this activity.
        web_makeview.setWebChromeClient(new WebChromeClients());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        web_makeview.setWebViewClient(new WebViewClient());
        web_makeview.loadUrl(url);
        Log.i("urlll===", "" + url);
        web_makeview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        web_makeview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves long-press handling to the WebView's default behaviour.
                return false;
            }
        });
    }

    /**
     * The openFileChooser overloads are not overrides; older WebView versions call them by name,
     * so their signatures must stay as written. They skip the permission check and open the picker
     * at once.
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
            // Stored first so that onActivityResult can answer this request once a picture is
            // chosen.
            uploadMessageAboveL = filePathCallback;
            // Below API 23 the permission comes with the install, so the gallery opens at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : PERMISSIONS_STORAGE) {
                    int permissionStorage = ContextCompat.checkSelfPermission(WebmakeviewActivity.this,
                            permission);
                    if (permissionStorage != PackageManager.PERMISSION_GRANTED) {

                        // A value of 20 means the system prompt will not appear again, so the
                        // dialog's positive button leads to a settings page and its negative
                        // button does nothing.
                        if (resultcode2 == 20) {
                            new ShowDialog().show(WebmakeviewActivity.this, "存储权限被禁用", "您还没有开启存储权限，请前往“设置→权限管理”中开启存储权限。",
                                    new ShowDialog.OnBottomClickListener() {
                                        @Override
                                        public void positive() {
                                            startpolicySetting(WebmakeviewActivity.this);
                                        }

                                        @Override
                                        public void negative() {

                                        }
                                    });
                        } else {
                            //弹窗
                            new ShowDialog().show(WebmakeviewActivity.this, "权限说明", "为保证您能够正常的从相册选取图片进行意见反馈，需要获取您的读取存储使用权限。",
                                    new ShowDialog.OnBottomClickListener() {
                                        @Override
                                        public void positive() {
                                            // Request code 1 is the one onRequestPermissionsResult
                                            // handles.
                                            ActivityCompat.requestPermissions(WebmakeviewActivity.this, PERMISSIONS_STORAGE, 1);
                                        }

                                        @Override
                                        public void negative() {
                                        }
                                    });
                        }
                        // Answering null at once ends this upload request in the page; after
                        // granting, the user has to start the upload again.
                        filePathCallback.onReceiveValue(null);
                    } else {
                        // With the permission granted, the gallery opens under the same request
                        // code the result handler expects.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
                    }
                }
            } else {
                openImageChooserActivity();
            }
            // Returning true tells the WebView that this activity will answer the callback.
            return true;
        }
    }

    /**
     * Sets the status bar style. The check is strictly greater than M, so it runs only from API 24
     * up. True sets the light-status-bar flag (dark icons), and false sets visibility to
     * View.VISIBLE, which is 0 and clears every system UI flag.
     */
    private void StatusColor(boolean scan_black) {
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
        // The key is read with default 0, so a fresh install logs 0.
        Log.i("resultcode2", "" + resultcode2);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, which both request paths use, is handled.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("requestCode==", "" + requestCode + grantResults[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //再次申请权限――shouldShowRequestPermissionRationale第一次默认返回的是false，
                    //若是用户拒绝了，那么当第二次调用shouldShowRequestPermissionRationale时，那么将返回true，否则返回false
                    boolean should = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    // When the rationale check returns false after a denial, the denial is treated
                    // as permanent.
                    if (!(should)) {
                        //拒绝，而且选择了不在提示！
                        SharedPreferences.Editor editor = myResultSharedPref2.edit();
                        // Storing 20 makes the next chooser request show the settings dialog;
                        // resultcode2 picks it up on the next getDateFromPrefshare2 call.
                        editor.putInt(Result_TEXT2, 20);
                        editor.apply();

                    } else {
                        //如果是拒绝，则只是普通拒绝。应该要弹窗告知什么的！。。
                        //弹窗
                        new ShowDialog().show(WebmakeviewActivity.this, "权限拒绝说明", "若您拒绝了读取存储权限申请，这可能会导致您在使用意见反馈时无法进行图片上传。",
                                new ShowDialog.OnBottomClickListener() {
                                    @Override
                                    public void positive() {
                                        requetPermission();
                                    }

                                    @Override
                                    public void negative() {
                                    }
                                });
                    }
                }
            }
        }
    }

    //打开系统权限管理页面
    public void startpolicySetting(Context ctx) {
        try {
            // Targets a vendor system-manager screen by explicit component; on devices without it,
            // startActivity throws and the catch opens the app details settings instead.
            Intent intent = new Intent(ctx.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback is given this activity rather than ctx.
            goIntentSetting(this);
        }
    }

    //跳转到权限设置
    private void goIntentSetting(Context this_activity) {
        // Opens the system details page for this app's package, where permissions can be switched
        // on.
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
        // Asks only while a permission is still missing; with one entry, at most one request is
        // made.
        for (String permission : PERMISSIONS_STORAGE) {
            int permissionStorage = ContextCompat.checkSelfPermission(this, permission);
            if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
                //第一种：默认的提示框
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
            }
        }
    }

    private void openImageChooserActivity() {
        // Picks one image from the gallery; the result arrives in onActivityResult under
        // FILE_CHOOSER_RESULT_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Without a pending callback the result is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Null on cancel or when no data came back, which the older callback receives as
            // "nothing chosen".
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback takes precedence, and exceptions from its handling are dropped.
            if (uploadMessageAboveL != null) {
                try {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } catch (Exception e) {
                }
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                // Cleared so that each request receives exactly one answer.
                uploadMessage = null;
            }
        }
        // A result under NOT_NOTICE triggers a fresh permission request.
        if (requestCode == NOT_NOTICE) {
            requetPermission();
        }
    }
    /**
     * Builds the Uri array for the newer callback. Cancel or missing data gives null. Clip items
     * are copied one by one, but a non-null data string replaces them: two clip items plus a data
     * URI yield an array of one.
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
            // Cleared after delivery so that a later result cannot reach a finished request.
            uploadMessageAboveL = null;
        } catch (Exception e) {
            ;
        }
    }
}
