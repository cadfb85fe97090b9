/*
 * Shows one day's notes as rows with a checkbox, description and time range, striking through
 * notes whose status is "1". The checkbox does not change the note itself: every user toggle is
 * passed to the activity that created the adapter through OnNoteMarkItemCheckedListener, together
 * with the row's TextView, so the activity can act on the change and redraw the row. Data is
 * replaced as a whole through setData.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wm.iyoker.R;
import com.wm.iyoker.bean.UserNotesBean;

import java.util.ArrayList;

/**
 * 我的日常：当天笔记列表。勾选框标记笔记完成（noteStatus "1"）。
 * 构造时传入的 Context 必须实现 OnNoteMarkItemCheckedListener。
 */
public class DialyNoteAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<UserNotesBean> list;
    private OnNoteMarkItemCheckedListener listener;

    public DialyNoteAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // The context is cast right away, so building this adapter from a context that does not
        // implement the listener fails at once with ClassCastException.
        listener = (OnNoteMarkItemCheckedListener) context;
    }

    /**
     * null 表示没有笔记
     */
    public void setData(ArrayList<UserNotesBean> list) {
        // The list is stored by reference and the rows refresh straight away.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so getItem is never called on null.
        return list == null ? 0 : list.size();
    }

    @Override
    public UserNotesBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        CheckBox cb_note;
        TextView tv_des;
        TextView tv_note_time;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_dialy_note, parent, false);
            holder = new ViewHolder();
            holder.cb_note = (CheckBox) convertView.findViewById(R.id.cb_note);
            holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            holder.tv_note_time = (TextView) convertView.findViewById(R.id.tv_note_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UserNotesBean bean = getItem(position);
        // Only the exact string "1" counts as done; null or any other value shows as not done.
        boolean done = "1".equals(bean.getNoteStatus());
        holder.tv_des.setText(bean.getNoteContent());
        showDone(holder.tv_des, done);
        holder.tv_note_time.setText(hourMinute(bean.getStartDate()) + " - " + hourMinute(bean.getEndDate()));

        // 绑定时先去掉监听，避免 setChecked 触发请求
        holder.cb_note.setOnCheckedChangeListener(null);
        holder.cb_note.setChecked(done);
        // A new listener is attached on every bind so that it holds this row's bean and position,
        // not those of the row the view was recycled from.
        holder.cb_note.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox has already changed when this fires; the listener decides what
                // happens to the note and the strike-through.
                listener.onCheckedChanged(bean, buttonView, isChecked, holder.tv_des, bean.getNoteId(), position);
            }
        });
        return convertView;
    }

    /** 已完成的笔记加删除线 **/
    private void showDone(TextView tv, boolean done) {
        if (done) {
            tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv.setPaintFlags(tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" 取 "HH:mm" **/
    private String hourMinute(String date) {
        if (date == null) {
            return "";
        }
        return date.length() >= 16 ? date.substring(11, 16) : date;
    }

    /**
     * Implemented by the context given to the constructor; it receives the bean, the checkbox, the
     * new state, the description view, the note id and the row position.
     */
    public interface OnNoteMarkItemCheckedListener {
        void onCheckedChanged(UserNotesBean userNotesBean, CompoundButton buttonView, boolean isChecked, TextView tv_des, String noteId, int position);
    }
}
