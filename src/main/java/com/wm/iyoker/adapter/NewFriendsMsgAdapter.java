/*
 * Lists incoming friend invitations and lets the user accept those not yet agreed. Accepting runs
 * on the click in a fixed order. The chat SDK accepts the invite first. The status is then written
 * to the in-memory message and through InviteMessgeDao, and the list redraws. Last, a lookup of
 * the friend's info goes out through DataService with the page's handler and request queue. msgs
 * is kept by reference, so the caller's list is what the rows show.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.wm.iyoker.R;
import com.wm.iyoker.activity.chat.db.InviteMessgeDao;
import com.wm.iyoker.activity.chat.domain.InviteMessage;
import com.wm.iyoker.activity.chat.domain.InviteMessage.InviteMesageStatus;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.Constant;

import java.util.List;

/**
 * 好友申请列表：申请人、理由，未处理的显示"同意"按钮
 * 同意后：接受邀请、保存状态，并向后台查询该好友的信息（结果交给 handler，由页面保存联系人）
 */
public class NewFriendsMsgAdapter extends BaseAdapter {

    private Context context;
    /**
     * Passed on to the friend-info lookup, which delivers its result to this handler.
     */
    private Handler handler;
    private RequestQueue requestQueue;
    private List<InviteMessage> msgs;
    private InviteMessgeDao dao;

    /**
     * @param resource 未使用（与 ArrayAdapter 的参数位置一致）
     */
    public NewFriendsMsgAdapter(Context context, int resource, Handler handler,
            RequestQueue requestQueue, List<InviteMessage> msgs) {
        this.context = context;
        this.handler = handler;
        this.requestQueue = requestQueue;
        this.msgs = msgs;
        // Each adapter has its own DAO, built from the same context.
        this.dao = new InviteMessgeDao(context);
    }

    @Override
    public int getCount() {
        return msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chat_new_friend_msg, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.btn_agree = (Button) convertView.findViewById(R.id.btn_agree);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InviteMessage msg = msgs.get(position);
        holder.tv_name.setText(msg.getFrom());
        holder.tv_reason.setText(msg.getReason());
        // Every status other than AGREED shows the agree button.
        if (msg.getStatus() == InviteMesageStatus.AGREED) {
            holder.btn_agree.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText(R.string.chat_agreed);
        } else {
            holder.tv_status.setVisibility(View.GONE);
            holder.btn_agree.setVisibility(View.VISIBLE);
            // A fresh listener is attached on each bind, so a recycled row's button always acts on
            // the msg it now shows, not on one it showed earlier.
            holder.btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptInvitation(msg);
                }
            });
        }
        return convertView;
    }

    /**
     * 同意好友申请
     */
    private void acceptInvitation(InviteMessage msg) {
        try {
            // If the SDK throws, a toast shows the failure text plus the exception message, and
            // nothing is saved or requested.
            EMContactManager.getInstance().acceptInvitation(msg.getFrom());
        } catch (EaseMobException e) {
            Toast.makeText(context, context.getString(R.string.chat_agree_failure)
                    + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The in-memory status is set first so the redraw hides the button. The DAO stores it by
        // message id so it lasts across reloads.
        msg.setStatus(InviteMesageStatus.AGREED);
        dao.updateStatus(msg.getId(), InviteMesageStatus.AGREED);
        notifyDataSetChanged();
        // 查询新好友的信息，页面的 requestSuccess 保存联系人
        DataService.getInstance().findEasmobbInfo(context, handler, requestQueue,
                msg.getFrom(), Constant.CHAT_FRIEND_GOOD);
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_reason;
        TextView tv_status;
        Button btn_agree;
    }
}
