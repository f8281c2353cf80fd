/*
 * Launches one of the listed activities under Robolectric from a screen name and a JSON object of
 * extras, then prints the text it shows. The run method resolves the screen, turns each JSON
 * member into an Intent extra, builds the activity through setup, and pumps the main looper for
 * about a second. collect then walks the visible view tree depth first, and run prints each kept
 * view in tree order. When the activity is finishing, run also prints its result code. Both inputs
 * come from the system properties screen and extras.
 */
package com.ixdelin.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdelin.mobile.module.account.models.ReserveOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts one screen of the app the way Android does and prints what it shows (see the README):
 * mvn -B -q test -Dtest=ScreenRunner -Dscreen=NAME -Dextras=FILE_OR_JSON
 * Extras: a string, boolean or int as given; "name:long" for a long; reserve_order_intent_key is a
 * ReserveOrder read with Gson.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRunner {

    /**
     * Paths below com.ixdelin.mobile.module; a screen name picks one by matching the text after a
     * dot, so both ReviewActivity and activities.ReviewActivity select the last entry.
     */
    private static final String[] SCREENS = {"account.activities.ReserveOrderDetailActivity", "custom.activities.CustomActivity",
            "common.activities.PayActivity", "cms.activities.ReplyActivity", "product.activities.ReviewActivity"};

    @Test
    public void run() throws Exception {
        String screen = System.getProperty("screen", "ReserveOrderDetailActivity");
        String extras = System.getProperty("extras", "{}");
        Class<? extends Activity> activityClass = null;
        for (String name : SCREENS) {
            // There is no break, so if two entries end the same way, the later one wins.
            if (name.endsWith("." + screen)) {
                activityClass = Class.forName("com.ixdelin.mobile.module." + name).asSubclass(Activity.class);
            }
        }
        if (activityClass == null) {
            throw new IllegalArgumentException("screen is one of " + String.join(", ", SCREENS));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        // Text whose first non-blank character is { is taken as the JSON itself; anything else is
        // a file path read as UTF-8.
        String json = extras.trim().startsWith("{") ? extras : new String(Files.readAllBytes(Paths.get(extras)), "UTF-8");
        for (Map.Entry<String, JsonElement> entry : new Gson().fromJson(json, JsonObject.class).entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            // The suffix is five characters, so "order_price:long": 1999 becomes the long extra
            // order_price with value 1999.
            if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), value.getAsLong());
            } else if (value.isJsonObject()) {
                intent.putExtra(key, new Gson().fromJson(value, ReserveOrder.class));
            } else if (value.getAsJsonPrimitive().isBoolean()) {
                intent.putExtra(key, value.getAsBoolean());
            } else if (value.getAsJsonPrimitive().isNumber()) {
                intent.putExtra(key, value.getAsInt());
            } else {
                intent.putExtra(key, value.getAsString());
            }
        }
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // let the screen settle, and server answers arrive
        for (int i = 0; i < 20; i++) {
            // Sleeping in real time lets other threads post their work; idle then runs everything
            // queued on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("screen: " + activityClass.getSimpleName());
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof Toolbar) {
                System.out.println("title: " + ((Toolbar) view).getTitle());
            } else if (view instanceof WebView) {
                System.out.println("web: " + ((WebView) view).getUrl());
            } else {
                // The cast holds because collect only keeps Toolbars, WebViews and TextViews.
                System.out.println(((TextView) view).getText());
            }
        }
        if (activity.isFinishing()) {
            int result = shadowOf(activity).getResultCode();
            // Any code other than the two named ones prints as its number.
            System.out.println("result: " + (result == Activity.RESULT_OK ? "RESULT_OK" : result == Activity.RESULT_CANCELED ? "RESULT_CANCELED" : result));
        }
    }

    /**
     * A kept view is not descended into, so a Toolbar's title prints once through getTitle. A
     * hidden subtree is skipped whole because isShown is false under a hidden ancestor, and a
     * TextView with empty text is dropped.
     */
    private static void collect(View view, List<View> views) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof Toolbar || view instanceof WebView
                || (view instanceof TextView && ((TextView) view).getText().length() > 0 && !(view.getParent() instanceof Toolbar))) {
            views.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
