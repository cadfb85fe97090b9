/*
 * Collects the post text and a list of image paths, then uploads both in one multipart request. In
 * the grid, the position just after the last image opens a camera or gallery sheet, and tapping an
 * image opens PhotoAc. onActivityResult merges what comes back: gallery photos are appended,
 * camera shots go through SavePicAc and return with result 444 and the saved path, and PhotoAc
 * returns 333 with the paths it kept. A successful upload returns result 1 with the created post,
 * which MyDynamicAc treats as a cue to reload.
 */
package com.wm.iyoker.activity.dynamic;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.google.gson.reflect.TypeToken;
import com.wm.iyoker.R;
import com.wm.iyoker.adapter.DynamicPublicGridViewAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.BaseBean;
import com.wm.iyoker.bean.PhotoModel;
import com.wm.iyoker.bean.PublishDynamicResultBean;
import com.wm.iyoker.net.UploadUtil;
import com.wm.iyoker.tools.GetImg;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.view.ActionSheetDialog;
import com.wm.iyoker.net.NetField;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 发布动态
 */
@SetContentView(R.layout.ac_publish_text)
public class PublishImgAndTextAc extends BaseActivity {
    /**
     * TAKE_PICTURE is the request code for SavePicAc, and GET_GALLERY the one for
     * ImageBucketListAc.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int GET_GALLERY = 1;
    public static final int REQUEST_CODE_CAMERA = 18;
    /**
     * Static, so it outlives each screen; onCreate resets it and the adapter observer keeps it
     * equal to the number of paths.
     */
    public static int select_pic_count = 0;

    @FindView
    EditText et_content;
    @FindView
    GridView gridView;
    private File cameraFile = null;
    private GetImg getImg;
    /**
     * Image paths in display order; the order also decides the upload keys image0, image1 and so
     * on.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private DynamicPublicGridViewAdapter adapters;
    private String path = "";
    private String pic_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        select_pic_count = 0;
        initView();
        init();
        doSomething();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.publish_dynamic));
        setRightTextView(getString(R.string.publish));
    }

    @Override
    protected void init() {
        super.init();
        getImg = new GetImg(this);
        adapters = new DynamicPublicGridViewAdapter(this, list);
        gridView.setAdapter(adapters);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A position equal to the number of paths is the cell after the last image, which
                // opens the image source sheet.
                if (position == list.size()) {
                    new ActionSheetDialog(PublishImgAndTextAc.this).builder()
                            .addSheetItem("照相机",
                                    ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                        @Override
                                        public void onClick(int which) {
                                            getImg.goToCamera();
                                        }
                                    })
                            .addSheetItem("从相册选择",
                                    ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startAc(new Intent(PublishImgAndTextAc.this, ImageBucketListAc.class),GET_GALLERY);
                                        }
                                    }).show();
                } else {
                    Intent intent = new Intent(PublishImgAndTextAc.this,
                            PhotoAc.class);
                    intent.putExtra("ID", position);
                    intent.putStringArrayListExtra("list_imgs", list);
                    // Request code 22 has no case of its own in onActivityResult and falls into
                    // the default branch.
                    startAc(intent, 22);
                }

            }
        });
        adapters.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                select_pic_count = list.size();
            }
        });
    }
    @Override
    protected void doSomething() {
        super.doSomething();
    }

    @Override
    protected void onRestart() {
        // Hides the keyboard when returning from the camera, gallery or viewer screens.
        hideSoftInputMethod(et_content);
        super.onRestart();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.tv_right:
                // The trimmed text must not be empty; images are optional.
                if (!TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    showPD("发表中...");
                    // A LinkedHashMap keeps the fields in the order they are put in.
                    HashMap<String, String> params = new LinkedHashMap<String,String>();
                    params.put("lectuer_id",PreferenceUtil.getUserId(this));
                    params.put("content",et_content.getText().toString().trim());
                    HashMap<String, String> files = new HashMap<String, String>();
                    UploadUtil uploadUtil = UploadUtil.getInstance();

                    // 获取files
                    for (int i = 0; i < list.size(); i++) {
                        // Each path is keyed by its index, e.g. two images give image0 and image1.
                        files.put("image" + i, list.get(i));
                    }

                    // The reply reaches requestSuccess or requestFail through handler_request and
                    // is parsed as BaseBean<PublishDynamicResultBean>.
                    uploadUtil.uploadFile(handler_request,
                            NetField.CREATE_DYNAMIC, params, files,
                            new TypeToken<BaseBean<PublishDynamicResultBean>>() {}.getType());
                } else {
                    showToast("请输入动态内容！");
                }

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_GALLERY:
                if (resultCode == RESULT_OK) {
                    // The gallery screen returns PhotoModel objects under "photos"; only their
                    // original paths are kept.
                    ArrayList<PhotoModel> list_s = (ArrayList<PhotoModel>) data.getExtras().get("photos");
                    for (PhotoModel photoModel : list_s) {
                        list.add(photoModel.getOriginalPath());
                    }
                    adapters.notifyDataSetChanged();
                }
                break;
            case GetImg.REQUEST_CAMERA:
                // The camera result hands over the camera file, which then goes to SavePicAc for
                // rotation and saving. That screen comes back with result 444.
                path = GetImg.file_camera.getPath();
                startAc(new Intent(this, SavePicAc.class).putExtra("path", path), TAKE_PICTURE);
                break;
            default:
                // Request codes without a case of their own, such as 22, are told apart here by
                // resultCode.
                if (resultCode == 333) {
                    // The list is cleared first and then refilled with only the paths the viewer
                    // kept.
                    list.clear();
                    adapters.notifyDataSetChanged();
                    if (!(data.getStringArrayListExtra("lists") == null || data.getStringArrayListExtra("lists").isEmpty())) {
                        list.addAll(data.getStringArrayListExtra("lists"));
                        adapters.notifyDataSetChanged();
                    }
                } else if (resultCode == 444) {
                    // SavePicAc returns the full path of the saved file under "pic_name".
                    list.add(data.getStringExtra("pic_name"));
                    adapters.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        et_content.setText("");
        // Result 1 makes MyDynamicAc reload its list.
        setResult(1, getIntent().putExtra("data",(PublishDynamicResultBean)bundle.get("data")));
        finishAc();
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        super.requestFail(sign, bundle);
        showToast("失败");
    }
}
