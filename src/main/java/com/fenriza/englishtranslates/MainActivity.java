/*
 * Sets up the main screen's tabs, the buttons that open the picture, recommend, feedback and voice
 * screens, and the banner, then listens on EventBus for ComEventdate posts. Each tab tap builds a
 * new fragment and swaps it into the container through showTab. The last posted count is kept in
 * successedtime and handed out by getsuccessedtime. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.fenriza.englishtranslates;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenriza.englishtranslates.util.BannerUtil;
import com.fenriza.englishtranslates.util.ComEventdate;
import com.fenriza.englishtranslates.util.CommentBottomDialog1;
import com.fenriza.englishtranslates.util.Constantdate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The main screen: the text and word tabs, the ways to the other screens and a banner.
 */
public class MainActivity extends AppCompatActivity {
    private TextView tab_text, tab_word;
    /**
     * The count of the last ComEventdate posted: when the free period started, or -1 once it ended.
     */
    private long successedtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Register needs the @Subscribe method below; EventBus throws on a subscriber without one.
        EventBus.getDefault().register(this);
        tab_text = findViewById(R.id.tab_text);
        tab_word = findViewById(R.id.tab_word);
        tab_text.setOnClickListener(v -> showTab(tab_text, new TextFragment()));
        tab_word.setOnClickListener(v -> showTab(tab_word, new WordFragment()));
        findViewById(R.id.main_picture).setOnClickListener(v -> startActivity(new Intent(this, PictureActivity.class)));
        findViewById(R.id.main_recommend).setOnClickListener(v -> startActivity(new Intent(this, RecomentActivity.class)));
        findViewById(R.id.main_feedback).setOnClickListener(v -> startActivity(new Intent(this, WebmakeviewActivity.class)
                .putExtra("makeurl", "file:///android_asset/feedback.html")));
        findViewById(R.id.main_voice).setOnClickListener(v -> new CommentBottomDialog1().show(getSupportFragmentManager(), "voice"));
        // The text tab is shown on every creation, including after a configuration change.
        showTab(tab_text, new TextFragment());
        new BannerUtil().Bannershow(this, findViewById(R.id.banner_container), Constantdate.BANNER_ID, 600, 90);
    }

    /**
     * Sets exactly one tab selected and replaces whatever fragment the container held, so tapping
     * the open tab again rebuilds it with fresh state.
     */
    private void showTab(TextView tab, Fragment fragment) {
        tab_text.setSelected(tab == tab_text);
        tab_word.setSelected(tab == tab_word);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    /**
     * With the default thread mode this runs on the thread that posts the event.
     */
    @Subscribe
    public void onComEvent(ComEventdate event) {
        successedtime = event.count;
    }

    public long getsuccessedtime() {
        return successedtime;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super drops EventBus's reference, so no event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
