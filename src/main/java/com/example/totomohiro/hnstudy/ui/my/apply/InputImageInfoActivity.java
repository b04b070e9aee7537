/*
 * Lets the student view and replace three images on their record: the front and back of the ID
 * card and a personal photo. initData loads the existing record through InputStudentPersenter, and
 * getStudentInfoSuccess shows the stored images and chooses between update and first save. Tapping
 * an image or its re-upload link opens the picker; onActivityResult previews the chosen file and
 * upImage uploads it, writing the returned reference into the shared jsonObject. The save button
 * sends that object through the presenter, and either success callback closes the screen.
 */
package com.example.totomohiro.hnstudy.ui.my.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel.InputStudentInfoInteractor;
import com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel.InputStudentInfoView;
import com.example.totomohiro.hnstudy.ui.my.apply.personalInfoModel.InputStudentPersenter;
import com.example.totomohiro.hnstudy.utils.SelectImageUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.yuyh.library.imgsel.ISNav;
import com.yz.base.BaseActivity;
import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.city.CityBean;
import com.yz.net.bean.user.BindUserInfoBean;
import com.yz.net.callback.NetWorkCallBack;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文资料
 */

public class InputImageInfoActivity extends BaseActivity implements InputStudentInfoView, View.OnClickListener {

    /**
     * Request codes handled in onActivityResult correspond to upImage indices as code / 100 - 1:
     * 100 gives 0, 200 gives 1, 900 gives 8.
     */
    private static final int SELECT_IMAGE_ONE = 100;//身份证正面
    private static final int SELECT_IMAGE_TWO = 200;//身份证背面
    private static final int SELECT_IMAGE_THREE = 300;//名片正面
    private static final int SELECT_IMAGE_FOUR = 400;//名片背面
    private static final int SELECT_IMAGE_FIVE = 500;//英文名片正面
    private static final int SELECT_IMAGE_SIX = 600;//英文名片背面
    private static final int SELECT_IMAGE_SEVEN = 700;//证书推荐信
    private static final int SELECT_IMAGE_EIGHT = 800;//英文证书推荐信
    private static final int SELECT_IMAGE_NINE = 900;//学生照片

    private ShapeableImageView imgIdCardFront;
    private ShapeableImageView imgIdCardOther;
    private ShapeableImageView imgStudentImg;

    /**
     * Re-upload links start hidden and become visible once the matching image exists, either on
     * the loaded record or after a successful upload.
     */
    private TextView mTvImgIdCardFrontReUpload;//重新上传
    private TextView mTvImgIdCardOtherReUpload;//重新上传
    private TextView mTvImgStudentImgReUpload;//重新上传

    /**
     * Record loaded by getStudentInfoSuccess; its studentId is added to the payload in update
     * mode.
     */
    private BindUserInfoBean data;//个人基本信息
    private InputStudentPersenter inputStudentPersenter;
    /**
     * Accumulates the image references uploaded on this screen, keyed by field name, and a
     * repeated upload for the same image overwrites its key; images already on the loaded record
     * are never copied in, so the payload carries only new uploads.
     */
    private final JSONObject jsonObject = new JSONObject();
    /**
     * True once a non-null record has loaded; it makes the save button call updataStudentInfo
     * instead of saveStudentInfo.
     */
    private boolean isUpdate = false;//是否更新

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_image_info;
    }

    @Override
    protected String setTitle() {
        return "图文资料";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers the image loader used by the picker library before any picker dialog can be
        // opened from this screen.
        ISNav.getInstance().init(ShowImageUtils::showUrlImageView);
        setTopBarBackgroundWhite();
        findViewById(R.id.bt_save).setOnClickListener(this);
        imgIdCardFront = findViewById(R.id.imgIdCardFront);
        imgIdCardFront.setOnClickListener(this);
        imgIdCardOther = findViewById(R.id.imgIdCardOther);
        imgIdCardOther.setOnClickListener(this);
        imgStudentImg = findViewById(R.id.imgStudentImg);
        imgStudentImg.setOnClickListener(this);

        mTvImgIdCardFrontReUpload = findViewById(R.id.tv_imgIdCardFront_re_upload);
        mTvImgIdCardOtherReUpload = findViewById(R.id.tv_imgIdCardOther_re_upload);
        mTvImgStudentImgReUpload = findViewById(R.id.tv_imgStudentImg_re_upload);
        mTvImgIdCardFrontReUpload.setVisibility(View.GONE);
        mTvImgIdCardOtherReUpload.setVisibility(View.GONE);
        mTvImgStudentImgReUpload.setVisibility(View.GONE);

        mTvImgIdCardFrontReUpload.setOnClickListener(this);
        mTvImgIdCardOtherReUpload.setOnClickListener(this);
        mTvImgStudentImgReUpload.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        inputStudentPersenter = new InputStudentPersenter(new InputStudentInfoInteractor(), this);
        // The record arrives asynchronously; until then isUpdate is false, so a save pressed early
        // goes through saveStudentInfo.
        inputStudentPersenter.getStudentInfo();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each image and its re-upload link open the picker with the same request code, so both
        // lead to the same onActivityResult branch.
        if (id == R.id.imgIdCardFront || id == R.id.tv_imgIdCardFront_re_upload) {
            SelectImageUtils.showSelectDialog(activity, 1, SELECT_IMAGE_ONE);
        } else if (id == R.id.imgIdCardOther || id == R.id.tv_imgIdCardOther_re_upload) {
            SelectImageUtils.showSelectDialog(activity, 1, SELECT_IMAGE_TWO);
        } else if (id == R.id.imgStudentImg || id == R.id.tv_imgStudentImg_re_upload) {
            SelectImageUtils.showSelectDialog(activity, 1, SELECT_IMAGE_NINE);
        } else if (id == R.id.bt_save) {
            // Update mode adds studentId to the payload, e.g. {"idCardFront": ref, "studentId":
            // id}; first-save mode sends the uploaded references alone.
            if (isUpdate && data != null) {
                try {
                    jsonObject.put("studentId", data.getStudentId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                inputStudentPersenter.updataStudentInfo(jsonObject);
            } else {
                inputStudentPersenter.saveStudentInfo(jsonObject);//保存
            }
        }
    }

    /**
     * Uploads one file and stores the returned reference under the JSON key chosen by index. An
     * empty reference is ignored; a failure is logged and shown in a toast, and a later save goes
     * ahead without that field.
     */
    private void upImage(String imagePath, final int index) {
        NetWorkRequest.getInstance().upload("https://upload.example/upload", new File(imagePath),
                new NetWorkCallBack<String>() {
                    @Override
                    public void onSuccess(NetWorkBody<String> result) {
                        // Uploads finish asynchronously, so a key exists in jsonObject only after
                        // this callback runs; a save pressed earlier omits it.
                        String image = result.getData();
                        if (!TextUtils.isEmpty(image)) {
                            KLog.d(image);
                            try {
                                // The index selects the JSON key; only indices 0, 1 and 8 have
                                // views on this screen, so only those reveal a re-upload link.
                                if (index == 0) {//身份证正面
                                    jsonObject.put("idCardFront", image);
                                    mTvImgIdCardFrontReUpload.setVisibility(View.VISIBLE);
                                } else if (index == 1) {//身份证背面
                                    jsonObject.put("idCardOther", image);
                                    mTvImgIdCardOtherReUpload.setVisibility(View.VISIBLE);
                                } else if (index == 2) {//名片
                                    jsonObject.put("nameCardFront", image);
                                } else if (index == 3) {//名片背面
                                    jsonObject.put("nameCardOther", image);
                                } else if (index == 4) {//英文名片
                                    jsonObject.put("nameCardFrontEn", image);
                                } else if (index == 5) {//英文名片背面
                                    jsonObject.put("nameCardOtherEn", image);
                                } else if (index == 6) {//证书
                                    jsonObject.put("recommendLetter", image);
                                } else if (index == 7) {//英文证书
                                    jsonObject.put("recommendLetterEn", image);
                                } else if (index == 8) {//学生照片
                                    jsonObject.put("studentPic", image);
                                    mTvImgStudentImgReUpload.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(NetWorkBody<String> result) {
                        KLog.e(result.getMessage());
                        ToastUtil.show(getString(R.string.upImgError));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored; only the first path in the
        // "result" list is used.
        if (resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            //单张图片地址
            String path = pathList.get(0);
            // The local file is previewed at once while the upload runs, so the preview can show
            // an image whose upload later fails.
            if (requestCode == SELECT_IMAGE_ONE) {
                ShowImageUtils.showUrlImageView(activity, path, imgIdCardFront);
                upImage(path, 0);
            } else if (requestCode == SELECT_IMAGE_TWO) {
                ShowImageUtils.showUrlImageView(activity, path, imgIdCardOther);
                upImage(path, 1);
            } else if (requestCode == SELECT_IMAGE_NINE) {
                upImage(path, 8);
                ShowImageUtils.showUrlImageView(activity, path, imgStudentImg);
            }
        }
    }

    /**
     * Callbacks required by InputStudentInfoView that this screen has no use for are left empty.
     */
    @Override
    public void getCitySuccess(PageInfo<CityBean> data) {

    }

    @Override
    public void getCountySuccess(PageInfo<CityBean> data) {

    }

    @Override
    public void getProvinceSuccess(PageInfo<CityBean> data) {

    }

    @Override
    public void getMajorListSuccess(PageInfo<DictBean> data) {

    }

    @Override
    public void getMajorListError(String err) {

    }

    @Override
    public void getEducationSuccess(PageInfo<DictBean> data) {

    }

    @Override
    public void getCountrySuccess(PageInfo<DictBean> data) {

    }

    @Override
    public void getWorkingLifeSuccess(PageInfo<DictBean> data) {

    }

    @Override
    public void getChannelCodeSuccess(PageInfo<DictBean> data) {

    }

    @Override
    public void getChannelCodeError(String err) {

    }

    @Override
    public void getStudentInfoSuccess(BindUserInfoBean data) {
        this.data = data;
        // A null record leaves update mode off, so save goes through saveStudentInfo.
        if (data != null) {
            isUpdate = true;
            String idCardFront = data.getIdCardFront();
            // Each stored reference is shown with the add-file icon resource passed alongside it.
            ShowImageUtils.showImageView(activity, idCardFront, imgIdCardFront, R.mipmap.ic_apply_student_add_file);
            String idCardOther = this.data.getIdCardOther();
            ShowImageUtils.showImageView(activity, idCardOther, imgIdCardOther, R.mipmap.ic_apply_student_add_file);
            String studentPic = this.data.getStudentPic();
            ShowImageUtils.showImageView(activity, studentPic, imgStudentImg, R.mipmap.ic_apply_student_add_file);

            // Re-upload links appear only for images the record already has; an empty reference
            // keeps the link hidden.
            mTvImgIdCardFrontReUpload.setVisibility(TextUtils.isEmpty(idCardFront) ? View.GONE : View.VISIBLE);
            mTvImgIdCardOtherReUpload.setVisibility(TextUtils.isEmpty(idCardOther) ? View.GONE : View.VISIBLE);
            mTvImgStudentImgReUpload.setVisibility(TextUtils.isEmpty(studentPic) ? View.GONE : View.VISIBLE);
        } else {
            isUpdate = false;
        }
    }

    @Override
    public void getStudentInfoError(String err) {

    }

    /**
     * Both success callbacks close the screen; the error callbacks do nothing, so the screen stays
     * open with its payload intact.
     */
    @Override
    public void onSaveSuccess(String msg) {
        finish();
    }

    @Override
    public void onSaveError(String err) {

    }

    @Override
    public void onUpdateSuccess(String err) {
        finish();
    }

    @Override
    public void onUpdateError(String err) {

    }
}
