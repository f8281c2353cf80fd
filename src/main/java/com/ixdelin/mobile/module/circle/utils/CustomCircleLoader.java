/*
 * Loads a list of circle items from a bundled raw JSON resource at startup or on demand. The
 * resource text is parsed as a JSON object, the value under "customCircles" is taken as text, and
 * Gson turns that text into item objects.
 */
package com.ixdelin.mobile.module.circle.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdelin.mobile.module.circle.R;
import com.ixdelin.mobile.module.circle.models.CustomCircleItem;
import com.ixdelin.mobile.module.common.utils.StreamUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

public class CustomCircleLoader {
    public static ArrayList<CustomCircleItem> loadCustomCircles(Context context) {
        String customCircles = StreamUtils.readToString(context.getResources().openRawResource(R.raw.custom));

        try {
            JSONObject jsonObject = new JSONObject(customCircles);
            Type listType = new TypeToken<Collection<CustomCircleItem>>() {
            }.getType();
            customCircles = jsonObject.getString("customCircles");
            // Gson builds an ArrayList for a Collection target type, which is why the result can
            // be returned as ArrayList; the type token keeps the element type that generics would
            // otherwise erase.
            return new Gson().fromJson(customCircles, listType);
        } catch (Exception e) {
            // Any failure, such as malformed JSON or a missing "customCircles" key, gives null
            // rather than an empty list, so callers must check for null.
            return null;
        }
    }
}
