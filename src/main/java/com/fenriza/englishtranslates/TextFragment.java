/*
 * Shows a text translation screen: the user types or pastes text, picks source and target language
 * names from a list, and taps to send the text on a worker thread to TransApi, whose first
 * translated segment comes back through a Handler into the result view. Just before each request,
 * getLanguage turns the two on-screen labels into service codes, so the labels, not the from/to
 * fields, decide what is sent. After the first successful translation a flag is stored in
 * preferences. From then on a tap translates only if one of two other stored values matches, or if
 * less than 600000 ms have passed since a time held by MainActivity. Otherwise a dialog either
 * opens a task screen or starts a countdown and posts ComEventdate events on EventBus.
 */
package com.fenriza.englishtranslates;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenriza.englishtranslates.BaiduTranslate.TransApi;
import com.fenriza.englishtranslates.util.ComEventdate;
import com.fenriza.englishtranslates.util.RewardVideoUtil;
import com.fenriza.englishtranslates.util.ShowDialog3;
import com.fenriza.englishtranslates.util.SwListDialog;
import com.fenriza.englishtranslates.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to MainActivity: onResume and the translate tap cast getActivity() to it to
 * read the success time, so any other host fails with a ClassCastException.
 */
public class TextFragment extends Fragment  {
    private RelativeLayout re_trantext;
    private EditText text_input;
    private TextView text_result;
    private ImageView img_lang,img_paste,img_copy;
    /**
     * Display names of the current source and target. selectLanguage keeps them in step with the
     * two labels, and the swap icon exchanges them. Requests never read them, because getLanguage
     * reads the label text instead. They start at 自动识别 and 英语.
     */
    private String from="自动识别";
    private String to="英语";
    /**
     * Service codes sent with each request. getLanguage overwrites both from the labels before
     * every translate, so these start values only last until the first request.
     */
    private String newfrom="auto";
    private String newto="en";
    /**
     * Counts swap taps; only its parity is checked when the swap icon is set.
     */
    private int langcount;
    private String query;
    private Handler handler;
    private TextView languageSelectFrom,languageSelectTo;
    public JSONObject root;
    public JSONArray in;
    private String string;
    /**
     * Minimum gap in milliseconds between two accepted taps on the translate area.
     */
    private static final int MIN_CLICK_DELAY_TIME2 = 500;
    /**
     * Time of the last accepted tap. Because it is static, every instance of this fragment shares
     * it and it survives a recreated view. It starts at 0, so the first tap in a process passes
     * the guard.
     */
    private static long lastClickTime2 ;
    protected Context mContext;
    /**
     * Holds the countdown most recently started by timeStart.
     */
    private CountTimer countTimerView;
    /**
     * Cached value of the Result_TEXT202 key. It becomes 202 once the handler stores a successful
     * result, and from then on the translate tap takes its gated branch.
     */
    private int resultcode202;
    /**
     * Three preference files, opened in both onCreateView and onResume: MyResult202 for the result
     * flag, Myshare for sharecode and MyPraise for praisecode.
     */
    private SharedPreferences myResultSharedPref202,myPraiseSharedPref11,myPraiseSharedPref12;
    /**
     * Keys read from those files. They are the stored key strings, so renaming one leaves values
     * already saved under the old key unread.
     */
    private static final String Result_TEXT202 ="rusult_text202";
    /**
     * Values loaded from Myshare and MyPraise. A sharecode of 110 or a praisecode of 120 lets the
     * translate tap through with no time limit.
     */
    private  int sharecode,praisecode;
    private static final String SHARE_TEXT ="share_text";
    private static final String PRAISE_TEXT ="praise_text";
    /**
     * Time in milliseconds fetched from MainActivity; a tap within 600000 ms after it passes the
     * gate.
     */
    private long successed_time;

    ///<--------时间设置-------->
    long count=600000;   ////600000 ==10分钟
    /**
     * Names offered by the picker, in this order. Some names appear twice; getLanguage matches on
     * text, so both copies yield one code. 印度语 has no branch there and maps to auto.
     */
    String lang[]={
            "自动检测",
            "中文",
            "日语",
            "英语",
            "韩语",
            "法语",
            "俄语",
            "西班牙语",
            "葡萄牙语",
            "越南语",
            "中文繁体",
            "印地语",
            "德语",
            "阿拉伯语",
            "印尼语",
            "挪威语",
            "意大利语",
            "匈牙利语",
            "印度语",
            "泰语",
            "马来语",
            "南非荷兰语",
            "波斯尼亚语",
            "保加利亚语",
            "粤语",
            "加泰隆语",
            "克罗地亚语",
            "捷克语",
            "丹麦语",
            "荷兰语",
            "爱沙尼亚语",
            "芬兰语",
            "希腊语",
            "海地语",
            "希伯来语",
            "匈牙利语",
            "斯瓦希里语",
            "克林贡语",
            "拉脱维亚语",
            "立陶宛语",
            "马来语",
            "马耳他语",
            "挪威语",
            "波斯语",
            "波兰语",
            "罗马尼亚语",
            "塞尔维亚语(西里尔文)",
            "塞尔维亚语",
            "斯洛伐克语",
            "斯洛文尼亚语",
            "瑞典语",
            "泰语",
            "土耳其语",
            "乌克兰语",
            "乌尔都语",
            "威尔士语",
            "阿尔巴尼亚语",
            "阿姆哈拉语",
            "亚美尼亚语",
            "阿塞拜疆语",
            "孟加拉语",
            "巴斯克语",
            "白俄罗斯语",
            "宿务语",
            "科西嘉语",
            "世界语",
            "菲律宾语",
            "西弗里斯语",
            "加利西亚语",
            "格鲁吉亚语",
            "古吉拉特语",
            "豪萨语",
            "夏威夷语",
            "冰岛语",
            "伊博语",
            "爱尔兰语",
            "爪哇语",
            "卡纳达语",
            "高棉语",
            "库尔德语",
            "老挝语",
            "拉丁语",
            "卢森堡语",
            "马其顿语",
            "马拉加斯语",
            "马拉雅拉姆语",
            "毛利语",
            "马拉地语",
            "缅甸语",
            "尼泊尔语",
            "齐切瓦语",
            "普什图语",
            "旁遮普语",
            "萨摩亚语",
            "修纳语",
            "信德语",
            "僧伽罗语",
            "索马里语",
            "巽他语",
            "塔吉克语",
            "泰米尔语",
            "泰卢固语",
            "意第绪语",
            "约鲁巴语"
    };

    /**
     * Re-reads all three stored codes and the success time each time the fragment resumes, so
     * values changed while another screen was in front take effect on the next tap.
     */
    @Override
    public void onResume() {
        super.onResume();
        myResultSharedPref202 = getActivity().getSharedPreferences("MyResult202", Context.MODE_PRIVATE);
        getDateFromPrefshare202();

        myPraiseSharedPref11 = getActivity().getSharedPreferences("Myshare", Context.MODE_PRIVATE);
        getDateFromPrefshare11();

        myPraiseSharedPref12 = getActivity().getSharedPreferences("MyPraise", Context.MODE_PRIVATE);
        getDateFromPrefshare12();

        successed_time = ((MainActivity)getActivity()).getsuccessedtime();
        Log.i("successed_time====",successed_time+"");
    }

    /**
     * Inflates the layout and loads the stored codes, so a tap can be gated even before onResume.
     * It then wires the picker labels, the translate area, the result handler and the swap, paste
     * and copy icons. The handler is created here, so it exists before any worker thread posts to
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        myResultSharedPref202=  getActivity().getSharedPreferences("MyResult202", Context.MODE_PRIVATE);
        getDateFromPrefshare202();

        myPraiseSharedPref11 = getActivity().getSharedPreferences("Myshare", Context.MODE_PRIVATE);
        getDateFromPrefshare11();

        myPraiseSharedPref12 = getActivity().getSharedPreferences("MyPraise", Context.MODE_PRIVATE);
        getDateFromPrefshare12();
        re_trantext=view.findViewById(R.id.re_trantext);
        text_input = view.findViewById(R.id.text_input);
        text_result = view.findViewById(R.id.text_result);
        img_lang =view.findViewById(R.id.img_lang);
        img_paste=view.findViewById(R.id.img_paste);
        img_copy=view.findViewById(R.id.img_copy);

        // A freshly inflated result view is empty, so the copy icon starts hidden; the handler
        // shows it once a result arrives.
        if(text_result.getText().toString().equals("")){
            img_copy.setVisibility(View.GONE);
        }
        languageSelectFrom = view.findViewById(R.id.languageSelectFrom);
        // Both labels open the same picker. The tapped label is passed in so the choice is written
        // back to it.
        languageSelectFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(languageSelectFrom  );
            }
        });
        languageSelectTo = view.findViewById(R.id.languageSelectTo);
        languageSelectTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(languageSelectTo  );
            }
        });

        re_trantext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the success time on every tap, so a value changed in MainActivity
                // since onResume is used.
                successed_time = ((MainActivity)getActivity()).getsuccessedtime();
                Log.i("successed_time====",successed_time+"");
                Log.i("resultcode202==",resultcode202+"");
                    // Until 202 is stored, the else branch translates with only the click guard.
                    // Once it is stored, the conditions below decide.
                    if(resultcode202==202){
                        // Example: with successed_time 1,000,000 and now 1,500,000 the gap is
                        // 500,000, under 600000, so the tap passes. At 1,700,000 the gap is
                        // 700,000, and the dialog shows unless sharecode is 110 or praisecode is
                        // 120.
                        if(sharecode==110||praisecode==120||((System.currentTimeMillis()-successed_time)<600000)){
                            long currentTime2 = System.currentTimeMillis();
                            // Example with the 500 ms guard: a tap accepted at 10,000 makes one at
                            // 10,300 drop and one at 10,600 pass. The gap is measured from the
                            // last accepted tap, not the last tap.
                            if (currentTime2 - lastClickTime2 >= MIN_CLICK_DELAY_TIME2) {
                                lastClickTime2 = currentTime2;
                                translate();
                            }
                        }else {
                            // Shown only when every condition fails; this tap does not translate.
                            new ShowDialog3().show(getActivity(), "限时好礼", "免费试用次数已经使用完毕\n完成任务即可免费使用所有功能", new ShowDialog3.OnBottomClickListener() {
                                @Override
                                public void positive() {
                                    // The positive button opens TaskActivity.
                                    Intent intent_task= new Intent(getContext(), TaskActivity.class);
                                    startActivity(intent_task);
                                }
                                @Override
                                public void negative() {
                                    // The negative button starts a countdown of count ms and posts
                                    // a ComEventdate stamped with the current time. It then calls
                                    // RewardVideoshow with the activity and the slot string. The
                                    // timer's onFinish later posts -1L.
                                    timeStart(count);
                                    ComEventdate mOpenMsg = new ComEventdate(System.currentTimeMillis());
                                    EventBus.getDefault().post(mOpenMsg);
                                    RewardVideoUtil rewardVideoUtil = new RewardVideoUtil();
                                    rewardVideoUtil.RewardVideoshow(getActivity(),"YOUR_AD_SLOT_ID");
                                }
                                // Dismissing the dialog with back does nothing.
                                @Override
                                public void back() {
                                }
                            });
                        }
                    }else {
                        long currentTime2 = System.currentTimeMillis();
                        if (currentTime2 - lastClickTime2 >= MIN_CLICK_DELAY_TIME2) {
                            lastClickTime2 = currentTime2;
                            translate();
                        }
                    }

            }
        });
        // Created on the main thread with no explicit Looper, so it binds to the main looper and
        // handleMessage may touch views.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = String.valueOf(msg.obj);
                // 10 is the what value the worker thread sets; other messages are ignored.
                if( msg.what == 10 && result!=null) {
                    // Stores 202 before the result is shown. apply updates the in-memory
                    // preferences at once and writes to disk later, so the re-read just after
                    // already returns 202 and the next tap is gated.
                    SharedPreferences.Editor editor = myResultSharedPref202.edit();
                    editor.putInt(Result_TEXT202,202);
                    editor.apply();
                    getDateFromPrefshare202();
                    // Replaces any earlier result and reveals the copy icon that started hidden.
                    text_result.setText( result );
                    img_copy.setVisibility(View.VISIBLE);
                }
            }
        };
        //交换语言
        img_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                langcount++;
                // Swaps the stored names and both labels. Because getLanguage reads the labels,
                // the next request uses the swapped pair. If nothing was picked before, the target
                // label becomes 自动识别, which getLanguage maps to auto.
                String tex=from;
                from=to;
                to=tex;
                languageSelectFrom.setText(from);
                languageSelectTo.setText(to );

                Log.i("languageSelectFrom==",from+"==="+to+langcount);
                if(langcount%2!=0){
                    img_lang.setImageResource(R.drawable.draw_lang);
                }else {
                    img_lang.setImageResource(R.drawable.draw_lang);
                }
                // Also exchanges the input and result text, so the last translation becomes the
                // new input. The copy icon's visibility is left as it was.
                String text_info=text_input.getText().toString();
                text_input.setText(text_result.getText().toString());
                text_result.setText(text_info);
            }
        });
        //点击粘贴
        img_paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads only the first item of the primary clip.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                // A missing or empty clip shows a toast and leaves the input unchanged.
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence text = clip.getItemAt(0).getText();
                    System.out.println("text: " + text);
                    text_input.setText(text);
                }else {
                    ToastUtils.showToast(getContext(),"没有可粘贴的内容");
                }

            }
        });
        //复制内容
        img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  // Copies the result shown on screen; an empty result view shows a toast instead.
                  String text_info=text_result.getText().toString();
                  if (text_info.equals("")){
                      ToastUtils.showToast(getContext(),"没有可复制的内容");
                  }else {
                      Log.i("TAG=infoTextView", text_result.getText().toString() + "");
                      copyToClipboard(getContext(),text_info);
                      ToastUtils.showToast(getContext(),"已复制到剪切板");
                  }
            }
        });

        return view;
    }

    /**
     * Puts the text on the clipboard as a plain-text clip with a null label. If the clipboard
     * service is null, it returns with no effect and no message.
     */
    public static void copyToClipboard(Context context, CharSequence charSequence){
        //获得剪贴板管理器
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboardManager != null){
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null,charSequence));
            if( clipboardManager.hasPrimaryClip()){
                clipboardManager.getPrimaryClip().getItemAt(0).getText();
            }
        }
    }

    //翻译
    private void translate() {
        // Reads the input and refreshes newfrom and newto from the labels before any check; the
        // worker thread later reads these same fields.
        query= text_input.getText().toString();
        Log.i("query==",query );
        getLanguage();
        // The network is checked before the input, so with no connection even an empty input gets
        // the network toast.
        if(isNetworkConnected(getContext())){
            if(query.equals("")){
                ToastUtils.showToast(getContext(),"请输入需翻译的文本！");
            }else {
                Log.i("query==",query+newfrom+newto );
                // The request runs off the main thread, and its result reaches the screen only
                // through handler, since views may be touched only on the main thread.
                new Thread(new Runnable() {
                    public void run() {
                        // A new TransApi is built with the app id and key for every request.
                        TransApi api = new TransApi("YOUR_APP_ID", "YOUR_SECRET_KEY");
                        // root, in and string are instance fields written by the worker thread.
                        // They keep the last response after the thread ends. No answer, or one
                        // without a translation, shows nothing.
                        try {root = api.getTransResult(query,newfrom,newto); } catch (UnsupportedEncodingException e) {e.printStackTrace(); }
                        if (root == null) return;
                        try {in=root.getJSONArray("trans_result");  }catch (JSONException e){ e.printStackTrace(); return; }
                        // Only the first entry of trans_result is read; any further entries are
                        // not shown.
                        JSONObject tmp = null; try { tmp = in.getJSONObject( 0); }catch (JSONException e){ e.printStackTrace(); return; }
                        Log.i("query===", in+""+root+"");
                        try {
                            // The dst field of that entry is the text posted. If dst is missing,
                            // the call throws and nothing is posted.
                            string=tmp.getString("dst");
                            Message msg = new Message();
                            msg.obj =string;
                            // Must match the what value checked in handleMessage.
                            msg.what = 10;
                            handler.sendMessage(msg);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
    }else {
            Toast.makeText(getContext(),"噢哦，网络没有连接上哦",Toast.LENGTH_LONG).show();
        }

    }
    //接口值
    private void getLanguage(){
        // Maps the source label's text to a service code through a chain of equality checks; the
        // first match wins. Text that matches no branch, such as 自动识别 or 印度语, gives auto. Example:
        // 日语 gives jp, and 中文繁体 gives cht.
        if(languageSelectFrom.getText().equals("自动检测")){
            newfrom="auto";
        }else if (languageSelectFrom.getText().equals("中文")){
            newfrom="zh";
        }else if (languageSelectFrom.getText().equals("中文繁体")){
            newfrom="cht";
        }else if(languageSelectFrom.getText().equals("日语")) {
            newfrom = "jp";
        }else if(languageSelectFrom.getText().equals("英语")){
            newfrom="en";
        }else if(languageSelectFrom.getText().equals("韩语")) {
            newfrom = "kor";
        }else if(languageSelectFrom.getText().equals("法语")) {
            newfrom="fra";
        }else if(languageSelectFrom.getText().equals("西班牙语")) {
            newfrom="spa";
        }else if(languageSelectFrom.getText().equals("葡萄牙语")) {
            newfrom="pt";
        }else if(languageSelectFrom.getText().equals("意大利语")) {
            newfrom="it";
        }else if(languageSelectFrom.getText().equals("俄语")) {
            newfrom="ru";
        }else if(languageSelectFrom.getText().equals("越南语")) {
            newfrom="vie";
        }else if(languageSelectFrom.getText().equals("德语")) {
            newfrom="de";
        }else if(languageSelectFrom.getText().equals("阿拉伯语")) {
            newfrom="ara";
        }else if(languageSelectFrom.getText().equals("印尼语")) {
            newfrom="id";
        }else if(languageSelectFrom.getText().equals("南非荷兰语")) {
            newfrom="afr";
        }else if(languageSelectFrom.getText().equals("波斯尼亚语")) {
            newfrom="bos";
        }else if(languageSelectFrom.getText().equals("保加利亚语")) {
            newfrom="bul";
        }else if(languageSelectFrom.getText().equals("粤语")) {
            newfrom="yue";
        }else if(languageSelectFrom.getText().equals("加泰隆语")) {
            newfrom="cat";
        }else if(languageSelectFrom.getText().equals("克罗地亚语")) {
            newfrom="hrv";
        }else if(languageSelectFrom.getText().equals("捷克语")) {
            newfrom="cs";
        }else if(languageSelectFrom.getText().equals("丹麦语")) {
            newfrom="dan";
        }else if(languageSelectFrom.getText().equals("荷兰语")) {
            newfrom="nl";
        }else if(languageSelectFrom.getText().equals("爱沙尼亚语")) {
            newfrom="est";
        }else if(languageSelectFrom.getText().equals("芬兰语")) {
            newfrom="fin";
        }else if(languageSelectFrom.getText().equals("希腊语")) {
            newfrom="el";
        }else if(languageSelectFrom.getText().equals("海地语")) {
            newfrom="ht";
        }else if(languageSelectFrom.getText().equals("希伯来语")) {
            newfrom="heb";
        }else if(languageSelectFrom.getText().equals("印地语")) {
            newfrom="hi";
        }else if(languageSelectFrom.getText().equals("匈牙利语")) {
            newfrom="hu";
        }else if(languageSelectFrom.getText().equals("斯瓦希里语")) {
            newfrom="swa";
        }else if(languageSelectFrom.getText().equals("克林贡语")) {
            newfrom="kli";
        }else if(languageSelectFrom.getText().equals("拉脱维亚语")) {
            newfrom="lav";
        }else if(languageSelectFrom.getText().equals("立陶宛语")) {
            newfrom="lit";
        }else if(languageSelectFrom.getText().equals("马来语")) {
            newfrom="may";
        }else if(languageSelectFrom.getText().equals("马耳他语")) {
            newfrom="mlt";
        }else if(languageSelectFrom.getText().equals("挪威语")) {
            newfrom="nor";
        }else if(languageSelectFrom.getText().equals("波斯语")) {
            newfrom="per";
        }else if(languageSelectFrom.getText().equals("波兰语")) {
            newfrom="pl";
        }else if(languageSelectFrom.getText().equals("罗马尼亚语")) {
            newfrom="rom";
        }else if(languageSelectFrom.getText().equals("塞尔维亚语(西里尔文)")) {
            newfrom="src";
        }else if(languageSelectFrom.getText().equals("塞尔维亚语")) {
            newfrom="srp";
        }else if(languageSelectFrom.getText().equals("斯洛伐克语")) {
            newfrom="sk";
        }else if(languageSelectFrom.getText().equals("斯洛文尼亚语")) {
            newfrom="slo";
        }else if(languageSelectFrom.getText().equals("瑞典语")) {
            newfrom="swe";
        }else if(languageSelectFrom.getText().equals("泰语")) {
            newfrom="th";
        }else if(languageSelectFrom.getText().equals("土耳其语")) {
            newfrom="tr";
        }else if(languageSelectFrom.getText().equals("乌克兰语")) {
            newfrom="ukr";
        }else if(languageSelectFrom.getText().equals("乌尔都语")) {
            newfrom="urd";
        }else if(languageSelectFrom.getText().equals("威尔士语")) {
            newfrom="wel";
        }else if(languageSelectFrom.getText().equals("阿尔巴尼亚语")) {
            newfrom="alb";
        }else if(languageSelectFrom.getText().equals("阿姆哈拉语")) {
            newfrom="amh";
        }else if(languageSelectFrom.getText().equals("亚美尼亚语")) {
            newfrom="arm";
        }else if(languageSelectFrom.getText().equals("阿塞拜疆语")) {
            newfrom="aze";
        }else if(languageSelectFrom.getText().equals("孟加拉语")) {
            newfrom="ben";
        }else if(languageSelectFrom.getText().equals("巴斯克语")) {
            newfrom="baq";
        }else if(languageSelectFrom.getText().equals("白俄罗斯语")) {
            newfrom="bel";
        }else if(languageSelectFrom.getText().equals("宿务语")) {
            newfrom="ceb";
        }else if(languageSelectFrom.getText().equals("科西嘉语")) {
            newfrom="cos";
        }else if(languageSelectFrom.getText().equals("世界语")) {
            newfrom="epo";
        }else if(languageSelectFrom.getText().equals("菲律宾语")) {
            newfrom="fil";
        }else if(languageSelectFrom.getText().equals("西弗里斯语")) {
            newfrom="fry";
        }else if(languageSelectFrom.getText().equals("加利西亚语")) {
            newfrom="glg";
        }else if(languageSelectFrom.getText().equals("格鲁吉亚语")) {
            newfrom="geo";
        }else if(languageSelectFrom.getText().equals("古吉拉特语")) {
            newfrom="guj";
        }else if(languageSelectFrom.getText().equals("豪萨语")) {
            newfrom="hau";
        }else if(languageSelectFrom.getText().equals("夏威夷语")) {
            newfrom="haw";
        }else if(languageSelectFrom.getText().equals("冰岛语")) {
            newfrom="ice";
        }else if(languageSelectFrom.getText().equals("伊博语")) {
            newfrom="ibo";
        }else if(languageSelectFrom.getText().equals("爱尔兰语")) {
            newfrom="gle";
        }else if(languageSelectFrom.getText().equals("爪哇语")) {
            newfrom="jav";
        }else if(languageSelectFrom.getText().equals("卡纳达语")) {
            newfrom="kan";
        }else if(languageSelectFrom.getText().equals("高棉语")) {
            newfrom="hkm";
        }else if(languageSelectFrom.getText().equals("库尔德语")) {
            newfrom="kur";
        }else if(languageSelectFrom.getText().equals("老挝语")) {
            newfrom="lao";
        }else if(languageSelectFrom.getText().equals("拉丁语")) {
            newfrom="lat";
        }else if(languageSelectFrom.getText().equals("卢森堡语")) {
            newfrom="ltz";
        }else if(languageSelectFrom.getText().equals("马其顿语")) {
            newfrom="mac";
        }else if(languageSelectFrom.getText().equals("马拉加斯语")) {
            newfrom="mg";
        }else if(languageSelectFrom.getText().equals("马拉雅拉姆语")) {
            newfrom="mal";
        }else if(languageSelectFrom.getText().equals("毛利语")) {
            newfrom="mao";
        }else if(languageSelectFrom.getText().equals("马拉地语")) {
            newfrom="mar";
        }else if(languageSelectFrom.getText().equals("缅甸语")) {
            newfrom="bur";
        }else if(languageSelectFrom.getText().equals("尼泊尔语")) {
            newfrom="nep";
        }else if(languageSelectFrom.getText().equals("齐切瓦语")) {
            newfrom="nya";
        }else if(languageSelectFrom.getText().equals("普什图语")) {
            newfrom="pus";
        }else if(languageSelectFrom.getText().equals("旁遮普语")) {
            newfrom="pan";
        }else if(languageSelectFrom.getText().equals("萨摩亚语")) {
            newfrom="sm";
        }else if(languageSelectFrom.getText().equals("修纳语")) {
            newfrom="sna";
        }else if(languageSelectFrom.getText().equals("信德语")) {
            newfrom="snd";
        }else if(languageSelectFrom.getText().equals("僧伽罗语")) {
            newfrom="sin";
        }else if(languageSelectFrom.getText().equals("索马里语")) {
            newfrom="som";
        }else if(languageSelectFrom.getText().equals("巽他语")) {
            newfrom="sun";
        }else if(languageSelectFrom.getText().equals("塔吉克语")) {
            newfrom="tgk";
        }else if(languageSelectFrom.getText().equals("泰米尔语")) {
            newfrom="tam";
        }else if(languageSelectFrom.getText().equals("泰卢固语")) {
            newfrom="tel";
        }else if(languageSelectFrom.getText().equals("意第绪语")) {
            newfrom="yid";
        }else if(languageSelectFrom.getText().equals("约鲁巴语")) {
            newfrom="yor";
        }else {
            newfrom="auto";
        }

        // Uses the same table for the target label. 自动检测, or text that matches no branch, also
        // gives auto as the target code.
        if(languageSelectTo.getText().equals("自动检测")){
            newto="auto";
        }else if (languageSelectTo.getText().equals("中文")){
            newto="zh";
        }else if (languageSelectTo.getText().equals("中文繁体")){
            newto="cht";
        }else if(languageSelectTo.getText().equals("日语")) {
            newto = "jp";
        }else if(languageSelectTo.getText().equals("英语")){
            newto="en";
        }else if(languageSelectTo.getText().equals("韩语")) {
            newto = "kor";
        }else if(languageSelectTo.getText().equals("法语")) {
            newto="fra";
        }else if(languageSelectTo.getText().equals("西班牙语")) {
            newto="spa";
        }else if(languageSelectTo.getText().equals("葡萄牙语")) {
            newto="pt";
        }else if(languageSelectTo.getText().equals("意大利语")) {
            newto="it";
        }else if(languageSelectTo.getText().equals("俄语")) {
            newto="ru";
        }else if(languageSelectTo.getText().equals("越南语")) {
            newto="vie";
        }else if(languageSelectTo.getText().equals("德语")) {
            newto="de";
        }else if(languageSelectTo.getText().equals("阿拉伯语")) {
            newto="ara";
        }else if(languageSelectTo.getText().equals("印尼语")) {
            newto="id";
        }else if(languageSelectTo.getText().equals("南非荷兰语")) {
            newto="afr";
        }else if(languageSelectTo.getText().equals("波斯尼亚语")) {
            newto="bos";
        }else if(languageSelectTo.getText().equals("保加利亚语")) {
            newto="bul";
        }else if(languageSelectTo.getText().equals("粤语")) {
            newto="yue";
        }else if(languageSelectTo.getText().equals("加泰隆语")) {
            newto="cat";
        }else if(languageSelectTo.getText().equals("克罗地亚语")) {
            newto="hrv";
        }else if(languageSelectTo.getText().equals("捷克语")) {
            newto="cs";
        }else if(languageSelectTo.getText().equals("丹麦语")) {
            newto="dan";
        }else if(languageSelectTo.getText().equals("荷兰语")) {
            newto="nl";
        }else if(languageSelectTo.getText().equals("爱沙尼亚语")) {
            newto="est";
        }else if(languageSelectTo.getText().equals("芬兰语")) {
            newto="fin";
        }else if(languageSelectTo.getText().equals("希腊语")) {
            newto="el";
        }else if(languageSelectTo.getText().equals("海地语")) {
            newto="ht";
        }else if(languageSelectTo.getText().equals("希伯来语")) {
            newto="heb";
        }else if(languageSelectTo.getText().equals("印地语")) {
            newto="hi";
        }else if(languageSelectTo.getText().equals("匈牙利语")) {
            newto="hu";
        }else if(languageSelectTo.getText().equals("斯瓦希里语")) {
            newto="swa";
        }else if(languageSelectTo.getText().equals("克林贡语")) {
            newto="kli";
        }else if(languageSelectTo.getText().equals("拉脱维亚语")) {
            newto="lav";
        }else if(languageSelectTo.getText().equals("立陶宛语")) {
            newto="lit";
        }else if(languageSelectTo.getText().equals("马来语")) {
            newto="may";
        }else if(languageSelectTo.getText().equals("马耳他语")) {
            newto="mlt";
        }else if(languageSelectTo.getText().equals("挪威语")) {
            newto="nor";
        }else if(languageSelectTo.getText().equals("波斯语")) {
            newto="per";
        }else if(languageSelectTo.getText().equals("波兰语")) {
            newto="pl";
        }else if(languageSelectTo.getText().equals("罗马尼亚语")) {
            newto="rom";
        }else if(languageSelectTo.getText().equals("塞尔维亚语(西里尔文)")) {
            newto="src";
        }else if(languageSelectTo.getText().equals("塞尔维亚语")) {
            newto="srp";
        }else if(languageSelectTo.getText().equals("斯洛伐克语")) {
            newto="sk";
        }else if(languageSelectTo.getText().equals("斯洛文尼亚语")) {
            newto="slo";
        }else if(languageSelectTo.getText().equals("瑞典语")) {
            newto="swe";
        }else if(languageSelectTo.getText().equals("泰语")) {
            newto="th";
        }else if(languageSelectTo.getText().equals("土耳其语")) {
            newto="tr";
        }else if(languageSelectTo.getText().equals("乌克兰语")) {
            newto="ukr";
        }else if(languageSelectTo.getText().equals("乌尔都语")) {
            newto="urd";
        }else if(languageSelectTo.getText().equals("威尔士语")) {
            newto="wel";
        }else if(languageSelectTo.getText().equals("阿尔巴尼亚语")) {
            newto="alb";
        }else if(languageSelectTo.getText().equals("阿姆哈拉语")) {
            newto="amh";
        }else if(languageSelectTo.getText().equals("亚美尼亚语")) {
            newto="arm";
        }else if(languageSelectTo.getText().equals("阿塞拜疆语")) {
            newto="aze";
        }else if(languageSelectTo.getText().equals("孟加拉语")) {
            newto="ben";
        }else if(languageSelectTo.getText().equals("巴斯克语")) {
            newto="baq";
        }else if(languageSelectTo.getText().equals("白俄罗斯语")) {
            newto="bel";
        }else if(languageSelectTo.getText().equals("宿务语")) {
            newto="ceb";
        }else if(languageSelectTo.getText().equals("科西嘉语")) {
            newto="cos";
        }else if(languageSelectTo.getText().equals("世界语")) {
            newto="epo";
        }else if(languageSelectTo.getText().equals("菲律宾语")) {
            newto="fil";
        }else if(languageSelectTo.getText().equals("西弗里斯语")) {
            newto="fry";
        }else if(languageSelectTo.getText().equals("加利西亚语")) {
            newto="glg";
        }else if(languageSelectTo.getText().equals("格鲁吉亚语")) {
            newto="geo";
        }else if(languageSelectTo.getText().equals("古吉拉特语")) {
            newto="guj";
        }else if(languageSelectTo.getText().equals("豪萨语")) {
            newto="hau";
        }else if(languageSelectTo.getText().equals("夏威夷语")) {
            newto="haw";
        }else if(languageSelectTo.getText().equals("冰岛语")) {
            newto="ice";
        }else if(languageSelectTo.getText().equals("伊博语")) {
            newto="ibo";
        }else if(languageSelectTo.getText().equals("爱尔兰语")) {
            newto="gle";
        }else if(languageSelectTo.getText().equals("爪哇语")) {
            newto="jav";
        }else if(languageSelectTo.getText().equals("卡纳达语")) {
            newto="kan";
        }else if(languageSelectTo.getText().equals("高棉语")) {
            newto="hkm";
        }else if(languageSelectTo.getText().equals("库尔德语")) {
            newto="kur";
        }else if(languageSelectTo.getText().equals("老挝语")) {
            newto="lao";
        }else if(languageSelectTo.getText().equals("拉丁语")) {
            newto="lat";
        }else if(languageSelectTo.getText().equals("卢森堡语")) {
            newto="ltz";
        }else if(languageSelectTo.getText().equals("马其顿语")) {
            newto="mac";
        }else if(languageSelectTo.getText().equals("马拉加斯语")) {
            newto="mg";
        }else if(languageSelectTo.getText().equals("马拉雅拉姆语")) {
            newto="mal";
        }else if(languageSelectTo.getText().equals("毛利语")) {
            newto="mao";
        }else if(languageSelectTo.getText().equals("马拉地语")) {
            newto="mar";
        }else if(languageSelectTo.getText().equals("缅甸语")) {
            newto="bur";
        }else if(languageSelectTo.getText().equals("尼泊尔语")) {
            newto="nep";
        }else if(languageSelectTo.getText().equals("齐切瓦语")) {
            newto="nya";
        }else if(languageSelectTo.getText().equals("普什图语")) {
            newto="pus";
        }else if(languageSelectTo.getText().equals("旁遮普语")) {
            newto="pan";
        }else if(languageSelectTo.getText().equals("萨摩亚语")) {
            newto="sm";
        }else if(languageSelectTo.getText().equals("修纳语")) {
            newto="sna";
        }else if(languageSelectTo.getText().equals("信德语")) {
            newto="snd";
        }else if(languageSelectTo.getText().equals("僧伽罗语")) {
            newto="sin";
        }else if(languageSelectTo.getText().equals("索马里语")) {
            newto="som";
        }else if(languageSelectTo.getText().equals("巽他语")) {
            newto="sun";
        }else if(languageSelectTo.getText().equals("塔吉克语")) {
            newto="tgk";
        }else if(languageSelectTo.getText().equals("泰米尔语")) {
            newto="tam";
        }else if(languageSelectTo.getText().equals("泰卢固语")) {
            newto="tel";
        }else if(languageSelectTo.getText().equals("意第绪语")) {
            newto="yid";
        }else if(languageSelectTo.getText().equals("约鲁巴语")) {
            newto="yor";
        }else {
            newto="auto";
        }
    }

    //判断网络是否连接
    public static boolean isNetworkConnected(Context context) {
        // A null context, or no active network, gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // When an active network exists, its isAvailable value is the result.
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Opens SwListDialog with every name in lang and writes the chosen name to the label passed
     * in.
     */
    private void selectLanguage(final TextView languageSelect) {
        final List<String> ps = new ArrayList<>();
        // The list is rebuilt from lang on every call, so changes to lang show at the next open.
        for (int i = 0 ; i < lang.length ; i++){
            ps.add(lang[i]);
        }
        SwListDialog dialog = new SwListDialog(getContext(),ps);
        dialog.setItemListener(new SwListDialog.ItemListener() {
            @Override
            public void click(int position, String res) {

                // After the label is written, both names are re-read from the labels, so from and
                // to match the screen even though only one label changed.
                languageSelect.setText(res);
                from=languageSelectFrom.getText().toString();
                to = languageSelectTo.getText().toString();
                // Makes the translate area visible after any pick.
                re_trantext.setVisibility(View.VISIBLE);

            }
        });
        dialog.show();
    }
    /**
     * Builds and starts a CountTimer on the main looper, so the timer's callbacks run on the main
     * thread whatever thread calls this.
     */
    private void timeStart(long t) {
        Handler mHandler=new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable(){
            @Override
            public void run() {
                // Example: t = 600000 with a 1000 ms interval gives about one tick per second and
                // onFinish after 600000 ms. getActivity() is read when the posted runnable runs,
                // not when timeStart is called.
                countTimerView =  new CountTimer(t,1000,getActivity());
                countTimerView.start();
            }
        });
    }
    /**
     * Countdown whose only effects are a log line per tick and, at the end, a toast plus an
     * EventBus post.
     */
    public class CountTimer extends CountDownTimer {
        private Context context;
        private  Boolean Timing ;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountTimer( long millisInFuture, long countDownInterval,Context ct) {
            super(millisInFuture, countDownInterval);
            // Kept for the toast shown in onFinish.
            this.context = ct;

        }

        @Override
        public void onFinish() {
            // At the end it shows a toast and posts a ComEventdate with -1L, unlike the timestamp
            // posted when the countdown started.
            ToastUtils.showToast(context,"免费时长已用完...");
            ComEventdate mOpenMsg = new ComEventdate(-1L);
            EventBus.getDefault().post(mOpenMsg);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Logs the remaining time; seconds use integer division, so 599,400 ms logs 599.
            Log.i("millisUntilFinished", "onTick → millisUntilFinished = " + millisUntilFinished + ", seconds = " + millisUntilFinished / 1000);
        }
    }
    private void getDateFromPrefshare202() {

        // A missing key reads as 0, which never equals 202, so the ungated branch runs.
        resultcode202 = myResultSharedPref202.getInt(Result_TEXT202,0);
        Log.i("resultcode202",""+resultcode202);

    }
    private void getDateFromPrefshare11() {

        // A missing key reads as 0, which fails the 110 test.
        sharecode = myPraiseSharedPref11.getInt(SHARE_TEXT, 0);
        Log.i("sharecode",""+sharecode);

    }
    private void getDateFromPrefshare12() {

        // A missing key reads as 0, which fails the 120 test.
        praisecode = myPraiseSharedPref12.getInt(PRAISE_TEXT,0);
        Log.i("praisecode",""+praisecode);

    }
}
