package com.wm.iyoker.activity.daily;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.activity.chat.ChatAc;
import com.wm.iyoker.activity.offer.CheckMapAc;
import com.wm.iyoker.activity.offer.OfferCreateCommentAc;
import com.wm.iyoker.adapter.ChangePageAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.OfferDetailBean;
import com.wm.iyoker.bean.OfferOtherBean;
import com.wm.iyoker.bean.TravelInfoBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.view.MyAlertDialog;

import java.util.List;

/**
 * Every exit path returns "isRead" to the caller. Result code 0 means no status change, 2 means a
 * status change request succeeded, and 3 means the comment screen finished with result 3.
 */
@SetContentView(R.layout.ac_daily_detail)
public class DailyDetailAc extends BaseActivity
{
    @FindView Button btn_left, btn_right;
    @FindView RadioGroup radioGroup;
    @FindView LinearLayout ll_lesson_info, ll_schedule, ll_other,ll_buttons;
    @FindView ViewPager viewPager;
    @FindView ImageButton ibtn_go_call_pick_up,ibtn_go_call_hotel;
    @FindView TextView tv_contact_phone, tv_live_go, tv_live_back;

    @FindView
    TextView tv_pick_up_people, tv_pick_up_people_phone, tv_settle_hotel, tv_hotel_address, tv_hotel_tel;

    @FindView
    TextView tv_invoice_company, tv_course_money, tv_pay_type, tv_pay_time, tv_course_submission_date,
            tv_remarks;
    @FindView
    TextView tv_tranning_date, tv_training_type, tv_training_object, tv_training_count, tv_training_request,
            tv_lesson_name, tv_project_manager;
    @FindView
    TextView tv_customer_name, tv_lesson_city, tv_teaching_address, tv_teaching_time;

    private List<View> listViews;

    private ChangePageAdapter adapter;

    private OfferDetailBean offerDetailBean;

    private String offer_id;

    /**
     * Holds the status code last chosen by a button. The dialog's save button sends it, and the
     * success and comment-result handlers return it to the caller, so it must be set before the
     * request is sent or the dialog is shown.
     */
    String status;

    private MyAlertDialog refuseDialog;

    /**
     * Becomes true only once the detail request succeeds, and stays false if no id was passed or
     * the request never succeeds.
     */
    private boolean isRead;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
        init();
        doSomething();
    }

    @Override
    protected void initView()
    {
        setTitle(getString(R.string.offer_detail));
        ll_lesson_info.setVisibility(View.INVISIBLE);
        ll_schedule.setVisibility(View.INVISIBLE);
        ll_other.setVisibility(View.INVISIBLE);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                if (i == R.id.rbtn_lesson_info)
                {
                    ll_lesson_info.setVisibility(View.VISIBLE);
                    ll_schedule.setVisibility(View.INVISIBLE);
                    ll_other.setVisibility(View.INVISIBLE);
                }
                else if (i == R.id.rbtn_schedule)
                {
                    ll_lesson_info.setVisibility(View.INVISIBLE);
                    ll_schedule.setVisibility(View.VISIBLE);
                    ll_other.setVisibility(View.INVISIBLE);
                }
                else if (i == R.id.rbtn_other)
                {
                    ll_lesson_info.setVisibility(View.INVISIBLE);
                    ll_schedule.setVisibility(View.INVISIBLE);
                    ll_other.setVisibility(View.VISIBLE);

                }
            }
        });
        // The dialog is built only once. Its save button sends whatever `status` holds when it is
        // tapped, which the cancel path sets to "5" just before showing it.
        if (refuseDialog == null)
        {
            refuseDialog = new MyAlertDialog(this);
            refuseDialog.builder();
            refuseDialog.setTitle("取消原因");
            refuseDialog.edittxt_result.setMinLines(2);
            refuseDialog.setEditHintText("请输入您的取消理由");
            refuseDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });
            refuseDialog.setPositiveButton(getString(R.string.save), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // An empty reason is rejected only while the input box is visible. If the box
                    // is hidden, an empty reason is sent.
                    if (refuseDialog.edittxt_result.getVisibility() == View.VISIBLE
                            && TextUtils.isEmpty(refuseDialog.getResult()))
                    {
                        showToast("请填写输入内容！");
                        return;
                    }
                    else
                    {
                        changeOfferStatus(offer_id, status, refuseDialog.getResult());
                    }
                }
            });
        }
    }

    @Override
    protected void init()
    {
        super.init();
    }

    @Override
    protected void doSomething()
    {
        offer_id = getIntent().getStringExtra("id");
        // All three panels start INVISIBLE in initView. Checking the tab here fires the listener,
        // which makes the lesson panel visible, so this must run after initView.
        radioGroup.check(R.id.rbtn_lesson_info);
        // With a missing or empty id no request is made, and offerDetailBean stays null.
        if (!TextUtils.isEmpty(offer_id))
        {
            showPD();
            DataService.getInstance().getOfferDetail(this, handler_request, mRequestQueue,
                    getIntent().getStringExtra("id"));
        }

    }

    /**
     * The btn_left and btn_right branches read offerDetailBean, so they rely on the detail request
     * having succeeded (their bar shows only then); ibtn_go_contact does nothing until it has.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_left:
                // Left button transitions: "0" sends "1", "1" sends "2", and "2" opens the comment
                // screen. Any other status does nothing.
                if (offerDetailBean.getStatu().equals("0"))
                {
                    status = "1";
                    showPD();
                    changeOfferStatus(offer_id, status, "");
                }
                else if (offerDetailBean.getStatu().equals("1"))
                {
                    status = "2";
                    showPD();
                    changeOfferStatus(offer_id, status, "");
                }
                else if (offerDetailBean.getStatu().equals("2"))
                {// 进入评论页面
                    status = "3";
                    // The comment screen is started with request code 0. Its result code 3 is
                    // handled in onActivityResult, which returns status "3".
                    startAc(new Intent(this, OfferCreateCommentAc.class).putExtra("id", offer_id), 0);
                }

                break;
            case R.id.btn_right:
                // Right button transitions: "0" sends "4" at once, and "1" asks for a reason
                // before sending "5".
                if (offerDetailBean.getStatu().equals("0"))
                {
                    status = "4";
                    changeOfferStatus(offer_id, status, "");
                }
                else if (offerDetailBean.getStatu().equals("1"))
                {// 弹出取消原因输入框
                    status = "5";
                    refuseDialog.show();
                }

                break;
            case R.id.ibtn_go_contact:
                if (offerDetailBean == null)
                    break;
                Intent intent = new Intent(this,ChatAc.class);
                intent.putExtra(ChatAc.CHAT_USER_ID, offerDetailBean.getEasmob_account());
                intent.putExtra(ChatAc.CHAT_USER_NICKNAME, offerDetailBean.getPj_fzr());
                startAc(intent);
                break;
            case R.id.ibtn_go_call:
                String number = tv_contact_phone.getText().toString();
                // The number is taken from the displayed text. For example, a phone field showing
                // 12345 builds "tel:12345". ACTION_DIAL only opens the dialer with the number
                // filled in; it does not place the call.
                Intent intent_tel = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                startActivity(intent_tel);
                break;
            case R.id.iv_left:
                setResult(0, getIntent().putExtra("isRead", isRead));
                finishAc();
                break;
            case R.id.tv_checkMap:
                startAc(CheckMapAc.class);
                break;
            case R.id.ibtn_go_call_pick_up:
                String number_pick_up = tv_pick_up_people_phone.getText().toString();
                Intent intent_pick_up = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" + number_pick_up));
                startActivity(intent_pick_up);
                break;
            case R.id.ibtn_go_call_hotel:
                String number_hotel = tv_hotel_tel.getText().toString();
                Intent intent_hotel = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" + number_hotel));
                startActivity(intent_hotel);
                break;
            default:
                break;
        }

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle)
    {
        super.requestSuccess(sign, bundle);
        // The sign names the request that finished, so each branch matches one request.
        if (sign.equals(NetField.OFFER_DETAIL))
        {
            isRead = true;
            offerDetailBean = (OfferDetailBean)bundle.get("data");
            // Shown as start and end joined by "-". For example, start "3.1" and end "3.5" give
            // "3.1-3.5".
            tv_tranning_date.setText(offerDetailBean.getStart_date() + "-" + offerDetailBean.getEnd_date());
            tv_lesson_name.setText(offerDetailBean.getOffer_title());
            tv_lesson_city.setText(offerDetailBean.getCity_id());
            tv_project_manager.setText(offerDetailBean.getPj_fzr_name());
            tv_contact_phone.setText(offerDetailBean.getPj_fzr_tel());
            tv_customer_name.setText(offerDetailBean.getCustomer_name());
            tv_training_type.setText(offerDetailBean.getOffer_type());
            tv_training_object.setText(offerDetailBean.getStudent_obj());
            tv_training_count.setText(offerDetailBean.getStudent_num());
            tv_teaching_time.setText(offerDetailBean.getTeach_time());
            tv_teaching_address.setText(offerDetailBean.getTeach_addr());
            tv_training_request.setText(offerDetailBean.getCourse_req());

            TravelInfoBean travelInfoBean = offerDetailBean.getTravelInfo();
            // Travel fields are filled only when an outbound flight number is present. Otherwise
            // they keep their layout text. The call buttons are only ever made visible here and
            // are never hidden again.
            if (travelInfoBean != null && travelInfoBean.getGo_flitra_num() != null)
            {
                tv_live_go.setText(travelInfoBean.getGo_flitra_num());
                tv_live_back.setText(travelInfoBean.getReturn_flitra_num());
                tv_pick_up_people.setText(travelInfoBean.getPick_up_person());
                tv_pick_up_people_phone.setText(travelInfoBean.getPick_up_person_tel());
                tv_settle_hotel.setText(travelInfoBean.getHotel_name());
                tv_hotel_address.setText(travelInfoBean.getHotel_addr());
                tv_hotel_tel.setText(travelInfoBean.getHotel_phone());
                if(!TextUtils.isEmpty(travelInfoBean.getPick_up_person_tel()))
                {
                    ibtn_go_call_pick_up.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(travelInfoBean.getHotel_phone()))
                {
                    ibtn_go_call_hotel.setVisibility(View.VISIBLE);
                }
            }
            OfferOtherBean offerOtherBean = offerDetailBean.getOfferOther();
            // Invoice and payment fields are filled only when an invoice title is present.
            if (offerDetailBean.getOfferOther() != null && offerOtherBean.getInvoice_title() != null)
            {
                tv_invoice_company.setText(offerOtherBean.getInvoice_title());
                tv_course_money.setText(offerOtherBean.getDollars());
                tv_pay_type.setText(offerOtherBean.getPay_type());
                tv_pay_time.setText(offerOtherBean.getPay_time());
                tv_course_submission_date.setText(offerOtherBean.getCourseware_data_time());
                tv_remarks.setText(offerOtherBean.getRemark());
            }

            // The button bar is set only for status "0", "1" or "2". Any other status leaves it as
            // the layout defines it.
            if (offerDetailBean.getStatu().equals("0"))
            { // 可接受，可拒绝
                btn_left.setText(getString(R.string.accept));
                btn_right.setText(getString(R.string.refuse));
                ll_buttons.setVisibility(View.VISIBLE);
            }
            else if (offerDetailBean.getStatu().equals("1"))
            { // 可进行，可取消
                btn_left.setText(getString(R.string.accept_offer));
                btn_right.setText(getString(R.string.cancel));
                ll_buttons.setVisibility(View.VISIBLE);
            }
            else if (offerDetailBean.getStatu().equals("2"))
            { // 可进行评论
                btn_left.setText(getString(R.string.offer_go_comment));
                // The right button is hidden for status "2" and is not restored by any branch.
                btn_right.setVisibility(View.GONE);
                ll_buttons.setVisibility(View.VISIBLE);
            }
        }

        else if (sign.equals(NetField.OFFER_STATUS_UPDATE))
        {
            // 更改邀约状态成功时
            showToast("邀约状态更改成功！");
            Intent intent = getIntent().putExtra("status", status);
            intent.putExtra("isRead", isRead);
            setResult(2, intent);
            finishAc();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 from the comment screen is forwarded. Any other result leaves this
        // screen open.
        if (resultCode == 3)
        {
            Intent intent = getIntent().putExtra("status", status);
            intent.putExtra("isRead", isRead);
            setResult(3, intent);
            finishAc();
        }
    }

    public void changeOfferStatus(String offer_id, String status, String remark)
    {
        // Direct transitions pass "" as the remark. Only status "5" passes the reason typed in the
        // dialog.
        DataService.getInstance().changeOfferStatus(this, handler_request, mRequestQueue, offer_id, status, remark);
    }

    @Override
    public void onBackPressed()
    {
        setResult(0, getIntent().putExtra("isRead", isRead));
        finishAc();
    }

}
