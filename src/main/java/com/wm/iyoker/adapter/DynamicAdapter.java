/*
 * Binds a list of DynamicListBean posts to rows of the item_dynamic layout. Each row shows the
 * poster's avatar, name, time, text, like and read counts, and up to nine images in a grid.
 * getView fills a ViewHolder once per inflated row, then on every call tags the like, delete and
 * comment buttons and the image grid with the row position. The adapter is itself the click
 * listener for those views. Button clicks go to the hosting activity through SelectInterface as an
 * action code plus that position, and image clicks open BigImgAc with the row's image list.
 */
package com.wm.iyoker.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.R;
import com.wm.iyoker.activity.dynamic.BigImgAc;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.DynamicListBean;
import com.wm.iyoker.listener.SelectInterface;
import com.wm.iyoker.tools.Constant;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.tools.Tools;

import java.util.List;

public class DynamicAdapter extends BaseAdapter implements View.OnClickListener {
    private BaseActivity ac;
    private List<DynamicListBean> list;
    private SelectInterface interFace;
    /**
     * Action codes passed to SelectInterface.action together with the row position; onClick picks
     * the code from the id of the clicked view.
     */
    public static final int ACTION_PINGLUN = 1;
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_PRAISE = 4;
    Drawable drawable_no;
    Drawable drawable_yes;
    /**
     * Holds the row bound by the most recent getView call and is overwritten on each call, so
     * onClick does not use it and reads from list by position instead.
     */
    private DynamicListBean bean;

    public DynamicAdapter(BaseActivity ac, List<DynamicListBean> list) {
        this.ac = ac;
        this.list = list;
        // The hosting activity must implement SelectInterface, or this cast throws
        // ClassCastException as soon as the adapter is built.
        interFace = (SelectInterface) ac;
        drawable_no = ac.getResources().getDrawable(R.drawable.dt_likes);
        // setCompoundDrawables draws a drawable at its current bounds, so both like icons get
        // their intrinsic size here, once, instead of on every bind.
        drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
        drawable_yes = ac.getResources().getDrawable(R.drawable.dt_likes_blue);
        drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(), drawable_yes.getMinimumHeight());
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public DynamicListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        bean = getItem(position);
        ViewHolder holder = null;
        // 单张图片的宽高
        int width = Constant.SCREEN_WIDHT / 3 - Tools.DPtoPX(ac, 10);
        int height = Constant.SCREEN_WIDHT / 3 - Tools.DPtoPX(ac, 10);
        if (convertView == null) {
            convertView = View.inflate(ac, R.layout.item_dynamic, null);
            holder = new ViewHolder();
            holder.iv_headImg = (ImageView) convertView.findViewById(R.id.iv_headImg);
            holder.tv_nickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.gl_img = (GridLayout) convertView.findViewById(R.id.gl_img);
            holder.iv_0 = (ImageView) convertView.findViewById(R.id.iv_0);
            holder.iv_1 = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.iv_2 = (ImageView) convertView.findViewById(R.id.iv_2);
            holder.iv_3 = (ImageView) convertView.findViewById(R.id.iv_3);
            holder.iv_4 = (ImageView) convertView.findViewById(R.id.iv_4);
            holder.iv_5 = (ImageView) convertView.findViewById(R.id.iv_5);
            holder.iv_6 = (ImageView) convertView.findViewById(R.id.iv_6);
            holder.iv_7 = (ImageView) convertView.findViewById(R.id.iv_7);
            holder.iv_8 = (ImageView) convertView.findViewById(R.id.iv_8);
            // Cell size and click listener are set only when a row is inflated, because neither
            // depends on the post being shown. The cast works only if each image sits directly in
            // a GridLayout.
            for (int i = 0; i < 9; i++) {
                ImageView iv = getImageViewByPosition(i, holder);
                GridLayout.LayoutParams lp = (GridLayout.LayoutParams) iv.getLayoutParams();
                lp.width = width;
                lp.height = height;
                iv.setLayoutParams(lp);
                iv.setOnClickListener(this);
            }
            holder.tv_praise_num = (TextView) convertView.findViewById(R.id.tv_praise_num);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_read_num = (TextView) convertView.findViewById(R.id.tv_read_num);
            holder.tv_pinglun = (TextView) convertView.findViewById(R.id.tv_pinglun);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_praise_num.setOnClickListener(this);
            holder.tv_delete.setOnClickListener(this);
            holder.tv_pinglun.setOnClickListener(this);
            Log.e("info", "setTag:" + position);
            holder.gl_img.setTag(position);
            holder.tv_praise_num.setTag(position);
            holder.tv_delete.setTag(position);
            holder.tv_pinglun.setTag(position);
            convertView.setTag(holder);
        } else {
            // A recycled row first shows the loading placeholder in the avatar and all nine cells,
            // so the previous post's pictures do not stay visible while ImageLoader fetches the
            // new ones.
            holder = (ViewHolder) convertView.getTag();
            holder.iv_headImg.setImageResource(R.drawable.img_laoding);
            holder.iv_0.setImageResource(R.drawable.img_laoding);
            holder.iv_1.setImageResource(R.drawable.img_laoding);
            holder.iv_2.setImageResource(R.drawable.img_laoding);
            holder.iv_3.setImageResource(R.drawable.img_laoding);
            holder.iv_4.setImageResource(R.drawable.img_laoding);
            holder.iv_5.setImageResource(R.drawable.img_laoding);
            holder.iv_6.setImageResource(R.drawable.img_laoding);
            holder.iv_7.setImageResource(R.drawable.img_laoding);
            holder.iv_8.setImageResource(R.drawable.img_laoding);
        }
        // Tags are set again on every bind because a recycled row last served a different
        // position; onClick turns these tags into the position it reports.
        holder.gl_img.setTag(position);
        holder.tv_praise_num.setTag(position);
        holder.tv_delete.setTag(position);
        holder.tv_pinglun.setTag(position);
        holder.tv_nickName.setText(bean.getPoster_name());
        ImageLoader.getInstance().displayImage(bean.getPoster_image(), holder.iv_headImg);
        holder.tv_time.setText(bean.getCreate_date());
        // Delete is shown only when a user is logged in and the stored user id equals the post's
        // poster id; in every other case it is hidden.
        if (PreferenceUtil.getLoginStatus(ac)) {
            if (PreferenceUtil.getUserId(ac).equals(bean.getPoster_id())) {
                holder.tv_delete.setVisibility(View.VISIBLE);
            } else {
                holder.tv_delete.setVisibility(View.GONE);
            }

        } else {
            holder.tv_delete.setVisibility(View.GONE);
        }
        // Null or empty content gives an empty text; otherwise the content is shown trimmed.
        if (!TextUtils.isEmpty(bean.getContent())) {
            holder.tv_content.setText(bean.getContent().toString().trim());
        } else {
            holder.tv_content.setText("");
        }
        holder.tv_praise_num.setText(bean.getPraise_num());
        // A praise flag of "0" shows the plain like icon and any other value shows the blue one;
        // the flag must not be null, since equals is called on it.
        if (bean.getPraise_flag().equals("0")) {
            holder.tv_praise_num.setCompoundDrawables(drawable_no, null, null, null);
        } else {
            holder.tv_praise_num.setCompoundDrawables(drawable_yes, null, null, null);
        }
        holder.tv_read_num.setText("阅读" + bean.getRead_num());
        // 1.所有图片初始化为不可见
        for (int i = 0; i < 9; i++) {
            ImageView iv = getImageViewByPosition(i, holder);
            iv.setVisibility(View.GONE);
        }
        // 设置图片
        if (bean.getImageList() != null && bean.getImageList().size() > 0) {
            // The image list may hold at most nine entries, because getImageViewByPosition returns
            // null past index 8.
            for (int i = 0; i < bean.getImageList().size(); i++) {
                ImageView iv = getImageViewByPosition(i, holder);
                iv.setVisibility(View.VISIBLE);
                // 设置tag
                iv.setTag(R.id.dynamic_img_url, bean.getImageList().get(i).getZoomin_realPath());
                ImageLoader.getInstance().displayImage(bean.getImageList().get(i).getZoomin_realPath(), iv);
            }
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated; it is stored
     * as the row's tag.
     */
    class ViewHolder {
        ImageView iv_headImg;
        TextView tv_nickName;
        TextView tv_time;
        TextView tv_delete;
        TextView tv_content;
        TextView tv_read_num;
        TextView tv_praise_num;
        TextView tv_pinglun;
        GridLayout gl_img;
        ImageView iv_0;
        ImageView iv_1;
        ImageView iv_2;
        ImageView iv_3;
        ImageView iv_4;
        ImageView iv_5;
        ImageView iv_6;
        ImageView iv_7;
        ImageView iv_8;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                interFace.action(ACTION_DELETE, (Integer) v.getTag());
                break;
            case R.id.tv_praise_num:
                interFace.action(ACTION_PRAISE, (Integer) v.getTag());
                break;
            case R.id.tv_pinglun:
                interFace.action(ACTION_PINGLUN, (Integer) v.getTag());
                break;
            default:
                // 图片
                String img_index = (String) v.getTag();
                Integer currentItem = (Integer) ((View) v.getParent()).getTag();
                Intent intent = new Intent(ac, BigImgAc.class);
                intent.putExtra("img_index", img_index);
                intent.putExtra("img_urls", list.get(currentItem).getImageList());
                ac.startAc(intent);
                break;

        }
    }

    /**
     * Maps indices 0 to 8 onto the nine grid image fields in order; any other index returns null.
     */
    private ImageView getImageViewByPosition(int i, ViewHolder holder) {
        ImageView iv = null;
        if (i == 0) {
            iv = holder.iv_0;
        } else if (i == 1) {
            iv = holder.iv_1;
        } else if (i == 2) {
            iv = holder.iv_2;
        } else if (i == 3) {
            iv = holder.iv_3;
        } else if (i == 4) {
            iv = holder.iv_4;
        } else if (i == 5) {
            iv = holder.iv_5;
        } else if (i == 6) {
            iv = holder.iv_6;
        } else if (i == 7) {
            iv = holder.iv_7;
        } else if (i == 8) {
            iv = holder.iv_8;
        }
        return iv;
    }
}
