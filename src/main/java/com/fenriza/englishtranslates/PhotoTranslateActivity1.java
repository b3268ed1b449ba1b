/*
 * Shows a photo whose file path arrives in the intent, sends it to a remote picture-translation
 * call on a worker thread, and displays the returned image with the translated text pasted in.
 * onCreate wires the views, the two language pickers and a main-thread Handler, then starts
 * gettrandate at once. gettrandate maps the picker labels to codes through getLanguage, shows a
 * loading dialog, starts a 20-second CountTimer and calls PicTranslate.trans. A reply with
 * error_code "0" is posted as message 10 to the Handler, which decodes the Base64 image, cancels
 * the timer and swaps the views; otherwise the timer's onFinish closes the activity. Picking a new
 * language reruns the whole request.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.fenriza.englishtranslates.translate.Config;
import com.fenriza.englishtranslates.translate.HttpStringCallback;
import com.fenriza.englishtranslates.translate.PicTranslate;
import com.fenriza.englishtranslates.util.SwListDialog;
import com.fenriza.englishtranslates.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoTranslateActivity1 extends AppCompatActivity {

    private ImageView img_back;
    private ImageView tran_imageview,tran_imageview_result;
    private RelativeLayout re_photo_tran,re_photo_tran1;
    /**
     * Loading dialog shown while a request runs; the Handler dismisses it on success and
     * CountTimer.onFinish dismisses it on timeout.
     */
    private Loading_view1 loading1;
    private TextView languageSelectFrom,languageSelectTo;

    /**
     * Timeout for the pending request. timeStart posts its creation to the main looper, so for a
     * moment after gettrandate returns this still holds the previous timer, or null on the first
     * run.
     */
    private CountTimer countTimerView;

    /**
     * Key under which the Handler stores 200 in the "MyResult20" preferences after a successful
     * translation.
     */
    private static final String Result_TEXT20 = "rusult_text20";
    private SharedPreferences myResultSharedPref20;
    private int resultcode20;

    private String filepath;
    /**
     * Base64 image from the last reply's data object, written in the translation callback and
     * decoded later in the Handler.
     */
    private String pasteImg;
    private String filestring;

    /**
     * error_code from the last reply; only "0" counts as success.
     */
    private String codedate;
    private String msage;

    private Bitmap translatedBitmap;

    private Handler handler = null;

    private  String from = "自动检测";
    private  String to = "英语";

    /**
     * Language codes sent to the service, recomputed by getLanguage before each request; the
     * defaults match the initial labels "自动检测" and "英语".
     */
    private String newfrom = "auto";
    private String newto = "en";

    /**
     * Timeout length in milliseconds handed to timeStart: 20000 ms, ticking once per second.
     */
    long count = 20000;

    /**
     * Labels offered by both pickers. getLanguage needs a branch for each label, or the pick falls
     * back to that side's default code.
     */
    String[] lang = new String[]{"自动检测","中文","英语","日语","韩语","法语","西班牙语","俄语","葡萄牙语",
            "德语","意大利语","丹麦语","荷兰语","马来语","瑞典语","印尼语","波兰语","罗马尼亚语","土耳其语","希腊语","匈牙利语"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏沉浸显示
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars; the sticky immersive flag lets a swipe reveal them
        // briefly before they hide again.
        int option = View.SYSTEM_UI_FLAG_LOW_PROFILE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN
                |View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_phototranslate);

        myResultSharedPref20 = getSharedPreferences("MyResult20", Context.MODE_PRIVATE);

        tran_imageview = findViewById(R.id.tran_imageview);

        img_back = findViewById(R.id.img_back);
        re_photo_tran = findViewById(R.id.re_photo_tran);

        re_photo_tran1 = findViewById(R.id.re_photo_tran1);

        tran_imageview_result = findViewById(R.id.tran_imageview_result);

        loading1 = new Loading_view1(this, R.style.CustomDialog);

        languageSelectFrom = findViewById(R.id.languageSelectFrom2);
        languageSelectFrom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectLanguage(languageSelectFrom);
            }
        });

        languageSelectTo = findViewById(R.id.languageSelectTo2);
        languageSelectTo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectLanguage(languageSelectTo);
            }
        });

        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so handleMessage may touch views.
        handler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                String result = String.valueOf(msg.obj);
                // Message 10 is the only code handled; onSuccess sends it when error_code is "0".
                if (msg.what == 10) {
                    loading1.dismiss();
                    if (result != null) {
                        // Decodes the pasteImg field, which holds the same string that onSuccess
                        // placed in msg.obj.
                        byte[] bis = Base64.decode(pasteImg, Base64.DEFAULT);
                        translatedBitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                        tran_imageview.setImageBitmap(translatedBitmap);
                        // Shows the translated image and the re_photo_tran control, hiding the
                        // original overlay and its re_photo_tran1 control.
                        tran_imageview_result.setVisibility(View.GONE);
                        re_photo_tran1.setVisibility(View.GONE);
                        re_photo_tran.setVisibility(View.VISIBLE);
                        // Cancelling here keeps onFinish from closing the activity once the result
                        // is shown.
                        countTimerView.cancel();
                        SharedPreferences.Editor editor = myResultSharedPref20.edit();
                        editor.putInt(Result_TEXT20, 200);
                        editor.apply();
                        ToastUtils.showToast(PhotoTranslateActivity1.this,"翻译成功");
                    }
                }
            }
        };

        // Path of the image to translate, supplied by the caller under the "image" extra; it is
        // used both for the preview and as the upload source.
        filepath = getIntent().getStringExtra("image");
        Log.i("filepath==", ""+filepath);
        tran_imageview_result.setImageBitmap(BitmapFactory.decodeFile(filepath));

        // The request starts before the back and toggle listeners below are attached.
        gettrandate();

        img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // re_photo_tran and re_photo_tran1 act as one toggle: exactly one is visible, and tapping
        // it shows or hides the original photo over the translated one.
        re_photo_tran.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tran_imageview_result.setImageBitmap(BitmapFactory.decodeFile(filepath));
                tran_imageview_result.setVisibility(View.VISIBLE);
                re_photo_tran1.setVisibility(View.VISIBLE);
                re_photo_tran.setVisibility(View.GONE);
            }
        });

        re_photo_tran1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tran_imageview_result.setImageBitmap(BitmapFactory.decodeFile(filepath));
                tran_imageview_result.setVisibility(View.GONE);
                re_photo_tran1.setVisibility(View.GONE);
                re_photo_tran.setVisibility(View.VISIBLE);
            }
        });
    }

    private void  gettrandate() {
        // Reads the picker labels on the main thread into newfrom and newto, which the worker
        // thread below then reads from the fields.
        getLanguage();
        // 检测是否有网络连接
        boolean isOk = isNetworkConnected(this);
        // Without a network only a toast appears; no dialog, timer or request is started.
        if (!isOk) {
            ToastUtils.showToast(PhotoTranslateActivity1.this,"噢哦，网络没有连接上哦");
        } else {
            loading1.show();
            // Started before the request, so any outcome other than a posted message 10 ends with
            // the timer closing the activity after 20 seconds: a failure, a parse error or a
            // non-zero code.
            timeStart(count);
            new Thread(new Runnable() {
                public void run() {
                    // filestring is only logged; the upload uses filepath through config.pic.
                    filestring = "file://" + filepath;
                    Log.i("filestring=", filestring+newfrom+newto);
                    Config config = new Config("YOUR_APP_ID", "YOUR_SECRET_KEY");
                    config.lang(newfrom, newto);
                    config.pic(filepath);
                    config.erase(1);
                    config.paste(1);

                    PicTranslate instance = new PicTranslate();
                    instance.setConfig(config);
                    instance.trans(new HttpStringCallback() {
                        @Override
                        protected void onSuccess(String s) {
                            super.onSuccess(s);
                            System.out.println("response:" + s);
                            Log.i("response:", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // getString and getJSONObject throw JSONException when a key is
                                // missing. For example, a reply without "data" lands in the catch
                                // block and leaves the timeout to close the screen.
                                codedate = jsonObject.getString("error_code");
                                msage = jsonObject.getString("error_msg");
                                JSONObject jsonObject1 =jsonObject.getJSONObject("data");
                                pasteImg=jsonObject1.getString("pasteImg");
                                Log.i("TAG11=", pasteImg+codedate+msage);
                                // A non-zero code sends nothing, so the loading dialog stays up
                                // until the timer fires.
                                if (codedate.equals("0")) {
                                    Message message = new Message();
                                    message.obj = pasteImg;
                                    message.what = 10;
                                    handler.sendMessage(message);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable t) {
                            // Failures are only passed to the superclass; the running CountTimer
                            // decides the outcome.
                            super.onFailure(t);
                        }

                    });
                }

            }).start();
        }
    }



    /**
     * Posting to the main looper defers creating the timer until the current main-thread work
     * finishes, which is the ordering selectLanguage relies on.
     */
    private void timeStart(final long count) {

        // 切换到主线程中创建并启动计时器
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                countTimerView  = new CountTimer(count, 1 * 1000, getApplicationContext());
                countTimerView.start();
            }
        });
    }

    /**
     * Timeout timer for one request. Ticks only log progress; reaching zero dismisses the loading
     * dialog, shows a failure toast and finishes the activity.
     */
    public class CountTimer extends CountDownTimer {

        private Boolean Timing;
        private Context context;

        public CountTimer(long millisInFuture, long countDownInterval, Context context) {

            super(millisInFuture, countDownInterval);
            // The application context passed by timeStart is used only for the failure toast.
            this.context = context;
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
                loading1.dismiss();
                Toast.makeText(context, "翻译失败，请重试...",Toast.LENGTH_SHORT).show();
                finish();
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick at 19950 ms logs 19 seconds.
            Log.i("millisUntilFinished", "onTick → millisUntilFinished = " + millisUntilFinished
                    + ", seconds = " + millisUntilFinished / 1000);
        }


    }

    /**
     * Turns the two picker labels into service codes. An unmatched source label gives "auto" and
     * an unmatched target gives "en", so choosing "自动检测" as the target also yields "en".
     */
    private void  getLanguage() {
        if (languageSelectFrom.getText().equals("自动检测")) {
            newfrom = "auto";
        } else if (languageSelectFrom.getText().equals("中文")) {
            newfrom = "zh";
        } else if (languageSelectFrom.getText().equals("英语")){
            newfrom = "en";
        } else if (languageSelectFrom.getText().equals("日语")){
            newfrom = "jp";
        } else if (languageSelectFrom.getText().equals("韩语")){
            newfrom = "kor";
        } else if (languageSelectFrom.getText().equals("法语")){
            newfrom = "fra";
        } else if (languageSelectFrom.getText().equals("西班牙语")){
            newfrom = "spa";
        } else if (languageSelectFrom.getText().equals("俄语")){
            newfrom = "ru";
        } else if (languageSelectFrom.getText().equals("葡萄牙语")){
            newfrom = "pt";
        } else if (languageSelectFrom.getText().equals("德语")){
            newfrom = "de";
        }else if (languageSelectFrom.getText().equals("意大利语")){
            newfrom = "it";
        } else if (languageSelectFrom.getText().equals("丹麦语")){
            newfrom = "dan";
        } else if (languageSelectFrom.getText().equals("荷兰语")){
            newfrom = "nl";
        } else if (languageSelectFrom.getText().equals("马来语")){
            newfrom = "may";
        } else if (languageSelectFrom.getText().equals("瑞典语")){
            newfrom = "swe";
        } else if (languageSelectFrom.getText().equals("印尼语")){
            newfrom = "id";
        } else if (languageSelectFrom.getText().equals("波兰语")){
            newfrom = "pl";
        } else if (languageSelectFrom.getText().equals("罗马尼亚语")){
            newfrom = "rom";
        } else if (languageSelectFrom.getText().equals("土耳其语")){
            newfrom = "tr";
        } else if (languageSelectFrom.getText().equals("希腊语")){
            newfrom = "el";
        } else if (languageSelectFrom.getText().equals("匈牙利语")){
            newfrom = "hu";
        }  else {
            newfrom = "auto";
        }

        // The target chain has no "自动检测" branch, so that label reaches the final else.
        if (languageSelectTo.getText().equals("中文")) {
            newto = "zh";
        } else if (languageSelectTo.getText().equals("英语")){
            newto = "en";
        } else if (languageSelectTo.getText().equals("日语")){
            newto = "jp";
        } else if (languageSelectTo.getText().equals("韩语")){
            newto = "kor";
        } else if (languageSelectTo.getText().equals("法语")){
            newto = "fra";
        } else if (languageSelectTo.getText().equals("西班牙语")){
            newto = "spa";
        } else if (languageSelectTo.getText().equals("俄语")){
            newto = "ru";
        } else if (languageSelectTo.getText().equals("葡萄牙语")){
            newto = "pt";
        } else if (languageSelectTo.getText().equals("德语")){
            newto = "de";
        }else if (languageSelectTo.getText().equals("意大利语")){
            newto = "it";
        } else if (languageSelectTo.getText().equals("丹麦语")){
            newto = "dan";
        } else if (languageSelectTo.getText().equals("荷兰语")){
            newto = "nl";
        } else if (languageSelectTo.getText().equals("马来语")){
            newto = "may";
        } else if (languageSelectTo.getText().equals("瑞典语")){
            newto = "swe";
        } else if (languageSelectTo.getText().equals("印尼语")){
            newto = "id";
        } else if (languageSelectTo.getText().equals("波兰语")){
            newto = "pl";
        } else if (languageSelectTo.getText().equals("罗马尼亚语")){
            newto = "rom";
        } else if (languageSelectTo.getText().equals("土耳其语")){
            newto = "tr";
        } else if (languageSelectTo.getText().equals("希腊语")){
            newto = "el";
        } else if (languageSelectTo.getText().equals("匈牙利语")){
            newto = "hu";
        }  else {
            newto = "en";
        }
    }

    /**
     * 检测是否有网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports that network's isAvailable.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Opens a list dialog built from a copy of lang and writes the picked label into the given
     * TextView.
     */
    private void selectLanguage(final TextView languageSelect) {
        List<String> strings = new ArrayList<>();
        Collections.addAll(strings, lang);
        SwListDialog dialog = new SwListDialog(this, strings);
        dialog.setItemListener(new SwListDialog.ItemListener() {
            public void click(int position, String tex) {
                languageSelect.setText(tex);
                from =  languageSelectFrom.getText().toString();
                to =  languageSelectTo.getText().toString();
                // Each pick sends a fresh request with the new language pair and restarts the
                // loading dialog.
                gettrandate();
                // Because timeStart only posts the new timer's creation, countTimerView here is
                // still the previous request's timer, so this cancels the old timeout and leaves
                // the new one to start.
                if (countTimerView != null) {
                    countTimerView.cancel();
                }
            }
        });
        dialog.show();
    }
    /**
     * Hides the title and action bar and makes the status and navigation bars translucent on API
     * 19 and above; requestWindowFeature only takes effect before setContentView.
     */
    private void settingActionBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * On API 24 and above, true sets dark status-bar icons and false clears the flags. Either call
     * replaces the whole system-UI flag set, including the immersive flags onCreate sets.
     */
    private void StatusColor(boolean black){
        //7.0以上改变状态栏图标颜色
        if (android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.M){
            if(black){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }
}
