/*
 * Wraps an Android Dialog built from the view_alertdialog layout. builder() inflates the layout,
 * caches its child views and creates the dialog. The chained setters then fill those views, and
 * show() displays the dialog. Every setter works on views that only exist after builder(), so
 * builder() must run first. The two button handlers share the dialog: the negative one always
 * dismisses it, while the positive one dismisses only when the input field was hidden at the
 * moment of the click.
 */
package com.wm.iyoker.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wm.iyoker.R;

/**
 * 仿iOS的提示对话框：标题、消息 / 输入框 / 自定义内容、取消和确定两个按钮。
 * 所有 set 方法都返回 this，可以链式调用；先调用 builder()。
 * 取消按钮：执行监听后关闭。确定按钮：执行监听后关闭；但输入框显示时不自动关闭，
 * 由监听在校验成功后自己调用 dissmiss()，校验失败时对话框保持打开。
 */
public class MyAlertDialog {
    /**
     * Kept from the constructor and used only when builder() inflates the layout and creates the
     * dialog.
     */
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private FrameLayout fl_content;
    private Button btn_neg;
    private Button btn_pos;

    /** 输入框，默认隐藏；setEditHintText / setEditText 时显示 */
    public EditText edittxt_result;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
        edittxt_result = (EditText) view.findViewById(R.id.edittxt_result);
        // Starts hidden, so the positive button closes the dialog unless an edit setter later
        // shows the field.
        edittxt_result.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);

        // The inflated view becomes the dialog's whole content, with R.style.DialogTheme supplying
        // the window style.
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        txt_msg.setVisibility(View.VISIBLE);
        return this;
    }

    /** 自定义内容（滚轮、单选框、网格等） */
    public MyAlertDialog setView(View view) {
        // Clearing first means a second setView replaces the earlier content instead of stacking
        // it.
        fl_content.removeAllViews();
        fl_content.addView(view);
        fl_content.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Unlike the chained setters, the edit methods return nothing, so they must be called as
     * separate statements.
     */
    public void setEditHintText(String hint) {
        edittxt_result.setHint(hint);
        edittxt_result.setVisibility(View.VISIBLE);
    }

    public void setEditText(String text) {
        edittxt_result.setText(text);
        // Moves the cursor after the last character, so typing continues the given text.
        edittxt_result.setSelection(edittxt_result.getText().length());
        edittxt_result.setVisibility(View.VISIBLE);
    }

    /** 输入框最多可输入的字数 */
    public void setEditTextLength(int length) {
        // Replaces any filters already on the field with this single limit; typed or pasted text
        // beyond it is cut off.
        edittxt_result.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
    }

    /** 输入框的内容（去掉首尾空格） */
    public String getResult() {
        return edittxt_result.getText().toString().trim();
    }

    public MyAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btn_neg.setText(text);
        btn_neg.setVisibility(View.VISIBLE);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btn_pos.setText(text);
        btn_pos.setVisibility(View.VISIBLE);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 有输入框时由监听校验，成功后自己关闭
                boolean withInput = edittxt_result.getVisibility() == View.VISIBLE;
                if (listener != null) {
                    listener.onClick(v);
                }
                // withInput was read before the listener ran, so a listener that hides the field
                // still leaves the dialog open for this click.
                if (!withInput) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closing from outside, as a positive listener does once its input passes its checks.
     */
    public void dissmiss() {
        dialog.dismiss();
    }
}
