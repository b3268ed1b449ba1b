package com.fenriza.englishtranslates;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static com.fenriza.englishtranslates.AppTestSupport.idle;
import static com.fenriza.englishtranslates.AppTestSupport.tap;
import static com.fenriza.englishtranslates.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WordLookupTest {
    private String server;
    private MainActivity main;

    @Before
    public void openWordTab() throws Exception {
        server = StubServer.start();
        main = AppTestSupport.openMain().get();
        main.findViewById(R.id.tab_word).performClick();
        idle();
        waitForToken();
    }

    /** The fragment fetches its access token in the background when it starts. */
    static void waitForToken() throws Exception {
        Field token = WordFragment.class.getDeclaredField("token");
        token.setAccessible(true);
        waitFor(() -> {
            try {
                return token.get(null) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void knownWordShowsMeaningPhoneticsTagsAndPartsAndPlays() {
        ((EditText) main.findViewById(R.id.et_inputword)).setText("apple");
        tap(main.findViewById(R.id.img_search));
        ListView parts = main.findViewById(R.id.list_item);
        waitFor(() -> parts.getAdapter() != null);

        assertEquals("apple", text(R.id.text_word_result));
        assertEquals("苹果", text(R.id.text_word_tran));
        assertEquals("英/ˈæpl,美/ˈæpl", text(R.id.text_word));
        assertEquals("\"初中\",\"高中\"", text(R.id.text_core));
        assertEquals(1, parts.getAdapter().getCount());
        Map<?, ?> row = (Map<?, ?>) parts.getAdapter().getItem(0);
        assertEquals("n.", row.get("part"));
        assertEquals("\"苹果\",\"苹果树\"", row.get("means"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_src_tts).getVisibility());

        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));
        main.findViewById(R.id.img_src_tts).performClick();
        assertEquals(DataSource.toDataSource(server + "/tts?lan=en&text=apple"), player.get().getDataSource());
    }

    @Test
    public void emptyInputAndNoNetworkEachToast() {
        tap(main.findViewById(R.id.img_search));
        assertEquals("请输入要翻译的英语单词！", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.et_inputword)).setText("apple");
        AppTestSupport.noNetwork();
        tap(main.findViewById(R.id.img_search));
        assertEquals("噢哦，网络没有连接上哦", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.img_src_tts).getVisibility());
    }

    @Test
    public void noServerShowsNothingAndDoesNotCrash() {
        System.setProperty("aip.host", server + "/no-such-api");
        ((EditText) main.findViewById(R.id.et_inputword)).setText("apple");
        assertNull(AppTestSupport.crashWhile(() -> tap(main.findViewById(R.id.img_search))));
        assertEquals("", text(R.id.text_word_tran));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
