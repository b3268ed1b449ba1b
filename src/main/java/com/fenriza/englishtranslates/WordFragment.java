/*
 * Looks up an English word typed into the text box and shows its Chinese translation, phonetic
 * spellings, core tags and a list of part-of-speech meanings. When the view is created, a
 * background thread fetches an access token. A search click runs totrans, which posts the word to
 * the translation endpoint on a worker thread, parses the nested JSON, fills listItem and sends
 * messages to handler1 and handler so the UI thread updates the views. Three preference values,
 * read in onCreateView and onResume, decide whether a search translates or shows a task dialog.
 * The two speaker icons stream the src_tts and dst_tts URLs through a new MediaPlayer on each
 * click.
 */
package com.fenriza.englishtranslates;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenriza.englishtranslates.util.ComEventdate;
import com.fenriza.englishtranslates.util.GsonUtils;
import com.fenriza.englishtranslates.util.HttpUtil;
import com.fenriza.englishtranslates.util.RewardVideoUtil;
import com.fenriza.englishtranslates.util.ShowDialog3;
import com.fenriza.englishtranslates.util.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordFragment extends Fragment {
    public WordFragment() {
        // Required empty public constructor
    }

    private EditText et_inputword;
    private SimpleAdapter mSimpleAdapter;
    private CountTimer countTimerView;
    private ImageView img_search, img_src_tts, img_dst_tts;
    private TextView text_word_result, text_word_tran, text_word,text_core;
    /**
     * Static, so every instance of the fragment shares it. The token thread in onCreateView writes
     * it and textTrans reads it. It stays null until that fetch returns, and also if the fetch
     * fails.
     */
    private static String token;
    /**
     * Set on the UI thread in totrans and read by the worker thread that totrans starts.
     */
    public String query;
    private Handler handler,handler1;
    /**
     * Static, so the 500 ms debounce applies across instances. Example: clicks at 1000 and 1300 ms
     * differ by 300, which is under 500, so the second click is ignored.
     */
    private static long lastClickTime1;
    private static final int MIN_CLICK_DELAY_TIME1 = 500;
    private ListView list;
    protected Context mContext;
    /**
     * Filled by the worker and cleared on the UI thread; each adapter shows a copy of it.
     */
    private List<HashMap<String, Object>> listItem = Collections.synchronizedList(new ArrayList<HashMap<String, Object>>());
    /**
     * The worker thread writes these from the last trans_result entry. The speaker click listeners
     * read them later.
     */
    private String src_tts,dst_tts;
    /**
     * Written by the worker thread just before it sends a message. The handlers read them on the
     * UI thread when they show the result.
     */
    private String dst,src,ph_en,ph_am;
    /**
     * Each preference file holds one int code. The getDateFromPrefshare methods copy these codes
     * into the int fields below.
     */
    private SharedPreferences myPraiseSharedPref12, myPraiseSharedPref11, myResultSharedPref201;

    private static final String Result_TEXT201 = "rusult_text201";

    private static final String SHARE_TEXT = "share_text";
    private static final String PRAISE_TEXT = "praise_text";
    /**
     * Each code is 0 when its key has never been written. Only resultcode201 is written here, by
     * handler1.
     */
    private int resultcode201, sharecode, praisecode;


    //固定时间10分钟
    long count = 600000;
    //记录开始时间
    private long successed_time;


    @Override
    public void onResume() {
        super.onResume();
        // The codes are re-read here so that values written while the fragment was paused are in
        // place before the next search click.
        myResultSharedPref201 = getActivity().getSharedPreferences("MyResult201", MainActivity.MODE_PRIVATE);
        getDateFromPrefshare201();
        myPraiseSharedPref11 = getActivity().getSharedPreferences("Myshare", MainActivity.MODE_PRIVATE);
        getDateFromPrefshare11();
        myPraiseSharedPref12 = getActivity().getSharedPreferences("MyPraise", MainActivity.MODE_PRIVATE);
        getDateFromPrefshare12();


        // The cast assumes the host activity is MainActivity; any other host makes it throw
        // ClassCastException.
        successed_time = ((MainActivity) getActivity()).getsuccessedtime();
        Log.i("successed_time====", successed_time + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_word, container, false);
        // onCreateView runs before onResume, so the codes are read here too. That way the search
        // listener has them from the moment the view exists.
        myResultSharedPref201 = getActivity().getSharedPreferences("MyResult201", MainActivity.MODE_PRIVATE);
        getDateFromPrefshare201();
        myPraiseSharedPref11 = getActivity().getSharedPreferences("Myshare", MainActivity.MODE_PRIVATE);
        getDateFromPrefshare11();
        myPraiseSharedPref12 = getActivity().getSharedPreferences("MyPraise", MainActivity.MODE_PRIVATE);
        getDateFromPrefshare12();
        et_inputword = view.findViewById(R.id.et_inputword);
        img_search = view.findViewById(R.id.img_search);
        text_word_result = view.findViewById(R.id.text_word_result);
        text_word_tran = view.findViewById(R.id.text_word_tran);
        text_word = view.findViewById(R.id.text_word);
        img_src_tts = view.findViewById(R.id.img_src_tts);
        img_dst_tts = view.findViewById(R.id.img_dst_tts);
        text_core = view.findViewById(R.id.text_core);
        list = view.findViewById(R.id.list_item);
        // 在后台线程中获取 Access Token
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 使用Ak,Sk生成鉴权签名(Access Token)
                token = getAuth();
                Log.i("auth==", (token != null) + "");
            }
        });
        thread.start();

        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so handleMessage may touch views. what 100 carries the translated text.
        handler1 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result_response = String.valueOf(msg.obj);
                if (msg.what == 100) {
                    if (result_response != null) {

                        // Each delivered translation stores 201 under the result key and re-reads
                        // it. After the first lookup, later search clicks go through the gate in
                        // the click listener.
                        SharedPreferences.Editor editor11 = myResultSharedPref201.edit();//获取编辑器
                        editor11.putInt(Result_TEXT201, 201);
                        editor11.apply();
                        getDateFromPrefshare201();

                        text_word_result.setText(src);
                        text_word_tran.setText(result_response);
                        img_src_tts.setVisibility(View.VISIBLE);
                        img_dst_tts.setVisibility(View.VISIBLE);
                        // The phonetics come from the symbol the worker parsed before sending.
                        // Example: ph_en "test" and ph_am "test" show as 英/test,美/test.
                        text_word.setText("英/"+ph_en+",美/"+ph_am);

                    } else {
                        ToastUtils.showToast(getContext(), "当前访问人数较多");
                    }
                }
            }
        };
        // Handles what 10, which carries the core tags. The source and translation texts are
        // refreshed first from the fields on every message, whatever its what value.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String corevalue = String.valueOf(msg.obj);

                if(src != null) {


                    text_word_result.setText(src);
                    img_src_tts.setVisibility(View.VISIBLE);
                    img_dst_tts.setVisibility(View.VISIBLE);
                }
                if(dst != null) {

                    text_word_tran.setText(dst);
                    img_src_tts.setVisibility(View.VISIBLE);
                    img_dst_tts.setVisibility(View.VISIBLE);
                }

                if (msg.what == 10) {
                    if (corevalue != null) {
                        int len;
                        String core;
                        //去掉两端的中括号
                        len = corevalue.substring(0, corevalue.length() - 1).length();
                        core = corevalue.substring(1, len);
                        text_core.setText(core);
                        Log.i("a==", core + "");

                        // A new adapter is built for each what 10 message and replaces the
                        // previous one. It copies listItem as it stands at that moment, so it
                        // holds every map the worker has added so far.
                        mSimpleAdapter = new SimpleAdapter(getContext(), new ArrayList<>(listItem),//需要绑定的数据
                                R.layout.item_wordsmaens,//每一行的布局  //动态数组中的数据源的键对应到定义的布局中的view中
                                new String[]{"part", "means"},
                                new int[]{R.id.prats, R.id.means});
                        list.setAdapter(mSimpleAdapter);
                    } else {
                        ToastUtils.showToast(getContext(), "当前访问人数较多");
                    }
                }
            }
        };
        // Each click builds a new player. prepareAsync streams the URL without blocking, and the
        // prepared listener starts playback.
        img_src_tts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp = new MediaPlayer();
                try {
                    if(src_tts != null){
                        mp.setDataSource(src_tts);
                    }else {
                        mp.setDataSource("");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                mp.prepareAsync(); //准备完成后自动播放
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer player) {
                        player.start();//音频开始播放
                        // The icon stays disabled while the clip plays. The completion listener
                        // enables it again and releases this player.
                        img_src_tts.setEnabled(false);
                    }
                });
                mp.setScreenOnWhilePlaying(true);
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    }
                });

                //监听到播放完成通知
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        img_src_tts.setEnabled(true);
                        mediaPlayer.release();
                    }
                });


            }
        });
        // Works the same way as the source-speaker listener, but plays the translation's audio URL
        // and toggles the translation speaker icon.
        img_dst_tts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp = new MediaPlayer();
                try {
                    if(dst_tts != null){
                        mp.setDataSource(dst_tts);
                    }else {
                        mp.setDataSource("");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                mp.prepareAsync(); //准备完成后自动播放
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer player) {
                        player.start();//音频开始播放
                        img_dst_tts.setEnabled(false);
                    }
                });
                mp.setScreenOnWhilePlaying(true);
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    }

                });

                //监听到播放完成通知
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                       img_dst_tts.setEnabled(true);
                       mediaPlayer.release();
                    }
                });


            }
        });
        editTextListener();//编辑框监听器


        /**
         * 搜索框监听
         */
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time and codes may have changed since onResume, so the time is read again
                // before the gate is evaluated.
                successed_time = ((MainActivity) getActivity()).getsuccessedtime();
                Log.i("successed_time====", successed_time + "");
                Log.i("resultcode201==", resultcode201 + "");
                if (resultcode201 == 201) {
                    // The dialog shows only when the result code is 201, the share code is not
                    // 110, the praise code is not 120, and at least count ms have passed since
                    // successed_time. Example: 700000 elapsed is at least 600000, so the dialog
                    // shows. Every other case falls through to a debounced totrans.
                    if (sharecode!=110 &&praisecode != 120 &&System.currentTimeMillis() - successed_time >= count) {
                        new ShowDialog3().show(getActivity(), "限时好礼", "免费试用次数已经使用完毕\n完成任务即可免费使用所有功能", new ShowDialog3.OnBottomClickListener() {
                            @Override
                            public void positive() {
                                // The positive button opens TaskActivity and does not translate.
                                Intent intent = new Intent(getContext(), TaskActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void negative() {
                                // The negative button starts the ten-minute CountTimer, posts the
                                // current time to EventBus subscribers, then shows a reward video.
                                // The back callback does nothing.
                                timeStart(count); //开启定时
                                ComEventdate comEventdate = new ComEventdate(System.currentTimeMillis());
                                EventBus.getDefault().post(comEventdate);
                                // 显示激励视频广告
                                RewardVideoUtil rewardVideoUtil = new RewardVideoUtil();
                                rewardVideoUtil.RewardVideoshow(getActivity(), "YOUR_REWARD_VIDEO_CODE_ID");
                            }

                            @Override
                            public void back() {

                            }
                        });
                    } else {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastClickTime1 >= MIN_CLICK_DELAY_TIME1) {//判断点击间隔
                            lastClickTime1 = currentTime;
                            totrans();
                        }
                    }
                } else {
                    // Before any translation has stored 201, every click goes straight to the same
                    // debounced translation.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime1 >= MIN_CLICK_DELAY_TIME1) {//判断点击间隔
                        lastClickTime1 = currentTime;
                        totrans();
                    }
                }
            }
        });


        return view;
    }

    /**
     * 翻译方法
     */
    private void totrans() {
        // toggleSoftInput flips the keyboard state; with HIDE_NOT_ALWAYS it hides a keyboard that
        // is showing. The adapter is then detached and listItem cleared before the worker adds new
        // rows.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // mSimpleAdapter is null until the first what 10 message arrives, so the clearing is
        // skipped before any result has been shown.
        if (mSimpleAdapter != null) {
            list.setAdapter(null);
            listItem.clear();

        }
        query = et_inputword.getText().toString();
        Log.i("query", query);
        // Connectivity is checked before emptiness, so an empty box while offline shows only the
        // network toast.
        if (!isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "噢哦，网络没有连接上哦", Toast.LENGTH_LONG).show();
            return;
        }
        // The text is not trimmed, so input made only of spaces passes this check and is sent as
        // the query.
        if (query.equals("")) {
            ToastUtils.showToast(getContext(), "请输入要翻译的英语单词！");
            return;
        }
        // Network I/O and JSON parsing run on this worker thread. Results reach the views only
        // through the two handlers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String from = "en";
                String to = "zh";
                String q = query;
                String termIds = "";
                String result_response;
                String log_id;
                String result;
                String from_response;
                String to_response;
                String wordResult1;
                String symbols;
                String parts;
                String means;
                String part;
                String core;
                String tags;
                JSONObject json;
                JSONObject jsonObject1;
                JSONObject jsonObject2;
                JSONObject jsonObject3;
                JSONObject jsonObject4;
                JSONObject jsonObject10;
                JSONArray array;
                JSONArray array1;
                JSONArray array2;
                // textTrans blocks until the response body arrives, or returns null if the call
                // throws.
                result_response = textTrans(from, to, q, termIds);
                Log.i("query==", result_response + "==");
                // No answer (a network error) shows nothing.
                if (result_response == null) {
                    return;
                }
                // Expected shape: result holds from, to and a trans_result array. Each array entry
                // has src, dst, src_tts, dst_tts and a dict string holding
                // word_result.simple_means with symbols and tags. Any missing key throws
                // JSONException and ends parsing, but messages already sent stay queued.
                try {
                    json = new JSONObject(result_response);
                    result = json.getString("result");
                    log_id = json.getString("log_id");

                    // getString on a nested object returns its JSON text, so each level is parsed
                    // again from a string.
                    jsonObject1 = new JSONObject(result);
                    from_response = jsonObject1.getString("from");
                    result_response = jsonObject1.getString("trans_result");
                    to_response = jsonObject1.getString("to");
                    Log.i("dsts===", result_response);

                    array = new JSONArray(result_response);
                    // Each entry overwrites the shared fields, so the views end up showing the
                    // last entry's text and audio.
                    for (int i = 0; i < array.length(); i++) {
                        src_tts = array.getJSONObject(i).getString("src_tts");
                         wordResult1 = array.getJSONObject(i).getString("dict");
                         dst = array.getJSONObject(i).getString("dst");
                         dst_tts = array.getJSONObject(i).getString("dst_tts");
                         src = array.getJSONObject(i).getString("src");

                        Log.i("dsts===", wordResult1);

                        jsonObject1 = new JSONObject(wordResult1);
                        wordResult1 = jsonObject1.getString("word_result");

                        jsonObject2 = new JSONObject(wordResult1);
                        wordResult1 = jsonObject2.getString("simple_means");

                        jsonObject3 = new JSONObject(wordResult1);
                        symbols = jsonObject3.getString("symbols");

                        array1 = new JSONArray(symbols);
                        // One what 100 message is sent per symbol, before that symbol's parts are
                        // added to listItem. The phonetics can therefore appear before the
                        // meanings list is rendered.
                        for(int j = 0;j < array1.length(); j++){
                            json = array1.getJSONObject(j);
                            ph_en = json.getString("ph_en");
                            ph_am = json.getString("ph_am");
                            parts = json.getString("parts");
                            Log.i("parts===", ph_en + "===" +ph_am);
                            Message msg = new Message();
                            msg.obj = dst;
                            msg.what = 100;
                            handler1.sendMessage(msg);
                            array2 = new JSONArray(parts);
                            for (int x = 0; x < array2.length(); x++) {
                                jsonObject4 = new JSONObject(array2.get(x).toString());
                                part = jsonObject4.getString("part");
                                means = jsonObject4.getString("means");
                                Log.i("part===", part + "===" + means);
                                //去掉两端的中括号
                                int len1 = means.substring(0, means.length() - 1).length();
                                means = means.substring(1, len1);

                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("part", part);
                                map.put("means", means);
                                // listItem is a synchronized list, so this worker can add to it
                                // while the UI thread may clear or copy it.
                                listItem.add(map);
                            }
                        }
                        // The what 10 message is sent only after every part of every symbol has
                        // been added. The adapter copy built in the handler therefore includes
                        // them.
                        tags = jsonObject3.getString("tags");

                        jsonObject10 = new JSONObject(tags);
                        core = jsonObject10.getString("core");

                        //发送消息到主线程显示数据
                        Message msg = new Message();
                        msg.obj = core;
                        msg.what = 10;
                        handler.sendMessage(msg);


                        Log.i("result_response===", core + "===");
                    }

                    Log.i("log_id===", result + "==");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }).start();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the queued messages stops pending results from updating views after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handler1 != null) {
            handler1.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 使用 Application 的 API_KEY 和 SECRET_KEY 获取 Access Token
     */
    public static String getAuth() {
        // 官网获取的 API Key 更新为你注册的
        String clientId = "YOUR_API_KEY";
        // 官网获取的 Secret Key 更新为你注册的
        String clientSecret = "YOUR_SECRET_KEY";
        // Passes the fixed client id and secret to the two-argument overload and returns its token
        // or null.
        return getAuth(clientId, clientSecret);
    }

    /**
     * 获取API访问token 该token有一定的有效期，需要自行管理，当失效时需重新获取.
     *
     * @param ak - 百度云官网获取的 API Key
     * @param sk - 百度云官网获取的 Securet Key
     * @return 响应中 "access_token" 字段的值，失败时返回 null
     */
    public static String getAuth(String ak, String sk) {
        // 获取token地址
        String authHost = System.getProperty("aip.host", "https://aip.baidubce.com") + "/oauth/2.0/token?";
        String getAccessTokenUrl = authHost
                // 1. grant_type为固定参数
                + "grant_type=client_credentials"
                // 2. 官网获取的 API Key
                + "&client_id=" + ak
                // 3. 官网获取的 Secret Key
                + "&client_secret=" + sk;
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String result = "";
            String line;
            // The body is joined without line separators, which is enough for parsing a single
            // JSON object.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            in.close();
            JSONObject jsonObject = new JSONObject(result);
            String access_token = jsonObject.getString("access_token");
            return access_token;
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        }
        return null;
    }


    /**
     * 文本翻译专业版
     *
     * @param from    表示源语言语种
     * @param to      表示目标语言语种
     * @param q       请求翻译query
     * @param termIds 以逗号分割的术语库id
     * @return 接口返回的 JSON 字符串，失败时返回 null
     */
    public static String textTrans(String from, String to, String q, String termIds) {
        // The four parameters are serialized to a JSON body with GsonUtils and posted with the
        // shared token. The empty termIds from totrans is sent as an empty string. Any exception
        // is printed and null returned.
        try {
            // 请求url
            String url = System.getProperty("aip.host", "https://aip.baidubce.com") + "/rpc/2.0/mt/texttrans-with-dict/v1";
            Map<String, String> params = new HashMap<String, String>();
            params.put("from", from);
            params.put("to", to);
            params.put("q", q);
            params.put("termIds", termIds);
            String str = GsonUtils.toJson(params);

            String result = HttpUtil.post(url, token, "application/json", str);
            System.out.println(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 搜索框编辑监听
     */
    private void editTextListener(){
        // Each callback leaves the search icon visible whether the trimmed text is empty or not.
        et_inputword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (et_inputword.getText().toString().trim().isEmpty()) {
                    img_search.setVisibility(View.VISIBLE);
                } else {
                    img_search.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (et_inputword.getText().toString().trim().isEmpty()) {
                    img_search.setVisibility(View.VISIBLE);
                } else {
                    img_search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_inputword.getText().toString().trim().isEmpty()) {
                    img_search.setVisibility(View.VISIBLE);
                } else {
                img_search.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * the active network's availability flag.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager)context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
    /**
     * CountDownTimer schedules its ticks through a Handler on the thread that builds it, so the
     * timer is created on the main looper whichever thread calls this method. Each call makes a
     * new timer and stores it in countTimerView.
     */
    private void timeStart(final long count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                countTimerView = new CountTimer(count, 1000,getActivity());
                countTimerView.start();
            }
        });
    }
    /**
     * An inner class, so each timer keeps a reference to its fragment. It is started with count ms
     * and a 1000 ms interval, which gives about 600 ticks that only log.
     */
    public class CountTimer extends CountDownTimer {
        private Context context;
        private Boolean Timing;

        public CountTimer(long millisInFuture, long countDownInterval,Context context) {
            super(millisInFuture, countDownInterval);
            this.context = context;
        }

        @Override
        public void onFinish() {
            // When the time runs out, shows a toast and posts -1 to EventBus subscribers in place
            // of a start time.
            ToastUtils.showToast(context,"免费时长已用完...");
            ComEventdate comEventdate = new ComEventdate(-1);
            EventBus.getDefault().post(comEventdate);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("millisUntilFinished","onTick → millisUntilFinished = " + millisUntilFinished + ", seconds = " + millisUntilFinished / 1000);
        }

    }
    /**
     * Falls back to 0 when the key is absent, which keeps the search gate open until a translation
     * stores 201.
     */
    private void getDateFromPrefshare201() {
        resultcode201 = myResultSharedPref201.getInt(Result_TEXT201, 0);
        Log.i("resultcode201", resultcode201 + "");
    }
    /**
     * Falls back to 0 when the key is absent, which is not the 110 that would let searches through
     * the gate.
     */
    private void getDateFromPrefshare11() {
        sharecode = myPraiseSharedPref11.getInt(SHARE_TEXT, 0);
        Log.i("sharecode", sharecode + "");
    }

    /**
     * Falls back to 0 when the key is absent, which is not the 120 that would let searches through
     * the gate.
     */
    private void getDateFromPrefshare12() {
        praisecode = myPraiseSharedPref12.getInt(PRAISE_TEXT, 0);
        Log.i("praisecode", praisecode + "");
    }

}
