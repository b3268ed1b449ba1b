package com.fenriza.englishtranslates;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenriza.englishtranslates.util.CommentBottomDialog3;
import com.fenriza.englishtranslates.util.ToastUtils;

/**
 * The tasks page: sharing the app (share_text 110) or praising it in the store (praise_text 120)
 * unlocks every function.
 */
public class TaskActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        findViewById(R.id.task_back).setOnClickListener(v -> finish());
        findViewById(R.id.task_rule).setOnClickListener(v -> new CommentBottomDialog3().show(getSupportFragmentManager(), "rule"));
        findViewById(R.id.task_share).setOnClickListener(v -> share());
        findViewById(R.id.task_praise).setOnClickListener(v -> praise());
    }

    /**
     * Opens a share chooser with a line about the app; once it is open the task counts as done.
     */
    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // Written as soon as the chooser opens, whether or not anything gets shared; 110 is the
        // value that marks the task done.
        send.putExtra(Intent.EXTRA_TEXT, "推荐「" + getString(R.string.app_name) + "」：文本、单词和图片都能翻译，快来试试吧！");
        startActivity(Intent.createChooser(send, "分享到"));
        getSharedPreferences("Myshare", MODE_PRIVATE).edit().putInt("share_text", 110).apply();
    }

    /**
     * Opens the app's page in the store; once it is open the task counts as done. Without a store
     * only a toast shows.
     */
    private void praise() {
        try {
            // market: needs a store app; without one, startActivity throws
            // ActivityNotFoundException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(this, "没有找到应用商店");
            // Returning here leaves the task not done.
            return;
        }
        // 120 is the value that marks the praise task done.
        getSharedPreferences("MyPraise", MODE_PRIVATE).edit().putInt("praise_text", 120).apply();
    }
}
