/*
 * Runs ReviewActivity against a local CloudServer that holds 22 reviews for p1. It checks that the
 * list fills ten at a time, loading the next page each time the list is scrolled to its end.
 */
package com.ixdelin.mobile.module.product;

import static com.ixdelin.mobile.testing.TestSupport.startServer;
import static com.ixdelin.mobile.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixdelin.mobile.module.product.activities.ReviewActivity;
import com.ixdelin.mobile.stubs.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    @Test
    public void listsReviewsAndLoadsEachNextPageAtTheEnd() throws Exception {
        StringBuilder reviews = new StringBuilder();
        for (int i = 0; i < 22; i++) {
            // startServer turns the single quotes into double quotes; the first entry gets no
            // leading comma.
            reviews.append(i == 0 ? "" : ",").append("{'username': 'user").append(i).append("', 'score': 4, 'content': 'c").append(i).append("'}");
        }
        CloudServer server = startServer("{'reviews': {'p1': [" + reviews + "]}}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class).putExtra("id", "p1");
            ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.review_list);
            // Answers arrive asynchronously, so waitFor polls while idling the looper. The extra
            // idle then lays out the rows so that child 0 exists.
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("user0", ((TextView) list.getChildAt(0).findViewById(R.id.username)).getText().toString());
            list.scrollBy(0, 10000);
            waitFor(() -> list.getAdapter().getItemCount() == 20);
            list.scrollBy(0, 10000);
            // 22 reviews give pages of 10, 10 and 2, hence the counts 10, 20 and 22.
            waitFor(() -> list.getAdapter().getItemCount() == 22);
        } finally {
            // Stopping in finally frees port 8089 for the next test, even when an assertion fails.
            server.stop();
        }
    }
}
