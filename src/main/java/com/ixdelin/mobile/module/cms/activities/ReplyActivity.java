/*
 * Lists the replies of one article in a ListView and lets them be deleted. onCreate binds
 * ReplyAdapter to the activity's replies list and then asks CmsApiManager for the replies. The
 * callbacks run on the main thread, change that same list in place and then notify the adapter.
 * deleteReply takes a row position in that list and removes the row only after the server confirms
 * the delete.
 */
package com.ixdelin.mobile.module.cms.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.ixdelin.mobile.module.cms.R;
import com.ixdelin.mobile.module.cms.adapters.ReplyAdapter;
import com.ixdelin.mobile.module.cms.api.CmsApiManager;
import com.ixdelin.mobile.module.cms.models.Reply;
import com.ixdelin.mobile.module.common.utils.ToastUtils;
import com.ixdelin.mobile.module.common.utils.UserSessionManager;
import com.ixdelin.mobile.module.custom.activities.BaseActivity;

import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * The replies of the article in extra id.
 */
public class ReplyActivity extends BaseActivity {

    /**
     * Shared by reference with ReplyAdapter, so it is always changed in place (clear, addAll,
     * remove) and never replaced, or the adapter would keep showing the old list.
     */
    private ArrayList<Reply> replies = new ArrayList<>();
    private ReplyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcms_activity_reply);
        ListView listView = (ListView) findViewById(R.id.reply_list);
        // The current user id, null while logged out, is read once here and handed to the adapter.
        adapter = new ReplyAdapter(this, replies, UserSessionManager.getInstance().getUserId(this));
        listView.setAdapter(adapter);
        CmsApiManager.getInstance().getReplies(getIntent().getStringExtra("id"), new CmsApiManager.ApiCallback<ArrayList<Reply>>() {
            @Override
            public void onSuccess(ArrayList<Reply> result) {
                // Clearing first means a repeated load replaces the rows instead of appending
                // duplicates.
                replies.clear();
                replies.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Throwable error) {
                ToastUtils.show(ReplyActivity.this, R.string.common_load_failed);
            }
        });
    }

    /**
     * Deletes the reply at position on the server, then from the list.
     */
    public void deleteReply(int position) {
        // The Reply object is captured now, so the removal below targets that object even if rows
        // shift before the server answers; an out-of-range position throws here, before any
        // request is sent.
        final Reply reply = replies.get(position);
        CmsApiManager.getInstance().deleteReply(reply.getId(), new CmsApiManager.ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // Removes by identity, since Reply does not override equals; if the list was
                // reloaded in between, it no longer holds this object and nothing is removed.
                replies.remove(reply);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Throwable error) {
                ToastUtils.show(ReplyActivity.this, R.string.cms_reply_item_del_failed);
            }
        });
    }
}
