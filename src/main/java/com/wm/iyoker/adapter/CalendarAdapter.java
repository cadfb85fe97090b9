/*
 * Adapts one month's cells, built by CalendarUtils.getDaysMonth_wan, to a calendar grid. For each
 * cell, getView builds a yyyyMMdd key in builder_date and colours and labels the cell from
 * map_check (check state) and map_data (notes, offers, locks) through actionData. It highlights
 * the selected day, reports it to the hosting activity through CalendarCallBack, and then clears
 * the key. previous and next swap in another month, while setClick_date moves the selection; all
 * three redraw through notifyDataSetChanged. The shared builder_date and holder fields tie these
 * steps to a single getView call at a time.
 */
package com.wm.iyoker.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.CanlendarBean;
import com.wm.iyoker.bean.DayBean;
import com.wm.iyoker.bean.UserOfferCalendarBean;
import com.wm.iyoker.listener.CalendarCallBack;
import com.wm.iyoker.tools.CalendarUtils;
import com.wm.iyoker.tools.Constant;
import com.wm.iyoker.tools.PreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * sum_monthOfday is the number of days in the shown month, and last_day is the weekday of its
	 * 1st counted from 0 (Sunday). c_year and c_month hold the shown year and 1-based month;
	 * c_today is set only in the constructor.
	 */
	private int sum_monthOfday, last_day, c_year, c_month, c_today;
	private Calendar c = null;
	/**
	 * Holds the selected day of month as a string and is compared with DayBean names, so it must
	 * be numeric for the Integer.valueOf checks in getView.
	 */
	private String click_date;
	/**
	 * Holds the yyyyMMdd key of the cell currently being drawn: the append methods fill it,
	 * actionData and clandarClick read it, and getView empties it before returning.
	 */
	private StringBuilder builder_date;
	public ArrayList<DayBean> days;
	private CanlendarBean beans;
	/**
	 * Day data keyed by yyyyMMdd. It is replaced only through the constructor; previous and next
	 * keep it.
	 */
	private HashMap<String, CanlendarBean> map_data;
	/**
	 * Check state keyed by yyyyMMdd: true gives a red frame, false a green one, and a missing key
	 * gives no frame.
	 */
	private HashMap<String, Boolean> map_check;
	CalendarCallBack calendarCallBack;
	private BaseActivity context;
	private int color_id;
	/**
	 * Prefixed to a colour name stored in preferences to form a color resource name, which
	 * getIdentifier then resolves.
	 */
	private String color_pre = "daily_calendar_";

	public CalendarAdapter(BaseActivity context, Calendar calendar,
			HashMap<String, CanlendarBean> map_data,
			HashMap<String, Boolean> map_check) {
		this.c = calendar;
		this.context = context;
		// The activity must implement CalendarCallBack, or this cast throws ClassCastException.
		calendarCallBack = (CalendarCallBack) context;
		days = CalendarUtils.getDaysMonth_wan(calendar);
		Calendar clander = (Calendar) c.clone();
		clander.set(Calendar.DATE, 1);
		sum_monthOfday = clander.getActualMaximum(Calendar.DAY_OF_MONTH);
		// For example, a month whose 1st is a Wednesday has DAY_OF_WEEK 4, so last_day is 3.
		last_day = clander.get(Calendar.DAY_OF_WEEK) - 1;
		mInflater = LayoutInflater.from(context);

		c_year = calendar.get(Calendar.YEAR);
		c_month = calendar.get(Calendar.MONTH) + 1;
		c_today = calendar.get(Calendar.DAY_OF_MONTH);
		// Starting the selection at today means the first render highlights today's cell and fires
		// the callback for it.
		click_date = c_today + "";
		this.map_data = map_data;
		this.map_check = map_check;
		builder_date = new StringBuilder();

	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public DayBean getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * This holder is shared: getView sets it before calling actionData, which draws into it, so
	 * actionData only works inside getView.
	 */
	ViewHolder holder = null;

	static class ViewHolder {
		RelativeLayout rl;
		TextView tv_calendar_item;
		TextView tv_des;
		TextView tv_note_count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_calendar, parent,
					false);
			holder = new ViewHolder();
			holder.tv_calendar_item = (TextView) convertView
					.findViewById(R.id.tv_calendar_item);
			holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			holder.tv_note_count = (TextView) convertView
					.findViewById(R.id.tv_note_count);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) holder.rl.getLayoutParams();
			// Each cell's height is a sixth of Constant.SCREEN_WIDHT.
			lp.height = Constant.SCREEN_WIDHT / 6;
			holder.rl.setLayoutParams(lp);
			holder.tv_calendar_item.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DayBean dayBean = getItem(position);
		holder.tv_calendar_item.setText(dayBean.getName());
		// Resets the label, background and note count first, so a recycled view keeps nothing from
		// the day it last showed.
		holder.tv_des.setVisibility(View.INVISIBLE);
		holder.rl.setBackgroundColor(Color.WHITE);
		holder.tv_note_count.setText("");
		// Each case appends the cell's key before actionData, because actionData looks up both
		// maps by that key.
		switch (dayBean.getType()) {
		case PREVIEW:
			holder.tv_calendar_item.setTextColor(context.getResources()
					.getColor(R.color.calendar_disable_color));
			// Days from the previous month are greyed out and keyed under that month; they can
			// never become the selected cell.
			appendDatePreview(c_year, c_month, dayBean.getName());
			actionData(position);
			break;
		case NEXT:
			holder.tv_calendar_item.setTextColor(context.getResources()
					.getColor(R.color.calendar_disable_color));
			appendDateNext(c_year, c_month, dayBean.getName());
			actionData(position);
			break;
		case TODAY:
			holder.tv_calendar_item.setTextColor(context.getResources()
					.getColor(R.color.calendar_enable_color));
			holder.tv_calendar_item.setText("今天");
			appendDate(c_year, c_month, dayBean.getName());
			actionData(position);
			// A cell is selected when its name equals click_date. Otherwise, the code treats index
			// sum_monthOfday + last_day - 1 as this month's last day: with 31 days and last_day 3
			// that is index 33. If click_date is "31" in a 30-day month, the cell named "30" is
			// selected.
			if (click_date.equals(days.get(position).getName())) {
				holder.rl.setBackgroundResource(R.color.blue_transparent);
				// The callback fires during rendering, before the key is cleared at the end of
				// getView, so it receives the full yyyyMMdd string.
				calendarCallBack.clandarClick(builder_date.toString(), position);
				break;
			} else if (Integer.valueOf(click_date) >= Integer.valueOf(days.get(
					sum_monthOfday + last_day - 1).getName())
					&& (Integer.valueOf(days.get(position).getName()) == Integer
							.valueOf(days.get(sum_monthOfday + last_day - 1)
									.getName()))) {
				// the clicked day lies beyond this month's end: select its last day
				holder.rl.setBackgroundResource(R.color.blue_transparent);
				calendarCallBack.clandarClick(builder_date.toString(), position);
				break;
			}
			break;
		// This handles the rest of the month the same way as today, minus the "today" label.
		case CURRENT:
			holder.tv_calendar_item.setTextColor(context.getResources()
					.getColor(R.color.calendar_enable_color));
			appendDate(c_year, c_month, dayBean.getName());
			actionData(position);

			if (click_date.equals(days.get(position).getName())) {
				holder.rl.setBackgroundResource(R.color.blue_transparent);
				calendarCallBack.clandarClick(builder_date.toString(), position);
				break;
			} else if (Integer.valueOf(click_date) >= Integer.valueOf(days.get(
					sum_monthOfday + last_day - 1).getName())
					&& (Integer.valueOf(days.get(position).getName()) == Integer
							.valueOf(days.get(sum_monthOfday + last_day - 1)
									.getName()))) {
				// the clicked day lies beyond this month's end: select its last day
				holder.rl.setBackgroundResource(R.color.blue_transparent);
				calendarCallBack.clandarClick(builder_date.toString(), position);
				break;
			}
			break;
		default:
			break;
		}
		// Every break lands here, so the key is always cleared before the next cell is drawn.
		builder_date.delete(0, builder_date.length());
		return convertView;
	}

	/**
	 * Styles the current holder from the cell's key: the check frame first, then notes, offers or
	 * lock labels from map_data. A later step can override the frame.
	 */
	private void actionData(int position) {

		if (map_check.get(builder_date.toString()) != null) {
			if (map_check.get(builder_date.toString()))
				holder.rl.setBackgroundResource(R.drawable.rec_red_white);
			else
				holder.rl.setBackgroundResource(R.drawable.rec_green_white);
		}

		if (map_data != null
				&& map_data.get(builder_date.toString()) != null) {
			// 数据处理
			beans = map_data.get(builder_date.toString());
			// Stores the day's data on its DayBean so later getItem callers can read it.
			days.get(position).setDialyData(beans);
			holder.tv_des.setVisibility(View.VISIBLE);
			beans.getAppUserNotes();
			if (beans.getAppUserNotes() != null
					&& beans.getAppUserNotes().size() > 0) {
				// For example, three notes show "+3".
				holder.tv_note_count.setText("+" + beans.getAppUserNotes()
						.size());
			} else {
				holder.tv_note_count.setText("");
			}
			if (beans.getAppUserOfferCalendar() != null
					&& beans.getAppUserOfferCalendar().getOfferId() != null) {
				UserOfferCalendarBean userOfferCalendarBean = beans
						.getAppUserOfferCalendar();
				holder.tv_des.setText(userOfferCalendarBean.getDayText());
				// For an offer day, this white background overrides any check frame set above.
				holder.rl.setBackgroundColor(Color.WHITE);
				// Statuses "2", "3" and "4" each pick a user-chosen colour. Any other status
				// leaves tv_des without a new background.
				if (userOfferCalendarBean.getOfferStatus().equals("2")) {
					color_id = context.getResources().getIdentifier(
							color_pre
									+ PreferenceUtil
											.getDialyColor_wait_start(context),
							"color", context.getPackageName());
					holder.tv_des.setBackgroundResource(color_id);
				} else if (userOfferCalendarBean.getOfferStatus().equals("3")) {
					color_id = context.getResources().getIdentifier(
							color_pre
									+ PreferenceUtil
											.getDialyColor_wait_comment(context),
							"color", context.getPackageName());
					holder.tv_des.setBackgroundResource(color_id);
				} else if (userOfferCalendarBean.getOfferStatus().equals("4")) {
					color_id = context.getResources()
							.getIdentifier(
									color_pre
											+ PreferenceUtil
													.getDialyColor_commentted(context),
									"color", context.getPackageName());
					holder.tv_des.setBackgroundResource(color_id);
				}
			} else if (beans.getAppUserLocked() != null
					&& beans.getAppUserLocked().getLockedStatus() != null) {
				// When getDialyStatus is true, only lock status "0" shows anything; otherwise only
				// status "1" does.
				if (PreferenceUtil.getDialyStatus(context)) {
					if (beans.getAppUserLocked().getLockedStatus().equals("0")) {
						// A check state wins over the lock label: a checked day turns white, an
						// unchecked one gets the green frame, and only a day with no entry shows
						// "locked".
						if (map_check != null
								&& map_check.get(builder_date.toString()) != null
								&& map_check.get(builder_date.toString())) {
							holder.rl.setBackgroundColor(Color.WHITE);
						} else if (map_check != null
								&& map_check.get(builder_date.toString()) != null
								&& !map_check.get(builder_date.toString())) {
							holder.rl.setBackgroundResource(R.drawable.rec_green_white);
						} else if (PreferenceUtil.getDialyStatus(context)) {
							holder.tv_des
									.setText(context.getString(R.string.locked));
							color_id = context
									.getResources()
									.getIdentifier(
											color_pre
													+ PreferenceUtil
															.getDialyColor_lock(context),
											"color", context.getPackageName());
							holder.tv_des.setBackgroundResource(color_id);
						} else {
							holder.tv_des.setVisibility(View.GONE);
						}
					} else {
						holder.tv_des.setVisibility(View.INVISIBLE);
					}
				} else {
					// This branch is reached only when getDialyStatus is false.
					if (beans.getAppUserLocked().getLockedStatus().equals("1")) {
						holder.tv_des.setText(context.getString(R.string.unlock));
						color_id = context
								.getResources()
								.getIdentifier(
										color_pre
												+ PreferenceUtil
														.getDialyColor_unlock(context),
										"color", context.getPackageName());
						holder.tv_des.setBackgroundResource(color_id);
					} else {
						holder.tv_des.setVisibility(View.INVISIBLE);
					}

				}
			}
		}
	}

	/**
	 * Switches to the month of c and its check map, then recomputes the cells and the month
	 * geometry. It leaves click_date and c_today as they were.
	 */
	public void previous(Calendar c, HashMap<String, Boolean> map_check) {
		this.c = c;
		this.map_check = map_check;
		c_year = c.get(Calendar.YEAR);
		c_month = c.get(Calendar.MONTH) + 1;
		days = CalendarUtils.getDaysMonth_wan(c);
		Calendar clander = (Calendar) c.clone();
		clander.set(Calendar.DATE, 1);
		sum_monthOfday = clander.getActualMaximum(Calendar.DAY_OF_MONTH);
		last_day = clander.get(Calendar.DAY_OF_WEEK) - 1;
		notifyDataSetChanged();
	}

	/**
	 * Does exactly what previous does; the direction comes only from the Calendar passed in.
	 */
	public void next(Calendar c, HashMap<String, Boolean> map_check) {
		this.c = c;
		this.map_check = map_check;
		c_year = c.get(Calendar.YEAR);
		c_month = c.get(Calendar.MONTH) + 1;
		days = CalendarUtils.getDaysMonth_wan(c);
		Calendar clander = (Calendar) c.clone();
		clander.set(Calendar.DATE, 1);
		sum_monthOfday = clander.getActualMaximum(Calendar.DAY_OF_MONTH);
		last_day = clander.get(Calendar.DAY_OF_WEEK) - 1;
		notifyDataSetChanged();
	}

	/**
	 * Keys a cell from the prior month. For example, month 1 becomes month 12 of year - 1.
	 */
	private void appendDatePreview(int year, int month, String date) {
		if (month == 1) {
			year -= 1;
			month = 12;
		} else {
			month -= 1;
		}
		appendDate(year, month, date);
	}

	/**
	 * Keys a cell from the following month. For example, month 12 becomes month 1 of year + 1.
	 */
	private void appendDateNext(int year, int month, String date) {
		if (month == 12) {
			year += 1;
			month = 1;
		} else {
			month += 1;
		}
		appendDate(year, month, date);
	}

	/**
	 * Appends yyyyMMdd with a zero-padded month and day. For example, month 3 and day "5" add "03"
	 * and "05" after the year. The date must parse as an integer.
	 */
	private void appendDate(int year, int month, String date) {
		builder_date.append(year);
		if (month < 10)
			builder_date.append("0").append(month);
		else
			builder_date.append(month);
		if (Integer.parseInt(date) < 10)
			builder_date.append("0").append(date);
		else
			builder_date.append(date);
	}

	/**
	 * Moves the selection and redraws. getView then highlights the matching cell and calls
	 * clandarClick with its key.
	 */
	public void setClick_date(String click_date) {
		this.click_date = click_date;
		notifyDataSetChanged();
	}

	public interface OnCanlenderItemClickListener {
		public void onClick(View v, int index, DayBean.DayType dayType);
	}
}
