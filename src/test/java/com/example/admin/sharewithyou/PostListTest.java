/*
 * Tests the main list's paging and top bar. Page one holds 10 posts. A downward drag on the
 * refresh layout reloads it, and an upward drag at the end loads the next page until the server
 * has no more. drag builds four touch events 20 ms apart, and refresh and pullAtEnd first advance
 * the clock 2000 ms. Other tests cover the empty list's user header and top-bar links, and the
 * rule that the plus menu is refused while the first post is the user's own running post or a
 * draft.
 */
package com.example.admin.sharewithyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.admin.sharewithyou.activity.MainActivity;
import com.example.admin.sharewithyou.activity.MyCodeActivity;
import com.example.admin.sharewithyou.activity.WebViewActivity;
import com.example.admin.sharewithyou.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class PostListTest extends AppTestBase {

    /**
     * Screen that the gestures and row reads act on; set by elevenPosts or by each test.
     */
    private MainActivity main;

    /** A finger drag on the refresh layout from one height to another. */
    private void drag(float fromY, float toY) {
        View layout = main.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y; for drag(20,180) the finger goes down at 20, moves to
        // 100 and 180, and lifts at 180.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, (fromY + toY) / 2},
                {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}}) {
            // Event times rise 20 ms per event, and x stays at 100.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, (int) e[0], 100, e[1], 0));
        }
        idle();
    }

    private void refresh() {
        advance(2000);
        // A downward drag from near the top pulls the list to refresh.
        drag(20, 180);
    }

    /** Scrolls to the end with upward drags, then drags up once more there. */
    private void pullAtEnd() {
        advance(2000);
        // Upward drags scroll until the list cannot go further; the extra drag at the end asks for
        // the next page.
        while (list.canScrollVertically(1)) {
            drag(180, 20);
        }
        drag(180, 20);
    }

    private void elevenPosts() throws IOException {
        login("102");
        for (int i = 1; i <= 11; i++) {
            // Eleven posts is one more than the 10 that page one shows.
            runningPost("101", "post" + i, 10, 2);
        }
        main = openList(10);
    }

    @Test
    public void loadsPageOneRefreshesAndLoadsMore() throws IOException {
        elevenPosts();
        assertEquals("用户101的转发请求", text(0, R.id.share_tv_name));
        // Newest first: post11 tops the list, and none of its 2 packets are taken.
        assertEquals("【转发】post11", text(0, R.id.share_tv_time));
        assertEquals("已领取0/2个", text(0, R.id.share_tv_content));
        runningPost("103", "post12", 10, 2);
        refresh();
        waitFor(() -> text(0, R.id.share_tv_time).equals("【转发】post12"));
        // Refreshing replaces page one rather than appending, so the count stays 10 with post12 on
        // top.
        assertEquals(10, posts());
        pullAtEnd();
        // The next page adds post2 and post1, giving 12.
        waitFor(() -> posts() == 12);
        assertEquals("【转发】post2", text(10, R.id.share_tv_time));
        assertEquals("【转发】post1", text(11, R.id.share_tv_time));
        pullAtEnd();
        // A third pull finds no more data, and the count is unchanged.
        waitFor(() -> "没有更多数据了".equals(toast()));
        assertEquals(12, posts());
    }

    @Test
    public void deletingOnALaterPageReloadsPageOne() throws IOException {
        elevenPosts();
        pullAtEnd();
        waitFor(() -> posts() == 11);
        // Row 11 is on page two; getView builds it without scrolling. Deleting it reloads page one
        // only, which leaves 10 posts ending with post2.
        click(list.getAdapter().getView(11, null, list).findViewById(R.id.share_layout_bottom));
        clickDialog(R.id.confirm);
        waitFor(() -> posts() == 10);
        assertEquals("【转发】post2", text(9, R.id.share_tv_time));
    }

    @Test
    public void emptyListShowsTheUserAndTopBarOpensPages() {
        login("102");
        String url = "http://share.example/index/index/web";
        PreferenceUtil.putPreference(app, "url", url, "config"); // as the splash screen saved it
        main = open(MainActivity.class, new Intent());
        View empty = main.findViewById(R.id.empty_view);
        // With no posts, the empty view shows the user's nickname.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("用户102", ((TextView) empty.findViewById(R.id.tv_nickname_top)).getText().toString());
        // tv_share opens WebViewActivity with the saved url, and tv_code opens MyCodeActivity.
        click(main.findViewById(R.id.tv_share));
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
        click(main.findViewById(R.id.tv_code));
        assertEquals(MyCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private boolean mayWritePost() {
        // Reset so that toast() returns only what this click showed.
        ShadowToast.reset();
        click(main.findViewById(R.id.fab));
        Dialog menu = ShadowDialog.getLatestDialog();
        // A shown menu with tv_one means writing is allowed; dismissing it keeps the next check
        // clean.
        if (menu.isShowing() && menu.findViewById(R.id.tv_one) != null) {
            menu.dismiss();
            return true;
        }
        assertEquals("活动结束后才可新增下一条", toast());
        return false;
    }

    @Test
    public void newPostAllowedUnlessFirstPostIsOwnRunningOrDraft() throws IOException {
        login("102");
        String mine = runningPost("102", "mine", 10, 2);
        main = openList(1);
        // The user's own running post is first, so the menu is refused.
        assertFalse(mayWritePost());
        String other = runningPost("101", "other", 10, 2);
        // Another user's newer post is now first, so writing is allowed.
        refresh();
        waitFor(() -> posts() == 2);
        assertTrue(mayWritePost());
        call("/index/index/stop_activity", "uid=102&sid=" + mine);
        // The stopped post stays, but the new draft goes first and blocks writing.
        String draft = sid(call("/index/Savefriend/add_friend", "uid=102&img=&text=draft"));
        refresh();
        waitFor(() -> posts() == 3);
        assertFalse(mayWritePost());
        call("/index/savefriend/sq_delete_info", "sid=" + draft);
        call("/index/savefriend/sq_delete_info", "sid=" + other);
        // Only the user's stopped post is left, which does not block writing.
        refresh();
        waitFor(() -> posts() == 1);
        assertTrue(mayWritePost());
    }
}
