/*
 * Bottom sheet menu built in three steps that must run in this order: builder inflates the layout
 * and creates the Dialog, addSheetItem queues entries, and show lays them out and displays them.
 * Calling show before builder fails, because ll_sheet_items and dialog are still null. Items are
 * stored as SheetItem records and turned into views only in show.
 */
package com.wm.iyoker.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.iyoker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单：若干选项 + “取消”。点一项先关闭菜单，再回调 onClick(序号，从 0 起)。
 * 用法：new ActionSheetDialog(ctx).builder().addSheetItem(...).addSheetItem(...).show();
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout ll_sheet_items;
    private List<SheetItem> sheetItems = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = View.inflate(context, R.layout.view_actionsheet, null);
        ll_sheet_items = (LinearLayout) view.findViewById(R.id.ll_sheet_items);
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The cancel listener above reads the dialog field at click time, so it is fine that the
        // dialog is created after the listener is attached.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity with a match-parent width makes the sheet span the full width at the
        // bottom of the screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(text, color, listener));
        return this;
    }

    public void show() {
        // Clears earlier rows, so calling show again does not duplicate them.
        ll_sheet_items.removeAllViews();
        // 14 dp converted to pixels with the screen density, truncated.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < sheetItems.size(); i++) {
            // The index is the item's position in add order, starting at 0.
            final int index = i;
            final SheetItem item = sheetItems.get(i);
            // A 1 px divider goes only between items, never before the first.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundResource(R.color.line_gray);
                ll_sheet_items.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
            TextView tv = new TextView(context);
            tv.setText(item.name);
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, padding, 0, padding);
            tv.setTextColor(context.getResources().getColor(
                    item.color == SheetItemColor.Red ? R.color.red : R.color.blue));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the callback runs, so the listener can open
                    // another dialog without this one still on top.
                    dialog.dismiss();
                    item.listener.onClick(index);
                }
            });
            ll_sheet_items.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue, Red
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
