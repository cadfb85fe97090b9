/*
 * Shows a month calendar of the user's daily entries, with a note list for the picked day, and
 * lets the user mark days for a lock status change. Month data is fetched only for months not yet
 * marked in map_request, and the results are merged into map_data, which the calendar adapter
 * reads. Swipes, the arrow buttons and taps on neighbouring-month cells all move the shared
 * Calendar through gotoPreview or gotoNext. In setting mode, taps collect yyyyMMdd keys in
 * map_lock; the save button sends them, and requestSuccess then writes the new status back into
 * map_data. Notes added, edited or deleted in other screens return through onActivityResult and
 * are patched into map_data without a refetch.
 */
package com.wm.iyoker.activity.daily;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.CalendarAdapter;
import com.wm.iyoker.adapter.DialyNoteAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.CanlendarBean;
import com.wm.iyoker.bean.UserLockedBean;
import com.wm.iyoker.bean.UserNotesBean;
import com.wm.iyoker.listener.CalendarCallBack;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 我的日常 activity
 */

@SetContentView(R.layout.ac_daily)
public class MyDailyAc extends BaseActivity implements AdapterView.OnItemClickListener, CalendarCallBack, DialyNoteAdapter.OnNoteMarkItemCheckedListener {
    @FindView
    GridView gridView;
    @FindView
    TextView tv_year;
    @FindView
    TextView tv_month;
    @FindView
    TextView tv_note_title;
    @FindView
    ListView listView;
    @FindView
    ImageView iv_setting_note;
    @FindView
    TextView tv_setting_note;

    /**
     * Today's date with a 1-based month, read once in initData; the setting-mode check in
     * onItemClick compares against it to refuse past days.
     */
    int system_year, system_month, system_day;
    /**
     * Year and 1-based month shown by the calendar, kept in step with c after every move; c_day
     * holds the last tapped day, or 1 after a month change.
     */
    private int c_year, c_month, c_day;
    /**
     * True while the user is picking days to lock or unlock; taps then toggle map_lock entries
     * instead of opening details.
     */
    private boolean isSetting;

    private Calendar c;
    private CalendarAdapter adapter;
    private DialyNoteAdapter dialyNoteAdapter;
    private TextView tv_note_descrips;

    /**
     * Per-day data from the server and from local edits, looked up here with yyyyMMdd strings; the
     * same map object is shared with the calendar adapter.
     */
    private HashMap<String, CanlendarBean> map_data;
    /**
     * Touch-down position used by horizontalTouch; both start at 0, which horizontalTouch treats
     * as no touch recorded.
     */
    private float startX, startY;
    /**
     * Notes of the day last passed to clandarClick, also shown in listView; null when that day has
     * no data.
     */
    private ArrayList<UserNotesBean> notesList;
    /**
     * Month keys made of c_year followed by the unpadded month (c_year then 5 for May), set to
     * true once that month's list request succeeds so it is not fetched again.
     */
    HashMap<String, Boolean> map_request;
    /**
     * Days picked in setting mode, keyed yyyyMMdd: true means the save sets locked status "0",
     * false means "1", and an absent key means unpicked. The calendar adapter holds the same map
     * for drawing.
     */
    HashMap<String, Boolean> map_lock;
    private int mCalendarPosition;
    /**
     * Row of the note whose check box changed last; the NOTE_STATUS_UPDATE reply uses it to find
     * the note to update.
     */
    private int mNotePosition;
    /**
     * yyyyMMdd string of the last day reported through clandarClick; ll_add_note and note status
     * replies rely on it being set.
     */
    private String currenClickDate;
    private boolean note_check_status;
    private MyAlertDialog myAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before doSomething because it creates map_request, which doSomething
        // reads; the progress dialog and first fetch start there.
        initView();
        initData();
        doSomething();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.mydaily));
        gridView.setOnItemClickListener(this);
        listView.setOnItemClickListener(this);
        // Tracks touch down and up on the grid to turn a horizontal drag into a month change.
        gridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        horizontalTouch(event.getX(), event.getY());
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the GridView, so item clicks still fire
                // alongside swipes.
                return false;
            }
        });
        // The stored daily status decides whether setting mode locks or unlocks days; the same
        // check is repeated wherever the label is restored.
        if (PreferenceUtil.getDialyStatus(this)) {
            tv_setting_note.setText(getString(R.string.setting_lock));
            iv_setting_note.setImageResource(R.drawable.note_lock);
        } else {
            tv_setting_note.setText(getString(R.string.setting_unlock));
            iv_setting_note.setImageResource(R.drawable.note_unlock);
        }
        dialyNoteAdapter = new DialyNoteAdapter(this);
        listView.setAdapter(dialyNoteAdapter);
        // Each time the note list changes, the header shows "no events that day" or the count;
        // three notes give "有3条事件".
        dialyNoteAdapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                if (dialyNoteAdapter.getCount() == 0) {
                    tv_note_title.setText("当日无事件");
                } else {
                    tv_note_title.setText("有" + dialyNoteAdapter.getCount() + "条事件");
                }
            }

        });
    }

    /**
     * A leftward drag of more than 15 px shows the next month: down at x 200 and up at x 150 gives
     * a_x 50. A rightward drag of more than 15 px shows the previous month, and drags of 15 px or
     * less do nothing.
     */
    private void horizontalTouch(float endX, float endY) {
        float a_x = startX - endX;
        // A start coordinate of exactly 0 counts as no ACTION_DOWN seen, so the gesture is
        // ignored.
        if (startX != 0.0f && startY != 0.0f) {
            if (a_x > 15) {
                gotoNext();
            }
            if (a_x < -15) {
                gotoPreview();
            }
        }

    }

    private void initData() {
        // The system date is read apart from c, so it stays at today while c moves between months.
        system_year = Calendar.getInstance().get(Calendar.YEAR);
        system_month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        system_day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        c = Calendar.getInstance();
        c_year = c.get(Calendar.YEAR);
        c_month = c.get(Calendar.MONTH) + 1;
        c_day = c.get(Calendar.DAY_OF_MONTH);

        tv_year.setText("" + c_year);
        tv_month.setText("" + c_month);
        map_lock = new HashMap<>();
        map_request = new HashMap<>();
        map_data = new HashMap<String, CanlendarBean>();

        // The adapter receives the same c, map_data and map_lock objects, so later changes made
        // here show after notifyDataSetChanged.
        adapter = new CalendarAdapter(this, c, map_data, map_lock);

        gridView.setAdapter(adapter);
    }

    @Override
    protected void doSomething() {
        super.doSomething();
        // Fetch only when this month has not been loaded; the key matches the one requestSuccess
        // writes.
        if (map_request.get("" + c_year + c_month) == null) {
            showPD();
            getDialyList();
        }
    }

    /**
     * Dispatches clicks by view id; the arrow buttons reuse the swipe paths.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.ibtn_last:
                gotoPreview();
                break;
            case R.id.ibtn_next:
                gotoNext();
                break;
            case R.id.tv_right:
                // Cancel leaves setting mode: it drops all picked days, redraws the grid, hides
                // the cancel button and restores the lock or unlock label.
                map_lock.clear();
                adapter.notifyDataSetChanged();
                TextView tv_right = (TextView) findViewById(R.id.tv_right);
                tv_right.setVisibility(View.GONE);
                if (PreferenceUtil.getDialyStatus(this)) {
                    tv_setting_note.setText(getString(R.string.setting_lock));
                } else {
                    tv_setting_note.setText(getString(R.string.setting_unlock));
                }
                isSetting = false;
                break;
            case R.id.ll_setting:
                // The same button enters setting mode on the first press and saves the picked days
                // on the second.
                if (isSetting) {
                    StringBuilder builder = new StringBuilder();
                    // Joins the map_lock keys with commas: keys A and B give "A,B,", and the
                    // trailing comma is then removed. HashMap order means the key order is not
                    // fixed.
                    Iterator<Map.Entry<String, Boolean>> iter = map_lock.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, Boolean> entry = iter.next();
                        String key = entry.getKey();
                        builder.append(key + ",");
                    }
                    if (builder.length() > 0) {
                        builder.delete(builder.length() - 1, builder.length());
                    } else {
                        // With nothing picked, the screen stays in setting mode and no request is
                        // sent.
                        showToast("没有数据需要保存");
                        return;
                    }
                    showPD(getString(R.string.save));
                    // Sends "0" when the stored daily status is true and "1" otherwise; the
                    // DAILY_LOCK branch of requestSuccess handles the reply.
                    DataService.getInstance().lock_date(this, handler_request, mRequestQueue, builder.toString(), PreferenceUtil.getDialyStatus(this) ? "0" : "1");
                } else {
                    // Enter setting mode: the button label turns into save and a cancel button
                    // appears.
                    isSetting = true;
                    tv_setting_note.setText(getString(R.string.save_));
                    TextView tv_right0 = (TextView) findViewById(R.id.tv_right);
                    tv_right0.setText(getString(R.string.cancel));
                    tv_right0.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_add_note:
                Intent intent = new Intent(MyDailyAc.this, AddOrEditNoteAc.class);
                // currenClickDate must already hold a yyyyMMdd string from clandarClick, because
                // year, month and day are cut out by position. The result returns through
                // onActivityResult with request code 11.
                intent.putExtra("c_year", Integer.valueOf(currenClickDate.substring(0, 4)));
                intent.putExtra("c_month", Integer.valueOf(currenClickDate.substring(4, 6)));
                intent.putExtra("c_day", Integer.valueOf(currenClickDate.substring(6, 8)));
                startAc(intent, 11);
                break;
            default:
                break;
        }
    }

    private void gotoPreview() {
        // Day 1 first, so that moving the month from the 29th-31st does not roll over a month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // January jumps to December of the previous year.
        if (c.get(Calendar.MONTH) == c.getActualMinimum(Calendar.MONTH)) {
            c.set(c_year - 1, c.getActualMaximum(Calendar.MONTH), 1);
        } else {
            // c_month is 1-based, so c_month - 2 is the previous month in Calendar's 0-based
            // numbering: May has c_month 5 and becomes MONTH 3, which is April.
            c.set(Calendar.MONTH, c_month - 2);
        }
        // Re-read from c so the year rolls over and c_month stays 1-based.
        c_year = c.get(Calendar.YEAR);
        c_month = c.get(Calendar.MONTH) + 1;
        c_day = 1;
        tv_year.setText("" + c_year);
        tv_month.setText("" + c_month);
        adapter.previous(c, map_lock);
        // Fetches only unloaded months, and unlike doSomething it shows no progress dialog.
        if (map_request.get("" + c_year + c_month) == null) {
            getDialyList();
        }
    }

    private void gotoNext() {
        // Day 1 for the same reason as in gotoPreview.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // December jumps to January of the next year.
        if (c.get(Calendar.MONTH) == c.getActualMaximum(Calendar.MONTH)) {
            c.set(c_year + 1, c.getActualMinimum(Calendar.MONTH), 1);
        } else {
            // The 1-based c_month equals the next month's 0-based index: May (5) becomes MONTH 5,
            // which is June.
            c.set(Calendar.MONTH, c_month);
        }
        c_year = c.get(Calendar.YEAR);
        c_month = c.get(Calendar.MONTH) + 1;
        c_day = 1;
        tv_year.setText("" + c_year);
        tv_month.setText("" + c_month);
        adapter.next(c, map_lock);
        if (map_request.get("" + c_year + c_month) == null) {
            getDialyList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (parent.getId() == R.id.gridView) {
            // Cells of the neighbouring months just move the calendar there.
            switch (adapter.getItem(position).getType()) {
                case PREVIEW:
                    gotoPreview();
                    break;
                case NEXT:
                    gotoNext();
                    break;
                case TODAY:
                case CURRENT:
                    // Data of the tapped day, null when nothing is loaded for it.
                    CanlendarBean canlendarBean = adapter.days.get(position).getDialyData();
                    if (isSetting) {
                        /**
                         * 是否是今天之前的日期，是的话不能设置
                         */
                        if (!(((system_year == c_year) && (system_month == c_month)
                                && ((Integer.parseInt(adapter.days.get(position).getName()) >= system_day)))
                                || ((system_year == c_year) && (c_month > system_month))
                                || c_year > system_year)) {
                            // Reached when the tapped day is before today: an earlier year, an
                            // earlier month of this year, or an earlier day of this month.
                            showToast("不能设置今天之前的日期！");
                            return;
                        }
                        // Builds the zero-padded yyyyMMdd key: month 3 and day 7 give c_year, then
                        // "03", then "07", the form used for map_lock and map_data lookups.
                        StringBuilder builder_date = new StringBuilder();
                        builder_date.append(c_year);
                        if (c_month < 10) {
                            builder_date.append("0").append(c_month);
                        } else {
                            builder_date.append(c_month);
                        }
                        if (Integer.parseInt(adapter.days.get(position).getName()) < 10) {
                            builder_date.append("0").append(adapter.days.get(position).getName());
                        } else {
                            builder_date.append(adapter.days.get(position).getName());
                        }

                        // A day whose offer calendar has an offer id is left untouched in setting
                        // mode.
                        if (canlendarBean != null && canlendarBean.getAppUserOfferCalendar() != null && canlendarBean.getAppUserOfferCalendar().getOfferId() != null) {
							/* 有邀约的日期不能被设置 */
                            return;
                        }
                        // When the stored status is true, every tap toggles through
                        // changeItemCheckColor.
                        if (PreferenceUtil.getDialyStatus(this)) {
                            changeItemCheckColor(builder_date, position, view);
                        } else {
                            // Otherwise, a day with no data that is not yet picked is picked as
                            // false, drawn green and saved as status "1"; any other day toggles
                            // through changeItemCheckColor.
                            if (map_data.get(builder_date.toString()) == null && map_lock.get(builder_date.toString()) == null) {
                                map_lock.put(builder_date.toString(), false);
                                ((RelativeLayout) view.findViewById(R.id.rl)).setBackgroundResource(R.drawable.rec_green_white);
                            } else {
                                changeItemCheckColor(builder_date, position, view);
                            }
                        }
                    } else {
                        // Outside setting mode, the tap selects the day and, if the day carries an
                        // offer, opens its detail.
                        c_day = Integer.valueOf(adapter.days.get(position)
                                .getName());
                        adapter.setClick_date("" + c_day);
                        if (canlendarBean != null) {
                            // With both an offer and notes, a dialog asks before the offer detail
                            // opens; the negative button only closes it.
                            if (canlendarBean.getAppUserOfferCalendar() != null
                                    && canlendarBean.getAppUserOfferCalendar().getOfferId() != null
                                    && canlendarBean.getAppUserNotes().size() > 0) {
                                // rebuilt on every click so the buttons refer to the day just clicked
                                myAlertDialog = new MyAlertDialog(this);
                                myAlertDialog.builder();
                                myAlertDialog.setTitle("提示消息");
                                myAlertDialog.setMsg("是否进入邀约界面");

                                myAlertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                    }
                                });

                                myAlertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(
                                                MyDailyAc.this, DailyDetailAc.class);
                                        // position is final and is read when the button is
                                        // pressed, from the adapter's cell list at that moment.
                                        intent.putExtra(
                                                "id",
                                                adapter.days
                                                        .get(position)
                                                        .getDialyData()
                                                        .getAppUserOfferCalendar()
                                                        .getOfferId());
                                        startAc(intent);

                                    }
                                });
                                myAlertDialog.show();
                            } else if (canlendarBean.getAppUserOfferCalendar() != null
                                    && canlendarBean.getAppUserOfferCalendar().getOfferId() != null) {
                                // An offer without notes opens the detail directly.
                                Intent intent = new Intent(this, DailyDetailAc.class);
                                intent.putExtra(
                                        "id",
                                        adapter.days.get(position).getDialyData()
                                                .getAppUserOfferCalendar()
                                                .getOfferId());
                                startAc(intent);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // List taps open the note at that row of notesList, the list last given to
            // dialyNoteAdapter; request code 2 brings edits and deletions back to
            // onActivityResult.
            Intent intent = new Intent(this, NoteDetailAc.class);
            intent.putExtra("userNotesBean", notesList.get(position));
            startAc(intent, 2);
        }
    }

    /**
     * 改变日历item的颜色
     */
    private void changeItemCheckColor(StringBuilder stringBuilder, int position, View view) {
        // Toggle: an unpicked day becomes picked, and a picked day becomes unpicked with its cell
        // turned white again.
        if (map_lock.get(stringBuilder.toString()) == null) {
            // A day whose locked status is "0" is picked as false and drawn green, so saving sets
            // it to "1"; any other day is picked as true and drawn red, so saving sets it to "0".
            if (adapter.days.get(position).getDialyData() != null
                    && adapter.days.get(position).getDialyData().getAppUserLocked() != null
                    && "0".equals(adapter.days.get(position).getDialyData().getAppUserLocked().getLockedStatus())) {
                map_lock.put(stringBuilder.toString(), false);
                ((RelativeLayout) view.findViewById(R.id.rl)).setBackgroundResource(R.drawable.rec_green_white);
            } else {
                map_lock.put(stringBuilder.toString(), true);
                ((RelativeLayout) view.findViewById(R.id.rl)).setBackgroundResource(R.drawable.rec_red_white);
            }
        } else {
            map_lock.remove(stringBuilder.toString());
            ((RelativeLayout) view.findViewById(R.id.rl)).setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void requestSuccess(String url, Bundle data) {
        super.requestSuccess(url, data);
        // Month list loaded: the month is marked in map_request under the current c_year and
        // c_month, then each bean is stored by its getDay() value.
        if (url.equals(NetField.DAILY_LIST_NEW)) {
            map_request.put("" + c_year + c_month, true);
            ArrayList<CanlendarBean> lists = (ArrayList<CanlendarBean>) data.get("data");
            // A missing list still marks the month as loaded, and the grid is just redrawn.
            if (lists != null) {
                for (CanlendarBean beans : lists) {
                    map_data.put(beans.getDay(), beans);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (url.equals(NetField.DAILY_LOCK)) {
            showToast("更改成功！");
            // Lock saved: the request is mirrored into map_data so the grid shows the new status
            // without a refetch. True keys get status "0" and false keys "1", and the locked bean
            // or the whole day bean is created when absent.
            Iterator<Map.Entry<String, Boolean>> iter = map_lock.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Boolean> entry = iter.next();
                String key = entry.getKey();
                Boolean val = entry.getValue();
                if (val) {
                    if (map_data.get(key) != null) {
                        if (map_data.get(key).getAppUserLocked() != null) {
                            map_data.get(key).getAppUserLocked().setLockedStatus("0");
                        } else {
                            map_data.get(key).setAppUserLocked(new UserLockedBean("0"));
                        }
                    } else {
                        map_data.put(key, new CanlendarBean(new UserLockedBean("0")));
                    }
                } else {
                    if (map_data.get(key) != null) {
                        if (map_data.get(key).getAppUserLocked() != null) {
                            map_data.get(key).getAppUserLocked().setLockedStatus("1");
                        } else {
                            map_data.get(key).setAppUserLocked(new UserLockedBean("1"));
                        }
                    } else {
                        map_data.put(key, new CanlendarBean(new UserLockedBean("1")));
                    }
                }
            }
            // Then setting mode is left the same way the cancel button does it.
            map_lock.clear();
            adapter.notifyDataSetChanged();
            TextView tv_right = (TextView) findViewById(R.id.tv_right);
            tv_right.setVisibility(View.GONE);
            if (PreferenceUtil.getDialyStatus(this)) {
                tv_setting_note.setText(getString(R.string.setting_lock));
            } else {
                tv_setting_note.setText(getString(R.string.setting_unlock));
            }
            isSetting = false;
        } else if (NetField.NOTE_STATUS_UPDATE.equals(url)) {
            UserNotesBean noteBean = (UserNotesBean) data.get("data");
            // Writes the status returned by the server into the note at mNotePosition of the day
            // in currenClickDate; both values come from the last check change and the last day
            // tap.
            map_data.get(currenClickDate).getAppUserNotes().get(mNotePosition).setNoteStatus(noteBean.getNoteStatus());
            dialyNoteAdapter.notifyDataSetChanged();
        }
    }

    private void getDialyList() {
        // The month is zero-padded so the request carries yyyyMM; c_month 3 gives "03" after the
        // year.
        String months = c_month + "";
        if (c_month < 10) {
            months = "0" + c_month;
        }
        DataService.getInstance().getDailyList(this, handler_request, mRequestQueue, c_year + months);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Added note: it is appended to the day in the "time" extra, creating the note list or the
        // whole day bean when missing, then the grid and the list are redrawn.
        if (resultCode == AddOrEditNoteAc.NOTE_STATUS_ADD) {
            UserNotesBean userNotesBean = (UserNotesBean) data.getSerializableExtra("new_note");
            String str_time = data.getStringExtra("time");
            if (map_data.get(str_time) != null) {
                CanlendarBean canlendarBean = map_data.get(str_time);
                if (canlendarBean.getAppUserNotes() == null) {
                    ArrayList<UserNotesBean> notelist = new ArrayList<>();
                    notelist.add(0, userNotesBean);
                    canlendarBean.setAppUserNotes(notelist);
                } else {
                    canlendarBean.getAppUserNotes().add(userNotesBean);
                }
            } else {
                CanlendarBean canlendarBean = new CanlendarBean();
                ArrayList<UserNotesBean> notelist = new ArrayList<>();
                notelist.add(0, userNotesBean);
                canlendarBean.setAppUserNotes(notelist);
                map_data.put(str_time, canlendarBean);
            }
            adapter.notifyDataSetChanged();
            dialyNoteAdapter.notifyDataSetChanged();
        } else if (resultCode == AddOrEditNoteAc.NOTE_STATUS_EDIT && !data.getStringExtra("time").equals(currenClickDate)) {
            // 开始日改到了别的日子：从打开它的那天删去（同 333），再加到新的那天（同 111）
            String time = data.getStringExtra("time");
            // putExtra returns the same Intent, so the delete call sees currenClickDate as "time".
            // The second putExtra runs only after that call returns, and it restores the new day
            // kept in time for the add call.
            onActivityResult(requestCode, NoteDetailAc.NOTE_STATUS_DELETE, data.putExtra("time", currenClickDate));
            onActivityResult(requestCode, AddOrEditNoteAc.NOTE_STATUS_ADD, data.putExtra("time", time));
        } else if (resultCode == AddOrEditNoteAc.NOTE_STATUS_EDIT) {
            // Same-day edit: the note with the matching noteId is replaced in place and only the
            // note list is redrawn. The day must already be in map_data with a note list.
            UserNotesBean userNotesBean = (UserNotesBean) data.getSerializableExtra("new_note");
            String str_time = data.getStringExtra("time");
            CanlendarBean canlendarBean = map_data.get(str_time);
            ArrayList<UserNotesBean> notesBeans = canlendarBean.getAppUserNotes();
            for (int i = 0; i < notesBeans.size(); i++) {
                if (notesBeans.get(i).getNoteId().equals(userNotesBean.getNoteId())) {
                    notesBeans.set(i, userNotesBean);
                    dialyNoteAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (resultCode == NoteDetailAc.NOTE_STATUS_DELETE) {
            // Delete: the first note with the matching noteId is removed from the day in "time"
            // and both views are redrawn; nothing changes if no id matches.
            UserNotesBean userNotesBean = (UserNotesBean) data.getSerializableExtra("new_note");
            String str_time = data.getStringExtra("time");
            CanlendarBean canlendarBean = map_data.get(str_time);
            ArrayList<UserNotesBean> notesBeans = canlendarBean.getAppUserNotes();
            for (int i = 0; i < notesBeans.size(); i++) {
                if (notesBeans.get(i).getNoteId().equals(userNotesBean.getNoteId())) {
                    notesBeans.remove(i);
                    dialyNoteAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void clandarClick(String time, int position) {
        // Called through CalendarCallBack with the day string and cell position; the note list
        // switches to that day's notes, or to null when the day has no data.
        mCalendarPosition = position;
        currenClickDate = time;
        CanlendarBean canlendarBean = adapter.days.get(position).getDialyData();
        if (canlendarBean == null) {
            notesList = null;
        } else {
            notesList = canlendarBean.getAppUserNotes();
        }
        dialyNoteAdapter.setData(notesList);
    }

    @Override
    public void onCheckedChanged(UserNotesBean userNotesBean, CompoundButton buttonView, boolean isChecked, TextView tv_des, String noteId, int position) {
        // Remembers the row for the NOTE_STATUS_UPDATE reply, then sends status "1" when checked
        // and "0" when unchecked.
        mNotePosition = position;
        tv_note_descrips = tv_des;
        note_check_status = isChecked;
        if (isChecked) {
            showPD("标记中...");
            DataService.getInstance().update_note_status(this, handler_request, mRequestQueue, noteId, "1");
        } else {
            showPD("取消标记中...");
            DataService.getInstance().update_note_status(this, handler_request, mRequestQueue, noteId, "0");
        }
    }

}
