/*
 * Shows a photo passed in by file path, sends a compressed copy of it to an image-translation
 * service, and displays the returned image with the text translated. onCreate wires the views and
 * a main-thread Handler, then calls gettrandate, which starts a 20-second timeout on the main
 * looper and does the compression and request on a worker thread. A successful response stores the
 * Base64 image in pasteImg and posts message 10, which draws it, cancels the timer and saves 200
 * in preferences. If no success arrives first, CountTimer ends the activity; changing the target
 * language cancels that timer and runs the whole request again.
 */
package com.fenriza.englishtranslates;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenriza.englishtranslates.translate.Config;
import com.fenriza.englishtranslates.translate.HttpStringCallback;
import com.fenriza.englishtranslates.translate.PicTranslate;
import com.fenriza.englishtranslates.util.PhotoUtil;
import com.fenriza.englishtranslates.util.SwListDialog;
import com.fenriza.englishtranslates.util.ToastUtils;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.zs.easy.imgcompress.util.GBMBKBUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoTranslateActivity extends AppCompatActivity {

    private RelativeLayout re_photo_tran,re_photo_tran1;
    private ImageView tran_imageview,img_back,tran_imageview_result;
    private String filepath;
    private Bitmap translatedBitmap;
    private Handler handler = null;
    private Loading_view1 loading1;
    private TextView tran_text,languageSelectFrom, languageSelectTo;
    /**
     * Display names of the languages last chosen in the two selectors, refreshed only when a list
     * item is picked.
     */
    private String from = "自动检测", to = "英语";
    /**
     * Written by the network callback on a background thread and read later by the main-thread
     * handler; pasteImg is the Base64 image the handler decodes.
     */
    private String codedate, msage,filestring,pasteImg;

    /**
     * Service language codes derived from the selector labels by getLanguage1 before each request.
     */
    private String newfrom = "auto", newto = "en";
    /**
     * Preference key under which a successful translation writes the value 200.
     */
    private static final String Result_TEXT20 = "rusult_text20";
    private SharedPreferences myResultSharedPref20;
    private int resultcode20;

    private CountTimer countTimerView;
    /**
     * Timeout in milliseconds for one translation attempt; with the 1000 ms interval the timer
     * ticks about 20 times before onFinish fires.
     */
    long count = 20000L;
    /**
     * Entries shown in the language picker; each label except the first has a code branch in both
     * halves of getLanguage1, and the first maps to "auto" only for the source side.
     */
    String[] lang = new String[]{"自动检测", "中文", "英语", "日语", "韩语", "法语", "西班牙语", "俄语", "葡萄牙语", "德语",
            "意大利语", "丹麦语", "荷兰语", "马来语", "瑞典语", "印尼语", "波兰语", "罗马尼亚语", "土耳其语", "希腊语", "匈牙利语"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Hide the status bar and navigation bar (immersive full screen).
        View decorView = getWindow().getDecorView();
        // The immersive sticky flags keep the bars hidden and bring them back only briefly after a
        // swipe from the edge.
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_phototranslate);

        tran_imageview = findViewById(R.id.tran_imageview);
        img_back = findViewById(R.id.img_back);
        re_photo_tran = findViewById(R.id.re_photo_tran);
        re_photo_tran1 = findViewById(R.id.re_photo_tran1);
        tran_imageview_result = findViewById(R.id.tran_imageview_result);
        myResultSharedPref20 = getSharedPreferences("MyResult20", MODE_PRIVATE);
        // The loading dialog is created once and reused; gettrandate shows it and both the success
        // handler and the timeout dismiss it.
        loading1 = new Loading_view1(PhotoTranslateActivity.this,R.style.CustomDialog);

        //设置翻译语言
        languageSelectFrom = findViewById(R.id.languageSelectFrom2);
        languageSelectFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        languageSelectTo = findViewById(R.id.languageSelectTo2);
        languageSelectTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(languageSelectTo);
            }
        });

            // Created on the main thread in onCreate, so handleMessage runs on the UI thread and
            // may touch views while the network callback runs elsewhere.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String senddate = String.valueOf(msg.obj);
                    // Message 10 is posted only when the response's error_code is "0".
                    if (msg.what == 10) {
                        loading1.dismiss();
                        if (senddate != null) {
                            // The image is read from the pasteImg field rather than from msg.obj,
                            // though both hold the same string when posted.
                            byte[] decodedString = Base64.decode(pasteImg, Base64.DEFAULT);
                            translatedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            tran_imageview.setImageBitmap(translatedBitmap);
                            // Leaves the translated view showing, with re_photo_tran visible so
                            // one tap can switch to the original.
                            tran_imageview_result.setVisibility(View.GONE);
                            re_photo_tran1.setVisibility(View.GONE);
                            re_photo_tran.setVisibility(View.VISIBLE);
                            // Stopping the timer here keeps onFinish from showing the failure
                            // toast and closing the screen after a success.
                            countTimerView.cancel();
                            SharedPreferences.Editor myResultEditor = myResultSharedPref20.edit();
                            myResultEditor.putInt(Result_TEXT20, 200);
                            myResultEditor.apply();
                            ToastUtils.showToast(PhotoTranslateActivity.this,"翻译成功");
                        }
                    }
                }
            };
        // Path of the source photo supplied by the caller under the "image" extra; every later
        // decode and the upload read this same file.
        filepath = getIntent().getStringExtra("image");
        Log.i("filepath==",filepath+"");

        // The original photo is put in the result view before any translation exists; the
        // translated image goes into tran_imageview.
        tran_imageview_result.setImageBitmap(BitmapFactory.decodeFile(filepath));

        // Starts the first translation at once with the default labels, which getLanguage1 turns
        // into "auto" and "en" unless the labels read otherwise.
        gettrandate();
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();

            }
        });
        // Tapping while the translation is shown switches to the original photo; re_photo_tran1
        // below switches back, so exactly one of the two panels stays visible.
        re_photo_tran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tran_imageview_result.setImageBitmap(BitmapFactory.decodeFile(filepath));
                tran_imageview_result.setVisibility(View.VISIBLE);
                re_photo_tran1.setVisibility(View.VISIBLE);
                re_photo_tran.setVisibility(View.GONE);

            }
        });
        re_photo_tran1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tran_imageview_result.setImageBitmap(BitmapFactory.decodeFile(filepath));
                tran_imageview_result.setVisibility(View.GONE);
                re_photo_tran1.setVisibility(View.GONE);
                re_photo_tran.setVisibility(View.VISIBLE);

            }
        });

    }






    // 由于uri为原图，需要压缩图片
    private void gettrandate() {

        // Resolves newfrom and newto from the current labels before the worker thread reads them.
        getLanguage1();
        if (!isNetworkConnected1(PhotoTranslateActivity.this)) {
            ToastUtils.showToast(PhotoTranslateActivity.this, "噢哦，网络没有连接上哦");
        } else {


                // The dialog and timer start before the worker thread, so every attempt, even one
                // whose compression or request fails silently, ends either in the success handler
                // or in the timeout.
                loading1.show();
                timeStart(count);
                new Thread(new Runnable() {
                    @Override
                    public void run() {


                         // Only logged below; the upload uses the compressed file path instead.
                         filestring ="file://"+filepath;
                            PhotoUtil.bitmap2Path(BitmapFactory.decodeFile(filepath), filepath);

                    Log.i("filestring=", filestring + newfrom + newto);



                    // The photo is decoded, passed through PhotoUtil.bitmap2Path, and the result
                    // is compressed with limits of 1600 pixels and 1200 size units; only onSuccess
                    // continues to the translation request.
                    EasyImgCompress.withSinglePic(PhotoTranslateActivity.this,PhotoUtil.bitmap2Path(BitmapFactory.decodeFile(filepath),filepath)).maxPx(1600).maxSize(1200).enableLog(true)
                            .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {

                                @Override
                                public void onStart() {
                                    Log.i("EasyImgCompress", "onStart");
                                }

                                @Override
                                public void onError(String error) {
                                    // A compression error is just logged; the pending timer later
                                    // reports the failure and closes the activity.
                                    Log.e("EasyImgCompress", "onError error = " + error);
                                }

                                @Override
                                public void onSuccess(File file) {
                                    Log.i("EasyImgCompress", "onSuccess size = " + GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());

                                    Config config = new Config("YOUR_APP_ID", "YOUR_SECRET_KEY");
                                    // The source language is always sent as "auto"; only the
                                    // target code from getLanguage1 reaches the request.
                                    config.lang("auto", newto);

                                     // The request carries the compressed file, not the original
                                     // at filepath.
                                     config.pic(file.getAbsolutePath());
                                       config.erase(1);
                                        config.paste(1);
                                    PicTranslate trans = new PicTranslate();

                                    trans.setConfig(config);

                                    trans.trans(new HttpStringCallback() {

                                        @Override
                                        protected void onSuccess(String s) {
                                            super.onSuccess(s);

                                            System.out.println("response:" + s);
                                            Log.i("response:", s);
                                            //解析结果，成功时通知主线程更新UI
                                            try {
                                                JSONObject jsonObject1 = new JSONObject(s);

                                                // getString and getJSONObject throw JSONException
                                                // when a key is missing, so an error reply without
                                                // data lands in the catch, sends no message, and is
                                                // left to the timeout.
                                                codedate = jsonObject1.getString("error_code");
                                                msage = jsonObject1.getString("error_msg");
                                                JSONObject data = jsonObject1.getJSONObject("data");
                                                pasteImg = data.getString("pasteImg");
                                                Log.i("TAG11==",pasteImg+codedate+msage);

                                                // Any code other than "0" is ignored here, so a
                                                // service error is shown to the user only when the
                                                // 20-second timer expires.
                                                if (codedate.equals("0")) {

                                                    Message msg = new Message();
                                                    msg.obj = pasteImg; //将数据赋值给消息
                                                    msg.what = 10; //给消息设置一个what
                                                    handler.sendMessage(msg); //handler发送消息

                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(Throwable e) {
                                            super.onFailure(e);

                                        }
                                    });
                                }
                            }).start();
                    }
                }).start();
        }

    }

    //开启计时
    private void timeStart(final long count) {
        // CountDownTimer needs a thread with a Looper, so it is built and started on the main
        // looper even when this method runs elsewhere.
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Replaces the reference each time; selectLanguage cancels the previous timer
                // before calling gettrandate, so only the newest attempt can time out.
                countTimerView = new CountTimer(count, 1000, getApplicationContext());
                countTimerView.start();
            }
        });
    }

    //计时器,间隔时间1秒
    public class CountTimer extends CountDownTimer {

        private Context context;
        private Boolean Timing;

        //millisInFuture总计时长，millisInterval 时间间隔
        public CountTimer(long millisInFuture, long millisInterval, Context context) {
            super(millisInFuture, millisInterval);
            this.context = context;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Logs the remaining time; for example 15000 ms left prints 15 seconds, since the
            // integer division drops the remainder.
            Log.i("millisUntilFinished", "onTick → millisUntilFinished = " + millisUntilFinished + ", seconds = " + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            //计时完毕的方法
            loading1.dismiss();
            Toast.makeText(context, "翻译失败，请重试...", Toast.LENGTH_SHORT).show();
            // Closing the screen on timeout means a late success message arrives after the
            // activity has finished.
            finish();
        }
    }

    /**
     * Compares each label with the picker names in order and stores the first matching code; for
     * example a target label of "日语" sets newto to "jp".
     */
    private void getLanguage1() {
        if (languageSelectFrom.getText().equals("自动检测")) {
            newfrom = "auto";

        } else if (languageSelectFrom.getText().equals("中文")) {
            newfrom = "zh";

        } else if (languageSelectFrom.getText().equals("英语")) {
            newfrom = "en";

        } else if (languageSelectFrom.getText().equals("日语")) {
            newfrom = "jp";

        } else if (languageSelectFrom.getText().equals("韩语")) {
            newfrom = "kor";

        } else if (languageSelectFrom.getText().equals("法语")) {
            newfrom = "fra";

        } else if (languageSelectFrom.getText().equals("西班牙语")) {
            newfrom = "spa";

        } else if (languageSelectFrom.getText().equals("俄语")) {
            newfrom = "ru";

        } else if (languageSelectFrom.getText().equals("葡萄牙语")) {
            newfrom = "pt";

        } else if (languageSelectFrom.getText().equals("德语")) {
            newfrom = "de";

        } else if (languageSelectFrom.getText().equals("意大利语")) {
            newfrom = "it";

        } else if (languageSelectFrom.getText().equals("丹麦语")) {
            newfrom = "dan";

        } else if (languageSelectFrom.getText().equals("荷兰语")) {
            newfrom = "nl";

        } else if (languageSelectFrom.getText().equals("马来语")) {
            newfrom = "may";

        } else if (languageSelectFrom.getText().equals("瑞典语")) {
            newfrom = "swe";

        } else if (languageSelectFrom.getText().equals("印尼语")) {
            newfrom = "id";

        } else if (languageSelectFrom.getText().equals("波兰语")) {
            newfrom = "pl";

        } else if (languageSelectFrom.getText().equals("罗马尼亚语")) {
            newfrom = "rom";

        } else if (languageSelectFrom.getText().equals("土耳其语")) {
            newfrom = "tr";

        } else if (languageSelectFrom.getText().equals("希腊语")) {
            newfrom = "el";

        } else if (languageSelectFrom.getText().equals("匈牙利语")) {
            newfrom = "hu";

        } else {
            // Any unmatched source label falls back to automatic detection.
            newfrom = "auto";
        }

        if (languageSelectTo.getText().equals("中文")) {
            newto = "zh";

        } else if (languageSelectTo.getText().equals("英语")) {
            newto = "en";

        } else if (languageSelectTo.getText().equals("日语")) {
            newto = "jp";

        } else if (languageSelectTo.getText().equals("韩语")) {
            newto = "kor";

        } else if (languageSelectTo.getText().equals("法语")) {
            newto = "fra";

        } else if (languageSelectTo.getText().equals("西班牙语")) {
            newto = "spa";

        } else if (languageSelectTo.getText().equals("俄语")) {
            newto = "ru";

        } else if (languageSelectTo.getText().equals("葡萄牙语")) {
            newto = "pt";

        } else if (languageSelectTo.getText().equals("德语")) {
            newto = "de";

        } else if (languageSelectTo.getText().equals("意大利语")) {
            newto = "it";

        } else if (languageSelectTo.getText().equals("丹麦语")) {
            newto = "dan";

        } else if (languageSelectTo.getText().equals("荷兰语")) {
            newto = "nl";

        } else if (languageSelectTo.getText().equals("马来语")) {
            newto = "may";

        } else if (languageSelectTo.getText().equals("瑞典语")) {
            newto = "swe";

        } else if (languageSelectTo.getText().equals("印尼语")) {
            newto = "id";

        } else if (languageSelectTo.getText().equals("波兰语")) {
            newto = "pl";

        } else if (languageSelectTo.getText().equals("罗马尼亚语")) {
            newto = "rom";

        } else if (languageSelectTo.getText().equals("土耳其语")) {
            newto = "tr";

        } else if (languageSelectTo.getText().equals("希腊语")) {
            newto = "el";

        } else if (languageSelectTo.getText().equals("匈牙利语")) {
            newto = "hu";

        } else {
            // The target has no "auto" branch, so picking the first list entry as target, or any
            // unknown label, yields "en".
            newto = "en";
        }
    }


    //判断网络是否连接
    public static boolean isNetworkConnected1(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether the active network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    //human_language_select
    private void selectLanguage(final TextView languageSelect) {
        // Copies the fixed array so the dialog gets its own list of all entries in display order.
        List<String> list = new ArrayList<>();
        for (String s : lang) {
            list.add(s);
        }

        SwListDialog swListDialog = new SwListDialog(this, list);
        swListDialog.setItemListener(new SwListDialog.ItemListener() {
            @Override
            public void click(int position, String title) {
                // Both stored display names are refreshed from the labels, so picking in one
                // selector also records the current value of the other.
                languageSelect.setText(title);
                from = languageSelectFrom.getText().toString();
                to = languageSelectTo.getText().toString();
                // The old timer is cancelled before a new attempt starts, otherwise its onFinish
                // would close the screen during the new request.
                if (countTimerView != null) {
                    countTimerView.cancel();
                }
                gettrandate();
            }

        });
        swListDialog.show();
    }


    private void settingActionBar() {
        // requestWindowFeature must run before setContentView, so this setup only takes effect if
        // called before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题
        getSupportActionBar().hide();   //去掉Android默认的标题
        // The translucent bar flags exist from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);    //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);    //透明导航栏
        }

    }

    private void StatusColor(boolean black) {
        // Only on versions above M; setSystemUiVisibility replaces every flag, so either branch
        // also clears the immersive flags set in onCreate.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (black) {     //darkMode
                // The light-status-bar flag gives dark icons on a light bar, and passing 0
                // restores the default light icons.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {    // lightMode
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }



}
