/*
 * Lets a user view and edit a resume on one form. onCreate runs initView, which sets up the two
 * good-at grids and the id builders, and then doSomething, which requests the resume detail and
 * the two lists of good-at choices. Each response comes back through requestSuccess, keyed by its
 * sign: the detail fills the text views and seeds the id builders, and each choice list replaces
 * its stored list. onClick opens one MyAlertDialog per row, and its save button writes into a text
 * view or, for the good-at rows, into build_feild or build_industry through a working copy that
 * addString and removeString edit. The submit button reads every text view and both builders, and
 * changeResumeInfo maps placeholders to empty strings before sending the edit request.
 */
package com.wm.iyoker.activity.personal;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.GoodAtAdapter;
import com.wm.iyoker.adapter.MuilteCheckBoxAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.GoodAtBean;
import com.wm.iyoker.bean.ResumeInfoBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.tools.Constant;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.tools.Tools;
import com.wm.iyoker.view.ExtraGridView;
import com.wm.iyoker.view.MyAlertDialog;
import com.wm.iyoker.view.NOFoucseExtraGridView;
import com.wm.iyoker.view.wheel.NumWheelMain;
import com.wm.iyoker.view.wheel.wheelcity.AddressData;
import com.wm.iyoker.view.wheel.wheelcity.OnWheelChangedListener;
import com.wm.iyoker.view.wheel.wheelcity.WheelView;
import com.wm.iyoker.view.wheel.wheelcity.adapters.ArrayWheelAdapter;
import com.wm.iyoker.view.wheel.wheeltime.WheelMain;

import java.util.ArrayList;

/**
 * 我的简历
 */
@SetContentView(R.layout.ac_create_resume)
public class MyResumeAc extends BaseActivity {

    /**
     * Row values shown on the form. Their text is what submit sends, after changeResumeInfo maps
     * the un_input placeholder to an empty string; the two good_at views also serve as the grids'
     * empty views.
     */
    @FindView
    TextView tv_name, tv_sex, tv_birthday, tv_work_year, tv_resident, tv_contact_call, tv_good_at_field, tv_good_at_industry;

    /**
     * Grids showing the saved good-at names through adapter_feild and adapter_industry; initView
     * gives each its empty view.
     */
    @FindView
    NOFoucseExtraGridView gv_feild, gv_industry;

    @FindView
    TextView tv_descrip;

    /**
     * The name, sex and introduction dialogs are built once and reused, and so are the two good-at
     * dialogs until requestSuccess sets them back to null. The birthday, work-year, city and phone
     * dialogs are built anew at every open.
     */
    private MyAlertDialog dialog_name, dialog_introduce, dialog_time, dialog_work_year, dialog_phone, dialog_sex, dialog_feild, dialog_indestruy,
            dialog_city;

    private LayoutInflater inflater;

    /**
     * Picker of the most recent birthday dialog; that dialog's save listener reads its time.
     */
    WheelMain wheelMain;

    /**
     * Saved ids from the resume detail, passed to MuilteCheckBoxAdapter to preset the check boxes
     * when a good-at dialog is built; they stay null when the detail has no display names.
     */
    private String str_feild, str_industry;

    /**
     * Filled only by requestSuccess. Each good-at dialog is built at its first open, from whatever
     * its list holds then, and built again at the next open once its list has arrived.
     */
    private ArrayList<GoodAtBean> list_feild, list_industry;

    /**
     * Last "province | city" text produced by the city wheels' change listeners; the city dialog's
     * save writes it into tv_resident.
     */
    private String cityTxt;
    /**
     * Adapters of the form's two grids; a good-at save passes setList a comma-joined string of
     * display names.
     */
    private GoodAtAdapter adapter_feild, adapter_industry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so the adapters and id builders exist before any response handled in
        // requestSuccess uses them.
        initView();
        doSomething();
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.my_resume));
        setRightTextView(getString(R.string.submit));
        // Each grid gets its own adapter; while the adapter is empty the grid shows its tv_good_at
        // text view instead.
        adapter_feild = new GoodAtAdapter(this);
        adapter_industry = new GoodAtAdapter(this);
        gv_feild.setAdapter(adapter_feild);
        gv_industry.setAdapter(adapter_industry);
        gv_feild.setEmptyView(tv_good_at_field);
        gv_industry.setEmptyView(tv_good_at_industry);
        inflater = LayoutInflater.from(this);
        // Start empty; requestSuccess appends the saved ids to them, and a good-at save replaces
        // them with the edited copy.
        build_feild = new StringBuilder();
        build_industry = new StringBuilder();
    }

    @Override
    protected void doSomething() {
        // Three separate requests share handler_request; each result comes back to requestSuccess
        // tagged with its NetField sign.
        DataService.getInstance().getResumeDetail(this, handler_request, mRequestQueue, PreferenceUtil.getUserId(this));
        DataService.getInstance().getGoodAtFeild(this, handler_request, mRequestQueue);
        DataService.getInstance().getGoodAtIndustry(this, handler_request, mRequestQueue);
    }


    /**
     * One click handler dispatched on view id: the rows open dialogs, iv_left closes the screen
     * and tv_right submits.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_name:
                // Built once; the listeners read dialog_name and tv_name at click time, so later
                // opens reuse them unchanged.
                if (dialog_name == null) {
                    dialog_name = new MyAlertDialog(this);
                    dialog_name.builder();
                    dialog_name.setTitle("姓名");
                    dialog_name.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog_name.setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Save rejects an empty entry while the edit box is visible and
                            // rejects a name equal to the current trimmed text; either way a toast
                            // shows and the dialog stays open. Only a changed name dismisses it
                            // and updates tv_name.
                            if (dialog_name.edittxt_result.getVisibility() == View.VISIBLE && TextUtils.isEmpty(dialog_name.getResult())) {
                                showToast("请填写输入内容！");
                            } else if (tv_name.getText().toString().trim().equals(dialog_name.getResult())) {
                                showToast("姓名与原来一致，没有做出修改！");
                            } else {
                                dialog_name.dissmiss();
                                tv_name.setText(dialog_name.getResult());
                            }
                        }
                    });
                }
                // Each open refreshes the edit box: a hint while the row still shows the
                // placeholder, otherwise the current name for the user to edit.
                if (tv_name.getText().toString().equals(getString(R.string.un_input))) {
                    dialog_name.setEditHintText("请输入您的姓名");
                } else {
                    dialog_name.setEditText(tv_name.getText().toString());
                }
                dialog_name.show();
                break;
            case R.id.ll_sex:
                // Built once, so the radio preselection from tv_sex happens only at the first
                // open; later opens keep whatever state the group last held.
                if (dialog_sex == null) {
                    View view_sex = inflater.inflate(R.layout.view_changesex, null);
                    final RadioGroup radioGroup = (RadioGroup) view_sex.findViewById(R.id.rg);
                    if (getString(R.string.sex_boy).equals(tv_sex.getText().toString().trim())) {
                        radioGroup.check(R.id.rbtn_boy);
                    } else if (getString(R.string.sex_girl).equals(tv_sex.getText().toString().trim())) {
                        radioGroup.check(R.id.rbtn_gril);
                    }
                    dialog_sex = new MyAlertDialog(this).builder().setTitle("选择性别").setView(view_sex)
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Writes the chosen label only when it differs from the
                                    // current one; with neither button checked nothing happens.
                                    if (radioGroup.getCheckedRadioButtonId() == R.id.rbtn_boy) {
                                        if (tv_sex.getText().toString().equals(getString(R.string.sex_boy))) {
                                            showToast("与原性别相同，没有做出修改！");
                                        } else {
                                            tv_sex.setText(getString(R.string.sex_boy));
                                        }
                                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.rbtn_gril) {
                                        if (tv_sex.getText().toString().equals(getString(R.string.sex_girl))) {
                                            showToast("与原性别相同，没有做出修改！");
                                        } else {
                                            tv_sex.setText(getString(R.string.sex_girl));
                                        }
                                    }
                                }
                            });
                }
                dialog_sex.show();
                break;
            case R.id.ll_introduce:
                // Reused like the name dialog; setEditTextLength is given 20 to match the hint.
                if (dialog_introduce == null) {
                    dialog_introduce = new MyAlertDialog(this);
                    dialog_introduce.builder();
                    dialog_introduce.setTitle("简介");
                    dialog_introduce.setEditHintText("请输入20字以内的简介");
                    dialog_introduce.setEditTextLength(20);
                    dialog_introduce.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog_introduce.setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same checks as the name save: an empty entry or unchanged text shows
                            // a toast and keeps the dialog open.
                            if (dialog_introduce.edittxt_result.getVisibility() == View.VISIBLE && TextUtils.isEmpty(dialog_introduce.getResult())) {
                                showToast("请填写输入内容！");
                            } else if (tv_descrip.getText().toString().trim().equals(dialog_introduce.getResult())) {
                                showToast("与原来一致，没有做出修改！");
                            } else {
                                dialog_introduce.dissmiss();
                                tv_descrip.setText(dialog_introduce.getResult());
                            }
                        }
                    });
                }
                if (tv_descrip.getText().toString().equals(getString(R.string.un_input))) {
                    dialog_introduce.setEditHintText("请输入您的一句话简介");
                } else {
                    dialog_introduce.setEditText(tv_descrip.getText().toString());
                }
                dialog_introduce.show();
                break;
            case R.id.ll_birthday:
                // A fresh picker and dialog at each open, so the wheels start from
                // initDateTimePicker(1970, 0, 1) rather than from the tv_birthday text.
                View timepickerview = inflater.inflate(R.layout.view_wheel_timepicker, null);
                wheelMain = new WheelMain(timepickerview);
                wheelMain.initDateTimePicker(1970, 0, 1);
                dialog_time = new MyAlertDialog(this).builder().setTitle("选择时间").setView(timepickerview)
                        .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Save copies the picker's time as it is; no comparison with the
                                // old value is made here.
                                tv_birthday.setText(wheelMain.getTime());
                                dialog_time.dissmiss();
                            }
                        });
                dialog_time.show();
                break;
            case R.id.ll_work_year:
                View work_year_ickerview = inflater.inflate(R.layout.view_wheel_workyear, null);
                // Built anew at each open; the save compares the wheel's value with the trimmed
                // tv_work_year text and writes it only when they differ.
                final NumWheelMain wheelMains = new NumWheelMain(work_year_ickerview, 0);
                dialog_work_year = new MyAlertDialog(this).builder().setTitle("工作年限").setView(work_year_ickerview)
                        .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog_work_year.edittxt_result.getVisibility() == View.VISIBLE && TextUtils.isEmpty(dialog_work_year.getResult())) {
                                    showToast("请填写输入内容！");
                                } else if (tv_work_year.getText().toString().trim().equals(wheelMains.getTime())) {
                                    showToast("工作年限原来一致，没有做出修改！");
                                } else {
                                    tv_work_year.setText(wheelMains.getTime());
                                }
                            }
                        });
                dialog_work_year.show();
                break;
            case R.id.ll_resident:
                // The wheel view keeps cityTxt current through its listeners; this dialog only
                // reads it on save.
                View view = createCityWheelView();
                dialog_city = new MyAlertDialog(this).builder().setTitle("城市选择").setView(view)
                        .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv_resident.setText(cityTxt);
                                dialog_city.dissmiss();
                            }
                        });
                dialog_city.show();
                break;
            case R.id.ll_contact_call:
                // Rebuilt at every open, with the phone input class set on its edit box so a phone
                // keypad is offered.
                dialog_phone = new MyAlertDialog(this);
                dialog_phone.builder();
                dialog_phone.setTitle("联系电话");
                dialog_phone.edittxt_result.setInputType(InputType.TYPE_CLASS_PHONE);
                dialog_phone.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog_phone.setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order: empty, then Tools.isPhone, then unchanged. The
                        // first failure shows its toast and leaves the dialog open; only a new
                        // valid number is written, and then the dialog is dismissed.
                        if (dialog_phone.edittxt_result.getVisibility() == View.VISIBLE && TextUtils.isEmpty(dialog_phone.getResult())) {
                            showToast("请填写输入内容！");
                        } else if (!Tools.isPhone(dialog_phone.getResult())) {
                            showToast("请填写正确的手机号码！");
                        } else if (tv_contact_call.getText().toString().trim().equals(dialog_phone.getResult())) {
                            showToast("手机号码与原来一致，没有做出修改！");
                        } else {
                            tv_contact_call.setText(dialog_phone.getResult());
                            dialog_phone.dissmiss();
                        }
                    }
                });
                // Prefills the current number unless the row still shows the placeholder.
                if (tv_contact_call.getText().toString().equals(getString(R.string.un_input))) {
                    dialog_phone.setEditHintText("请输入您的联系电话");
                } else {
                    dialog_phone.setEditText(tv_contact_call.getText().toString());
                }
                dialog_phone.show();
                break;
            // Built at the first open (and again once list_feild arrives), from list_feild and
            // str_feild as they stand then.
            case R.id.ll_good_at_field:
                if (dialog_feild == null) {
                    View view_field = inflater.inflate(R.layout.view_gridview, null);
                    ScrollView sv = (ScrollView) view_field.findViewById(R.id.sv);
                    // The grid sits in a ScrollView held to a third of the screen height, e.g. 640
                    // for a SCREEN_HEIGHT of 1920, so a long list scrolls inside the dialog.
                    sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constant.SCREEN_HEIGHT / 3));
                    ExtraGridView girdView = (ExtraGridView) view_field.findViewById(R.id.gridView);
                    // Presets its boxes from str_feild; later resets go through setStr_ids with a
                    // builder's text.
                    final MuilteCheckBoxAdapter adapter_MuilteCheck_field = new MuilteCheckBoxAdapter(this, list_feild, str_feild);
                    girdView.setAdapter(adapter_MuilteCheck_field);
                    girdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The row view's tag holds its ViewHolder. The box is toggled here and
                            // its new state stored in the adapter's selection map at position i,
                            // keeping that map in step with the box.
                            MuilteCheckBoxAdapter.ViewHolder holder = (MuilteCheckBoxAdapter.ViewHolder) view.getTag();
                            holder.checkBox.toggle();
                            adapter_MuilteCheck_field.getIsSelected().put(i, holder.checkBox.isChecked());

                            // The bean flag drives the names shown after save, while addString and
                            // removeString edit build_copy, whose ids submit sends once saved.
                            if (holder.checkBox.isChecked()) {
                                list_feild.get(i).setIsChecked(true);
                                addString(list_feild, i);
                            } else {
                                list_feild.get(i).setIsChecked(false);
                                removeString(list_feild, i);
                            }
                        }
                    });

                    dialog_feild = new MyAlertDialog(this).builder().setTitle("擅长领域").setView(view_field)
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel puts the check boxes back to the saved ids.
                                    adapter_MuilteCheck_field.setStr_ids(build_feild.toString());
                                }
                            }).setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // After this, build_feild and build_copy are the same builder
                                    // until the next open makes a new copy.
                                    build_feild = build_copy;
                                    adapter_MuilteCheck_field.setStr_ids(build_feild.toString());
                                    // Names are rebuilt from the beans' checked flags, not from
                                    // the ids.
                                    String checkedNames = "";
                                    for (GoodAtBean bean : list_feild) {
                                        if (bean.isChecked()) {
                                            checkedNames += bean.getText() + ",";
                                        }
                                    }
                                    // Drops the trailing comma, e.g. "A,B," becomes "A,B". With
                                    // nothing checked, checkedNames stays "" and the grid gets an empty
                                    // string.
                                    if (checkedNames.length() > 1) {
                                        checkedNames = checkedNames.substring(0, checkedNames.length() - 1);
                                    }
                                    adapter_feild.setList(checkedNames);
                                }
                            });
                }
                // The item clicks edit a copy of the ids; only save makes it the ids that submit
                // sends.
                build_copy = new StringBuilder(build_feild);
                dialog_feild.show();
                break;
            // Built at the first open (and again once list_industry arrives), from list_industry
            // and str_industry as they stand then.
            case R.id.ll_good_at_industry:
                if (dialog_indestruy == null) {
                    // Same construction as the field dialog, but over list_industry, str_industry
                    // and build_industry.
                    View view_industry = inflater.inflate(R.layout.view_gridview, null);
                    ScrollView sv = (ScrollView) view_industry.findViewById(R.id.sv);
                    sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constant.SCREEN_HEIGHT / 3));
                    ExtraGridView girdView_industry = (ExtraGridView) view_industry.findViewById(R.id.gridView);
                    final MuilteCheckBoxAdapter adapter_MuilteCheck_industry = new MuilteCheckBoxAdapter(this, list_industry, str_industry);
                    girdView_industry.setAdapter(adapter_MuilteCheck_industry);
                    girdView_industry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Same toggle handling as the field grid: adapter map, bean flag and
                            // working copy of the ids are updated together.
                            MuilteCheckBoxAdapter.ViewHolder holder = (MuilteCheckBoxAdapter.ViewHolder) view.getTag();
                            holder.checkBox.toggle();
                            adapter_MuilteCheck_industry.getIsSelected().put(i, holder.checkBox.isChecked());

                            if (holder.checkBox.isChecked()) {
                                list_industry.get(i).setIsChecked(true);
                                addString(list_industry, i);
                            } else {
                                list_industry.get(i).setIsChecked(false);
                                removeString(list_industry, i);
                            }
                        }
                    });

                    dialog_indestruy = new MyAlertDialog(this).builder().setTitle("擅长行业").setView(view_industry)
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel puts the check boxes back to the saved ids.
                                    adapter_MuilteCheck_industry.setStr_ids(build_industry.toString());
                                }
                            }).setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // As with the field dialog, build_industry now shares its
                                    // builder with build_copy until the next open.
                                    build_industry = build_copy;
                                    adapter_MuilteCheck_industry.setStr_ids(build_industry.toString());
                                    String checkedNames = "";
                                    for (GoodAtBean bean : list_industry) {
                                        if (bean.isChecked()) {
                                            checkedNames += bean.getText() + ",";
                                        }
                                    }
                                    // Drops the trailing comma, e.g. "A,B," becomes "A,B". With
                                    // nothing checked, checkedNames stays "".
                                    if (checkedNames.length() > 1) {
                                        checkedNames = checkedNames.substring(0, checkedNames.length() - 1);
                                    }
                                    adapter_industry.setList(checkedNames);

                                }
                            });
                }
                // The item clicks edit a copy of the ids; only save makes it the ids that submit
                // sends.
                build_copy = new StringBuilder(build_industry);
                dialog_indestruy.show();
                break;
            // The back arrow closes the screen without submitting.
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.tv_right:
                // 提交资料 调用编辑简历接口
                showPD();
                // Sends the text as shown, leaving placeholder rows to changeResumeInfo; the
                // good-at rows send ids from the builders, not the names in the grids.
                changeResumeInfo(tv_name.getText().toString(), tv_sex.getText().toString(), tv_birthday.getText().toString(),
                        tv_work_year.getText().toString(), tv_resident.getText().toString(), tv_contact_call.getText().toString(),
                        build_feild.toString(), build_industry.toString(), tv_descrip.getText().toString());
                break;
        }
    }

    /**
     * Builds the two-level city picker: the province wheel lists AddressData.PROVINCES, and each
     * province change reloads the city wheel from the matching row of AddressData.CITIES. Both
     * wheels' listeners rebuild cityTxt from the current indexes, so it follows the last change of
     * either wheel.
     */
    private View createCityWheelView() {
        View contentView = inflater.inflate(R.layout.view_wheelcity_cities_layout, null);
        final WheelView province = (WheelView) contentView.findViewById(R.id.wheelcity_province);
        province.setVisibleItems(3);
        ArrayWheelAdapter<String> countryAdapter = new ArrayWheelAdapter<String>(this, AddressData.PROVINCES);
        province.setViewAdapter(countryAdapter);
        final String cities[][] = AddressData.CITIES;
        final WheelView city = (WheelView) contentView.findViewById(R.id.wheelcity_city);
        city.setVisibleItems(5);
        province.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The city wheel is reset to index 0 before cityTxt is rebuilt, so the text names
                // the first city of the new province.
                updateCities(city, cities, newValue);
                // The text is the province, then " | ", then the city, both read by the wheels'
                // current indexes.
                cityTxt = AddressData.PROVINCES[province.getCurrentItem()] + " | " + AddressData.CITIES[province.getCurrentItem()][city.getCurrentItem()];
            }
        });
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cityTxt = AddressData.PROVINCES[province.getCurrentItem()] + " | " + AddressData.CITIES[province.getCurrentItem()][city.getCurrentItem()];
            }
        });
        // The city wheel gets an adapter only through updateCities, which runs from the province
        // listener.
        province.setCurrentItem(1);
        city.setCurrentItem(1);
        return contentView;
    }

    /**
     * Gives the city wheel an adapter over the cities of province index and moves it to the first
     * entry; index must be a valid row of cities.
     */
    private void updateCities(WheelView city, String cities[][], int index) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cities[index]);
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * Any field whose text equals the placeholder is sent as "".
     */
    private void changeResumeInfo(String user_name, String sex, String birthday, String work_years, String resident_addr, String relation_tel,
                                  String good_field_ids, String good_industry_ids, String description) {
        showPD();
        if (user_name.equals(getString(R.string.un_input))) {
            user_name = "";
        }

        // Sex goes out as a Constant code: the placeholder becomes "", the boy and girl labels
        // become SEX_BOY and SEX_GRIL, and any other text is sent unchanged.
        if (sex.equals(getString(R.string.un_input))) {
            sex = "";
        } else if (sex.equals(getString(R.string.sex_boy))) {
            sex = Constant.SEX_BOY;
        } else if (sex.equals(getString(R.string.sex_girl))) {
            sex = Constant.SEX_GRIL;
        }

        if (birthday.equals(getString(R.string.un_input))) {
            birthday = "";
        }

        if (work_years.equals(getString(R.string.un_input))) {
            work_years = "";
        }

        if (resident_addr.equals(getString(R.string.un_input))) {
            resident_addr = "";
        }

        if (relation_tel.equals(getString(R.string.un_input))) {
            relation_tel = "";
        }

        if (good_field_ids.equals(getString(R.string.un_input))) {
            good_field_ids = "";
        }

        if (good_industry_ids.equals(getString(R.string.un_input))) {
            good_industry_ids = "";
        }

        if (description.equals(getString(R.string.un_input))) {
            description = "";
        }


        // Sends all nine values with the stored user id; the outcome arrives through
        // requestSuccess.
        DataService.getInstance().editResume(this, handler_request, mRequestQueue, PreferenceUtil.getUserId(this), user_name, sex, birthday, work_years, resident_addr, relation_tel, good_field_ids, good_industry_ids, description);
    }


    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        // Dispatches on the sign DataService attached to the finished request.
        if (sign.equals(NetField.RESUME_DETAIL)) {
            ResumeInfoBean bean = (ResumeInfoBean) bundle.get("data");
            // The name is written even when empty, while the other text rows keep their current
            // text when the server value is empty.
            tv_name.setText(bean.getUser_name());
            // Sex codes map back to the labels that changeResumeInfo converts again on submit; any
            // other code shows the placeholder.
            if (Constant.SEX_BOY.equals(bean.getSex())) {
                tv_sex.setText(getString(R.string.sex_boy));
            } else if (Constant.SEX_GRIL.equals(bean.getSex())) {
                tv_sex.setText(getString(R.string.sex_girl));
            } else {
                tv_sex.setText(getString(R.string.un_input));
            }
            if (!TextUtils.isEmpty(bean.getDescription())) {
                tv_descrip.setText(bean.getDescription());
            }
            if (!TextUtils.isEmpty(bean.getWork_years())) {
                tv_work_year.setText(bean.getWork_years());
            }
            if (!TextUtils.isEmpty(bean.getBirthday())) {
                tv_birthday.setText(bean.getBirthday());
            }
            if (!TextUtils.isEmpty(bean.getResident_addr())) {
                tv_resident.setText(bean.getResident_addr());
            }
            if (!TextUtils.isEmpty(bean.getRelation_tel())) {
                tv_contact_call.setText(bean.getRelation_tel());
            }
            // When saved names exist, the empty-view text is hidden and the grid shown with those
            // names.
            if (!TextUtils.isEmpty(bean.getGfi_dispalyname())) {
                tv_good_at_field.setVisibility(View.GONE);
                gv_feild.setVisibility(View.VISIBLE);
                adapter_feild.setList(bean.getGfi_dispalyname());
                // These ids become the starting content of the submit builder, and str_feild seeds
                // the check-box adapter when the field dialog is built.
                build_feild.append(bean.getGood_field_ids());
                str_feild = bean.getGood_field_ids();
            }
            // Mirrors the field branch for the industry row, seeding build_industry and
            // str_industry.
            if (!TextUtils.isEmpty(bean.getGii_dispalyname())) {
                tv_good_at_industry.setVisibility(View.GONE);
                gv_industry.setVisibility(View.VISIBLE);
                adapter_industry.setList(bean.getGii_dispalyname());
                build_industry.append(bean.getGood_industry_ids());
                str_industry = bean.getGood_industry_ids();
            }

        } else if (sign.equals(NetField.RESUME_CREATE)) {
            // A RESUME_CREATE response ends the screen after a toast.
            showToast("提交成功");
            finishAc();
        } else if (sign.equals(NetField.GOOD_AT_FIELD)) {
            // The cast relies on the response putting an ArrayList of GoodAtBean under "data".
            list_feild = (ArrayList<GoodAtBean>) bundle.get("data");
            dialog_feild = null;
        } else if (sign.equals(NetField.GOOD_AT_INDUSTRY)) {
            list_industry = (ArrayList<GoodAtBean>) bundle.get("data");
            dialog_indestruy = null;
        }

    }

    /**
     * Comma-terminated id lists such as "3,7,". build_copy is the copy of one of the two that the
     * open good-at dialog edits.
     */
    private StringBuilder build_feild, build_industry, build_copy;

    /**
     * Scratch results of removeString; no other method reads them.
     */
    private int start, end;

    /**
     * Appends "id," to the working copy, e.g. "3," plus id 7 gives "3,7,"; no check is made for an
     * id already present.
     */
    private void addString(ArrayList<GoodAtBean> list, int i) {
        build_copy.append(list.get(i).getId() + ",");
    }

    /**
     * Deletes the id as a whole entry plus its comma. Example: "31,3," without id "3" gives start 3
     * and end 5, leaving "31,".
     */
    private void removeString(ArrayList<GoodAtBean> list, int position) {
        // The added leading comma lets the first id match as ",id,", and since the comma shifts
        // every index by one, the match index equals where the id itself begins in build_copy.
        start = ("," + build_copy).indexOf("," + list.get(position).getId() + ",");
        end = start + list.get(position).getId().length() + 1;

        // A missing id leaves start at -1 and the copy unchanged.
        if (start != -1 && end != -1) {
            build_copy.delete(start, end);
        }
    }
}
