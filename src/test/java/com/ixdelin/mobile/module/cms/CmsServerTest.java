/*
 * Runs the reply screen and the cms pager against the CloudServer stub started from a JSON seed.
 * It checks that likes, unlikes and deletes made in the UI reach that server. Each test starts
 * from the seed in setUp, and tearDown stops the server. Rows are rebuilt from the adapter for
 * every check, and waitFor holds the test until answers from the server have reached the list.
 */
package com.ixdelin.mobile.module.cms;

import static com.ixdelin.mobile.testing.TestSupport.call;
import static com.ixdelin.mobile.testing.TestSupport.startServer;
import static com.ixdelin.mobile.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.cms.activities.ReplyActivity;
import com.ixdelin.mobile.module.cms.adapters.CmsPagerAdapter;
import com.ixdelin.mobile.module.cms.models.CmsType;
import com.ixdelin.mobile.stubs.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CmsServerTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // Category t1 holds one article and one secondary header. Article a1 has reply r1 by u1
        // with 2 likes, and reply r2 by u2, already liked, with 1.
        server = startServer("{'cms': {'t1': [{'title': 'A1', 'zanCount': 4}, {'cmsSecondary': {'name': 'S'}}]},"
                + "'replies': {'a1': [{'id': 'r1', 'userId': 'u1', 'zanCount': 2},"
                + "{'id': 'r2', 'userId': 'u2', 'isZan': true, 'zanCount': 1}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View row(ListView list, int position) {
        // A fresh row is built each time, so checks read the adapter's current data and not a view
        // bound earlier.
        return list.getAdapter().getView(position, null, list);
    }

    private TextView zan(ListView list, int position) {
        return (TextView) row(list, position).findViewById(R.id.reply_item_zan);
    }

    @Test
    public void replyActivityListsDeletesLikesAndUnlikes() throws Exception {
        // Stores u1 as the signed-in user, so the screen treats r1 as that user's own reply.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0).edit().putString("user_id", "u1").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("id", "a1");
        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.reply_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.reply_item_del).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.reply_item_del).getVisibility());

        zan(list, 1).performClick();
        // Unliking r2 drops its count from 1 to 0, shown as the bare 赞 in the hint colour.
        waitFor(() -> zan(list, 1).getText().toString().equals("赞"));
        assertEquals(activity.getResources().getColor(R.color.normal_hint_color), zan(list, 1).getCurrentTextColor());
        zan(list, 0).performClick();
        // Liking r1 moves 2 to 3, shown as 3赞 in the primary colour, and the server's copy must
        // change too.
        waitFor(() -> zan(list, 0).getText().toString().equals("3赞"));
        assertEquals(activity.getResources().getColor(R.color.color_primary), zan(list, 0).getCurrentTextColor());
        assertTrue(call("GET", "replies?cmsId=a1").contains("\"zanCount\":3"));

        row(list, 0).findViewById(R.id.reply_item_del).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row has left the list, and the server no longer has r1.
        assertEquals("404 ", call("DELETE", "replies/r1"));

        // r2 is removed on the server behind the screen, so liking it, now at position 0, must
        // fail with a toast.
        call("DELETE", "replies/r2");
        zan(list, 0).performClick();
        waitFor(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cmsPagerPageShowsItsTypesArticles() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Fragments are attached to their container by view id, so the pager needs an id before
        // the adapter is set.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        CmsType type = new Gson().fromJson("{\"id\": \"t1\", \"name\": \"Tea\", \"secondary\": [{\"name\": \"S\"}]}", CmsType.class);
        CmsPagerAdapter adapter = new CmsPagerAdapter(activity.getSupportFragmentManager(), new ArrayList<>(Arrays.asList(type)));
        pager.setAdapter(adapter);
        assertEquals("Tea", adapter.getPageTitle(0));
        waitFor(() -> pager.getChildCount() == 1 && ((ListView) pager.getChildAt(0)).getAdapter().getCount() == 2);
        ListView list = (ListView) pager.getChildAt(0);
        assertEquals("A1", ((TextView) row(list, 0).findViewById(R.id.cms_title)).getText().toString());
        assertEquals("S", ((TextView) row(list, 1).findViewById(R.id.tv_secondary_title)).getText().toString());
    }
}
