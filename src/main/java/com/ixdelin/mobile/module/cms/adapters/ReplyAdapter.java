/*
 * List adapter for replies to a content item. Each row shows the author, the text and the time,
 * plus a delete action and a like toggle. Delete clicks go back to the hosting ReplyActivity, so
 * the context must be that activity. Like clicks call CmsApiManager. On success the Reply object
 * is changed in place and notifyDataSetChanged redraws the rows.
 */
package com.ixdelin.mobile.module.cms.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.cms.R;
import com.ixdelin.mobile.module.cms.activities.ReplyActivity;
import com.ixdelin.mobile.module.cms.api.CmsApiManager;
import com.ixdelin.mobile.module.cms.models.Reply;
import com.ixdelin.mobile.module.common.utils.AvatarTransform;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.common.utils.LoginUtils;
import com.ixdelin.mobile.module.common.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

public class ReplyAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Reply> replies;
    /**
     * A single formatter is created per adapter and reused for every row. It is used only from
     * getView on the UI thread.
     */
    private SimpleDateFormat dateFormat;
    private String currentUserId;


    public ReplyAdapter(Context context, ArrayList<Reply> replies, String userId) {
        this.context = context;
        this.replies = replies;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.currentUserId = userId;
    }

    /**
     * Lets the host refresh the user after a login, so the delete and like rules below use the new
     * id on the next redraw.
     */
    public void setCurrentUserId(String userId){
        this.currentUserId = userId;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReplyHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mcms_item_reply, parent, false);
            holder = new ReplyHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.reply_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.reply_item_name);
            holder.content = (TextView) convertView.findViewById(R.id.reply_item_content);
            holder.time = (TextView) convertView.findViewById(R.id.reply_item_time);
            holder.del = (TextView) convertView.findViewById(R.id.reply_item_del);
            holder.zan = (TextView) convertView.findViewById(R.id.reply_item_zan);
            convertView.setTag(holder);
        } else {
            holder = (ReplyHolder) convertView.getTag();
        }

        // The reply and the position are final so the click listeners below act on the item this
        // row was bound to.
        final Reply reply = replies.get(position);
        Picasso.with(context).load(ImageUrlUtils.getImageUrl(context, reply.getIco(), 45, 45))
                .transform(new AvatarTransform())
                .placeholder(R.mipmap.ic_timeline_head)
                .error(R.mipmap.ic_timeline_head)
                .into(holder.icon);
        if (TextUtils.isEmpty(reply.getNickname())){
            holder.name.setText(context.getString(R.string.common_no_nickname));
        }else{
            holder.name.setText(reply.getNickname());
        }
        holder.content.setText(reply.getContent());
        // The creation time goes through Date, which reads it as epoch milliseconds, and is shown
        // as, for example, 2020-01-31 14:05.
        holder.time.setText(dateFormat.format(new Date(reply.getCreatedAt())));

        // Delete is offered when the reply has no user id or belongs to the current user. A
        // recycled row with a hidden button keeps its old listener, which cannot be clicked while
        // the button is gone.
        if (reply.getUserId() == null || reply.getUserId().equals(currentUserId)) {
            holder.del.setVisibility(View.VISIBLE);
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ReplyActivity) context).deleteReply(position);
                }
            });
        } else {
            holder.del.setVisibility(View.GONE);
        }

        // The color and background are reset on both branches because a recycled row may have
        // shown a liked reply before.
        if (reply.isZan()) {
            holder.zan.setTextColor(context.getResources().getColor(R.color.color_primary));
            holder.zan.setBackgroundResource(R.drawable.bg_reply_item_zaned);
        } else {
            holder.zan.setTextColor(context.getResources().getColor(R.color.normal_hint_color));
            holder.zan.setBackgroundResource(R.drawable.bg_reply_item_zan);
        }

        if (reply.getZanCount() > 0) {
            // The count goes before the label, so 3 likes displays "3" followed by the label text;
            // zero shows the label alone.
            holder.zan.setText(reply.getZanCount() + context.getString(R.string.cms_reply_item_zan));
        } else {
            holder.zan.setText(context.getString(R.string.cms_reply_item_zan));
        }


        // A new listener is set on every bind, so a recycled row never acts on the reply it showed
        // before.
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a like calls the server without the login check; only adding one needs
                // a signed-in user.
                if (reply.isZan()) {
                    CmsApiManager.getInstance().unzanReply(reply.getId(), new CmsApiManager.ApiCallback<ResponseBody>(){
                        @Override
                        public void onFail(Throwable error) {
                            ToastUtils.show(context, R.string.cms_reply_item_unzan_failed);
                        }

                        @Override
                        public void onSuccess(ResponseBody responseBody) {
                            // Local state changes only after the server confirms, so a failed call
                            // leaves the count and highlight as they were.
                            reply.setIsZan(false);
                            reply.minusZan();
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // With no user id, a login dialog is shown and no request is sent.
                    if (currentUserId == null) {
                        LoginUtils.showLoginDialog(context);
                    } else {
                        CmsApiManager.getInstance().zanReply(reply.getId(), new CmsApiManager.ApiCallback<ResponseBody>(){
                            @Override
                            public void onFail(Throwable error) {
                                ToastUtils.show(context, R.string.cms_reply_item_zan_failed);
                            }

                            @Override
                            public void onSuccess(ResponseBody responseBody) {
                                reply.setIsZan(true);
                                reply.addZan();
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });

        return convertView;
    }

    static class ReplyHolder {
        ImageView icon;
        TextView name;
        TextView content;
        TextView time;
        TextView del;
        TextView zan;
    }
}
