/*
 * Renders the "mine" tab: the profile header, the sign-in button, rows that open school, major,
 * class, contract and learning pages, and bubbles showing certificate count and study time.
 * loginDisplayJudgment refreshes the tab on resume, stop, visibility change and EventBus events.
 * When logged in it starts a presenter chain: getInfoSuccess asks isBind, isBind requests
 * getInfoBind when bound, and getInfoBindSuccess requests achievements and sign-in status. The
 * shared isBindFlag routes the clicks: a logged-out user goes to login, a logged-in but unbound
 * user goes to class binding, and anyone else reaches the target page. An avatar picked in the
 * selector returns through onActivityResult and is uploaded by the presenter.
 */
package com.example.totomohiro.hnstudy.ui.main.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.login.LoginActivity;
import com.example.totomohiro.hnstudy.ui.main.MainActivity;
import com.example.totomohiro.hnstudy.ui.message.list.MessageListActivity;
import com.example.totomohiro.hnstudy.ui.my.apply.ApplyStudentActivity;
import com.example.totomohiro.hnstudy.ui.my.bindingclass.BinDingClassActivity;
import com.example.totomohiro.hnstudy.ui.my.certificate.list.MyCertificateListActivity;
import com.example.totomohiro.hnstudy.ui.my.contract.ElectronicContractActivity;
import com.example.totomohiro.hnstudy.ui.my.learning.data.LearningDataActivity;
import com.example.totomohiro.hnstudy.ui.my.learning.path.LearningPathActivity;
import com.example.totomohiro.hnstudy.ui.my.learning.report.LearningReportActivity;
import com.example.totomohiro.hnstudy.ui.my.learning.situation.LearningSituationActivity;
import com.example.totomohiro.hnstudy.ui.my.major.MyMajorActivity;
import com.example.totomohiro.hnstudy.ui.my.myclass.MyClassActivity;
import com.example.totomohiro.hnstudy.ui.my.school.MySchoolActivity;
import com.example.totomohiro.hnstudy.ui.my.setting.SettingActivity;
import com.example.totomohiro.hnstudy.ui.web.ShopWebActivity;
import com.example.totomohiro.hnstudy.utils.PopupUtils;
import com.example.totomohiro.hnstudy.utils.SelectImageUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.yuyh.library.imgsel.ISNav;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPFragment;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.KLog;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.base.util.click.AntiShake;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.event.EventBean;
import com.yz.net.bean.study.AchievementInfoBean;
import com.yz.net.bean.study.signin.GetSignInStatusBean;
import com.yz.net.bean.user.BindUserInfoBean;
import com.yz.net.bean.user.GetUserInfoBean;
import com.yz.widget.bubble.BubbleLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 我的
 */
public class MineFragment extends BaseMVPFragment<MineContract.View, MinePresenter>implements MineContract.View, View.OnClickListener {
    /**
     * Request code passed to the image selector dialog and matched again in onActivityResult, so
     * only that selector's result triggers an upload.
     */
    private static final int SELECT_IMAGE = 100;
    //消息数量
    private TextView mTvUnReadMsgNum;
    //用户头像
    private ShapeableImageView mIvHead;
    /**
     * Avatar URL from getInfoSuccess or modifyUserInfoSuccess, passed as the "img" extra to the
     * certificate list; it stays empty until user info arrives.
     */
    private String headPic = "";
    //姓名
    private TextView mTvName;
    //学号
    private TextView mTvStudentNo;
    //签到
    private TextView mTvSignIn;
    //我的电子合同
    private TextView mTvMyElectronicContract;
    //成绩数据
    private TextView mTvLearningAchievementsData,
            //证书
            mTvLearningAchievementsCertificate, mTvLearningAchievementsCertificateData,
            //学习时长
            mTvLearningAchievementsDataDuration;
    //学习成果 证书 数量
    private BubbleLayout mBlLearningAchievementsCertificate,
            //学习时长
            mBlLearningAchievementsDataDuration;
    /**
     * Widths of the two achievement labels, read lazily in getAchievementInfoSuccess while still
     * 0; a view that has not been laid out reports 0, so the next callback tries again. They set
     * where each bubble's pointer sits.
     */
    private int mLearningAchievementsCertificateWidth, mLearningAchievementsDataWidth;
    //是否绑定 否
    private int isBindFlag = 0;
    //合同地址
    private String contractPdf = null;
    //合同
    private int isSign = 0;
    //已签到人数
    private int signInNum = 0;
    //是否签到 签到状态
    private boolean isSignPunch = false;
    /**
     * Created once in initView; signInSuccess and signInError both dismiss it.
     */
    private ProgressLoadingDialog mDialog;


    /**
     * Filled by getInfoBindSuccess and sent as a string extra to MyClassActivity; it stays 0 until
     * bound user info has arrived.
     */
    private int studentId = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    public void setBundle(Bundle bundle) {

    }

    /**
     * Nothing is loaded here; data requests start from loginDisplayJudgment, which the lifecycle
     * callbacks and events invoke.
     */
    @Override
    protected void initData() {

    }

    /**
     * Runs once per created view: subscribes to events, looks up every view, sends all clickable
     * views to the single onClick, and sets the image loader for the selector library.
     */
    @Override
    protected void initView(View view) {
        // EventBus throws if one subscriber registers twice, so the check keeps a recreated view
        // from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            //订阅
            EventBus.getDefault().register(this);
        }
        // The dialog is bound to the host activity, so it needs the fragment to be attached when
        // initView runs.
        mDialog = new ProgressLoadingDialog(activity);
        ImageView ivMessage, ivSetting;
        //消息跳转
        ivMessage = view.findViewById(R.id.iv_message);
        //设置跳转
        ivSetting = view.findViewById(R.id.iv_setting);
        //消息数量
        mTvUnReadMsgNum = view.findViewById(R.id.tv_un_read_msg_num);
        //用户头像
        mIvHead = view.findViewById(R.id.iv_head);
        //姓名
        mTvName = view.findViewById(R.id.tv_name);
        //学号
        mTvStudentNo = view.findViewById(R.id.tv_student_no);
        //签到
        mTvSignIn = view.findViewById(R.id.tv_sign_in);
        //我的学校
        TextView mTvMySchool = view.findViewById(R.id.tv_my_school),
                //我的专业
                mTvMyMajor = view.findViewById(R.id.tv_my_major),
                //我的班级
                mTvMyClass = view.findViewById(R.id.tv_my_class),
                //学籍申请
                mTvStudentApplication = view.findViewById(R.id.tv_student_application);
        //我的电子合同
        mTvMyElectronicContract = view.findViewById(R.id.tv_my_electronic_contract);
        //寄送地址
        TextView mTvMailingAddress = view.findViewById(R.id.tv_mailing_address),
                //学习状况
                mTvLearningSituation = view.findViewById(R.id.tv_learning_situation),
                //学习路径
                mTvLearningPath = view.findViewById(R.id.tv_learning_path),
                //学习报告
                mTvLearningReport = view.findViewById(R.id.tv_learning_report);
        //成绩数据
        mTvLearningAchievementsData = view.findViewById(R.id.tv_learning_achievements_data);
        //证书
        mTvLearningAchievementsCertificate = view.findViewById(R.id.tv_learning_achievements_certificate);
        //校友纪念品
        TextView mTvAlumniSouvenirs = view.findViewById(R.id.tv_learning_achievements_alumni_souvenirs);
        //学习时长
        mBlLearningAchievementsDataDuration = view.findViewById(R.id.bl_learning_achievements_data_duration);
        //学习时长
        mTvLearningAchievementsDataDuration = view.findViewById(R.id.tv_learning_achievements_data_duration);
        //学习成果 证书 数量
        mBlLearningAchievementsCertificate = view.findViewById(R.id.bl_learning_achievements_certificate);
        //学习成果 证书 数量
        mTvLearningAchievementsCertificateData = view.findViewById(R.id.tv_learning_achievements_certificate_data);

        // Every listener is this fragment; onClick tells the targets apart by view id, so a newly
        // added row needs a listener here and a branch there.
        ivMessage.setOnClickListener(this);
        mTvUnReadMsgNum.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mTvStudentNo.setOnClickListener(this);
        mTvSignIn.setOnClickListener(this);
        mTvMySchool.setOnClickListener(this);
        mTvMyMajor.setOnClickListener(this);
        mTvMyClass.setOnClickListener(this);
        mTvStudentApplication.setOnClickListener(this);
        mTvMyElectronicContract.setOnClickListener(this);
        mTvMailingAddress.setOnClickListener(this);
        mTvLearningSituation.setOnClickListener(this);
        mTvLearningPath.setOnClickListener(this);
        mTvLearningReport.setOnClickListener(this);
        mTvLearningAchievementsData.setOnClickListener(this);
        mBlLearningAchievementsDataDuration.setOnClickListener(this);
        mTvLearningAchievementsCertificate.setOnClickListener(this);
        mBlLearningAchievementsCertificate.setOnClickListener(this);
        mTvAlumniSouvenirs.setOnClickListener(this);

        // Hands the selector library a loader that draws images by URL through ShowImageUtils,
        // used by the picker that SelectImageUtils opens.
        ISNav.getInstance().init(ShowImageUtils::showUrlImageView);
    }

    /**
     * Re-reads the stored login flag each time the tab returns to the foreground, so a login or
     * logout made on another screen shows here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loginDisplayJudgment(SpUtil.isSign());
    }

    /**
     * Runs the same refresh when the fragment stops, from the stored flag.
     */
    @Override
    public void onStop() {
        super.onStop();
        loginDisplayJudgment(SpUtil.isSign());
    }

    /**
     * Both hiding and showing the fragment trigger the refresh; the hidden argument is not
     * checked.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loginDisplayJudgment(SpUtil.isSign());

    }

    /**
     * 判断是否授权 授权过才能获取相关数据和进行页面跳转
     */
    private void loginDisplayJudgment(boolean login) {
        // Logged in: starts the info chain and the unread count request, and shows the sign-in
        // button; the name and bound-only views are filled later by the callbacks.
        if (login) {
            if (mPresenter != null) {
                mPresenter.getInfo();
                mPresenter.getUnReadNumber();
            }
            String name = BaseUtil.getText(mTvName);
            // Clears the login/register prompt left from a logged-out state, so the prompt is not
            // shown while the real name is loading.
            if (name.equals(getString(R.string.login_register))) {
                mTvName.setText("");
            }
            mTvSignIn.setVisibility(View.VISIBLE);
        } else {
            //未授权 开放性权限关闭
            isBindFlag = 0;
            // Logged out: resets the header to the prompt and default avatar, and hides the
            // student number, unread badge and sign-in button.
            mTvName.setText(getString(R.string.login_register));
            mTvStudentNo.setText("");
            mTvStudentNo.setVisibility(View.GONE);
            mIvHead.setImageResource(R.mipmap.pic_mine_default_head);
            mTvUnReadMsgNum.setText(R.string._0);
            mTvUnReadMsgNum.setVisibility(View.GONE);

            mTvSignIn.setText(R.string.sign_in);
            mTvSignIn.setVisibility(View.GONE);

            // Hides the views that only make sense for a bound student, so the previous user's
            // contract and achievements do not stay visible.
            mTvMyElectronicContract.setVisibility(View.GONE);
            mBlLearningAchievementsDataDuration.setVisibility(View.GONE);
            mBlLearningAchievementsCertificate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for every clickable view, matched by resource id in the if/else chain
        // below.
        int id = v.getId();
        // When AntiShake.check returns true for this id the click is dropped before any
        // navigation.
        if (AntiShake.check(id)) {
            return;
        }
        // Every branch, Settings included, is blocked with a toast while the network is down.
        if (BaseUtil.networkIsNotConnected()) {
            ToastUtil.show(BaseUtil.getResString(R.string.network_error));
            return;
        }
        // The nested ternary used by several rows picks LoginActivity when not logged in,
        // BinDingClassActivity when logged in with isBindFlag not 1, and the target page
        // otherwise.
        if (id == R.id.iv_message || id == R.id.tv_un_read_msg_num) {
            //消息
            startActivity(SpUtil.isSign() ? isBindFlag == 1 ? MessageListActivity.class : BinDingClassActivity.class : LoginActivity.class);
        } else if (id == R.id.iv_setting) {
            //设置
            startActivity(SettingActivity.class);
        } else if (id == R.id.iv_head) {
            //头像
            if (SpUtil.isSign()) {
                // Storage permissions are requested on API 23 and above, and the selector dialog
                // opens right after without waiting for the answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                }
                // The selector reports back through onActivityResult under SELECT_IMAGE.
                SelectImageUtils.showSelectDialog(this, 1, SELECT_IMAGE);
            } else {
                startActivity(LoginActivity.class);
            }
        } else if (id == R.id.tv_name || id == R.id.tv_student_no) {
            //姓名 学号
            if (!SpUtil.isSign()) {
                startActivity(LoginActivity.class);
                return;
            }
            // A bound user tapping the name or student number gets no navigation; only unbound
            // users are sent to binding.
            if (isBindFlag != 1) {
                startActivity(BinDingClassActivity.class);
            }
        } else if (id == R.id.tv_sign_in) {
            //签到
            if (SpUtil.isSign()) {
                if (isBindFlag == 1) {
                    // isSignPunch comes from getSignStatusSuccess or signInSuccess, so a second
                    // tap on the same day shows a toast instead of a second request.
                    if (isSignPunch) {
                        //今日已签到
                        ToastUtil.show(getString(R.string.clock_in_today));
                    } else if (mPresenter != null) {
                        mPresenter.signIn();
                    }
                } else {
                    startActivity(BinDingClassActivity.class);
                }
            } else {
                startActivity(LoginActivity.class);
            }
        } else if (id == R.id.tv_my_school) {
            //我的学校
            startActivity(SpUtil.isSign() ? isBindFlag == 1 ? MySchoolActivity.class : BinDingClassActivity.class : LoginActivity.class);
        } else if (id == R.id.tv_my_major) {
            //我的专业
            startActivity(SpUtil.isSign() ? isBindFlag == 1 ? MyMajorActivity.class : BinDingClassActivity.class : LoginActivity.class);
        } else if (id == R.id.tv_my_class) {
            //我的班级
            if (SpUtil.isSign()) {
                //已登录
                if (isBindFlag == 1) {
                    //已绑定
                    Intent intent = new Intent(activity, MyClassActivity.class);
                    // MyClassActivity receives the id as a String extra named "studentId", for
                    // example "0" if bound info has not arrived yet.
                    intent.putExtra("studentId", String.valueOf(studentId));

                    startActivity(intent);
                } else {
                    startActivity(BinDingClassActivity.class);
                }
            } else {
                startActivity(LoginActivity.class);
            }

        } else if (id == R.id.tv_student_application) {
            //学籍申请
            startActivity(SpUtil.isSign() ? isBindFlag == 1 ? ApplyStudentActivity.class : BinDingClassActivity.class : LoginActivity.class);
        } else if (id == R.id.tv_my_electronic_contract) {
            //我的电子合同
            if (SpUtil.isSign()) {
                if (isBindFlag == 1) {
                    // Opens only when a contract URL is known; with no URL the tap does nothing,
                    // and getInfoBindSuccess hides the row in that case.
                    if (!TextUtils.isEmpty(contractPdf)) {
                        Intent intent = new Intent(activity, ElectronicContractActivity.class);
                        intent.putExtra("contractPdf", contractPdf);
                        // isSign goes along so the contract page can tell signed from unsigned
                        // contracts.
                        intent.putExtra("isSign", isSign);
                        activity.startActivity(intent);
                    }
                } else {
                    startActivity(BinDingClassActivity.class);
                }
            } else {
                startActivity(LoginActivity.class);
            }
        } else if (id == R.id.tv_mailing_address) {
            //寄送地址
            if (BaseUtil.networkIsNotConnected()) {
                ToastUtil.show(BaseUtil.getResString(R.string.network_error));
                return;
            }
            if (SpUtil.isSign()) {
                if (isBindFlag == 1) {
                    Intent intent = new Intent(activity, ShopWebActivity.class);
                    // The shop web page opens on its address list through the "url" extra read by
                    // ShopWebActivity.
                    intent.putExtra("url", "https://h5.shop.example/pages/users/user_address_list/index");
                    startActivity(intent);
                } else {
                    startActivity(BinDingClassActivity.class);
                }
            } else {
                startActivity(LoginActivity.class);
            }
        } else if (id == R.id.tv_learning_situation) {
            //学习状况
            startActivity(SpUtil.isSign() ? isBindFlag == 1 ? LearningSituationActivity.class : BinDingClassActivity.class : LoginActivity.class);
        } else if (id == R.id.tv_learning_path) {
            //学习路径
            startActivity(SpUtil.isSign() ? isBindFlag == 1 ? LearningPathActivity.class : BinDingClassActivity.class : LoginActivity.class);
        } else if (id == R.id.tv_learning_report) {
            //学习报告
            startActivity(SpUtil.isSign() ? isBindFlag == 1 ? LearningReportActivity.class : BinDingClassActivity.class : LoginActivity.class);
        } else if (id == R.id.tv_learning_achievements_data || id == R.id.bl_learning_achievements_data_duration) {
            //成绩数据 学习时长
            startActivity(SpUtil.isSign() ? isBindFlag == 1 ? LearningDataActivity.class : BinDingClassActivity.class : LoginActivity.class);
        } else if (id == R.id.tv_learning_achievements_certificate || id == R.id.bl_learning_achievements_certificate) {
            //证书  证书数量
            if (SpUtil.isSign()) {
                if (isBindFlag == 1) {
                    Intent intent = new Intent(activity, MyCertificateListActivity.class);
                    // The certificate list gets the current avatar URL and whatever name the
                    // header now shows, which may be the student name, username or mobile number.
                    intent.putExtra("img", headPic);
                    intent.putExtra("name", BaseUtil.getText(mTvName));
                    startActivity(intent);
                } else {
                    startActivity(BinDingClassActivity.class);
                }
            } else {
                startActivity(LoginActivity.class);
            }
        } else if (id == R.id.tv_learning_achievements_alumni_souvenirs) {
            //校友纪念品
            if (BaseUtil.networkIsNotConnected()) {
                ToastUtil.show(BaseUtil.getResString(R.string.network_error));
                return;
            }
            if (SpUtil.isSign()) {
                if (isBindFlag == 1) {
                    Intent intent = new Intent(activity, ShopWebActivity.class);
                    // The same web activity, opened on the shop's order list page.
                    intent.putExtra("url", "https://h5.shop.example/pages/users/order_list/index");
                    startActivity(intent);
                } else {
                    startActivity(BinDingClassActivity.class);
                }
            } else {
                startActivity(LoginActivity.class);
            }
        }
    }


    /**
     * Fills the header from account info. The name is written only while isBindFlag is 0, because
     * for a bound user getInfoBindSuccess writes the student name instead. The username wins and
     * the mobile number is the fallback; if both are empty the current text stays.
     */
    @Override
    public void getInfoSuccess(GetUserInfoBean bean) {
        //绑定状态 未绑定以及绑定失败显示
        if (isBindFlag == 0) {
            //姓名昵称
            String username = bean.getUsername();
            if (!TextUtils.isEmpty(username)) {
                //用户名有值
                mTvName.setText(username);
            } else {
                //用户名没有值 手机号有值
                String mobile = bean.getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    //手机号有值
                    mTvName.setText(mobile);
                }
            }
        }
        //头像地址
        headPic = bean.getHeadPic();
        // An empty avatar URL falls back to the default image, so a previous user's picture is not
        // left on screen.
        if (!TextUtils.isEmpty(headPic)) {
            ShowImageUtils.showImageView(activity, headPic, mIvHead);
        } else {
            mIvHead.setImageResource(R.mipmap.pic_mine_default_head);
        }
        // Second step of the chain: the binding check runs only after user info has loaded.
        if (mPresenter != null) {
            mPresenter.isBind();
        }
    }

    /**
     * On failure the name, student number and contract row are cleared, but the avatar and bubbles
     * are left as they were.
     */
    @Override
    public void getInfoError(String message) {
        mTvName.setText("");
        mTvStudentNo.setText("");
        mTvStudentNo.setVisibility(View.GONE);
        mTvMyElectronicContract.setVisibility(View.GONE);
    }

    /**
     * The sign flag is checked again because the reply can arrive after logout. For example "3"
     * shows a badge reading 3, and "0" resets and hides the badge.
     */
    @Override
    public void getUnReadMsgNumber(String number) {
        if (SpUtil.isSign() && !number.equals("0")) {
            //已登录且有未读消息
            mTvUnReadMsgNum.setVisibility(View.VISIBLE);
            mTvUnReadMsgNum.setText(number);
        } else {
            //未登录或没有未读消息
            mTvUnReadMsgNum.setText(R.string._0);
            mTvUnReadMsgNum.setVisibility(View.GONE);
        }
    }

    /**
     * isBindFlag becomes 1 only when the response data is exactly "1"; a null body or any other
     * value gives 0. Bound users go on to getInfoBind. Unbound users get the sign-in label reset,
     * zero certificates, the under-one-hour text, the bound-only views hidden and an unbound
     * notice in place of the student number. The view updates are wrapped so an exception is
     * printed, not thrown.
     */
    @Override
    public void isBind(NetWorkBody<String> bean) {
        isBindFlag = bean != null && "1".equals(bean.getData()) ? 1 : 0;
        if (isBindFlag == 1) {
            //已绑定显示个人信息
            if (mPresenter != null) {
                mPresenter.getInfoBind();
            }
        } else {
            //未绑定以及绑定失败显示
            try {
                //签到
                mTvSignIn.setText(R.string.sign_in);
                //我的电子合同
                mTvMyElectronicContract.setVisibility(View.GONE);
                //证书数量
                mTvLearningAchievementsCertificateData.setText(String.format(getString(R.string._d_sheet), 0));
                //学习时长小于一小时
                mTvLearningAchievementsDataDuration.setText(R.string.less_than_1_hour);
                //证书
                mBlLearningAchievementsCertificate.setVisibility(View.GONE);
                //学习时长
                mBlLearningAchievementsDataDuration.setVisibility(View.GONE);

                // The student number line is reused as a visible notice that no class is bound.
                mTvStudentNo.setText(R.string.unbound_students);
                mTvStudentNo.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Third step for bound users. It shows the student number and name, keeps the contract URL,
     * sign state and student id, and stores birth, studentId and name in the user preferences.
     * Then it requests achievements and sign-in status, toggles the contract row, and has the host
     * show its contract dialog; the cast means the host must be MainActivity. A null bean skips
     * the field updates but still runs the requests and the dialog with the previous contract
     * values.
     */
    @Override
    public void getInfoBindSuccess(BindUserInfoBean bean) {
        //学号
        if (bean != null) {
            // The student number is shown after a fixed label prefix, so it is not a bare number.
            mTvStudentNo.setText("学号：" + bean.getStudentNo());
            mTvStudentNo.setVisibility(View.VISIBLE);
            String studentName = bean.getStudentName();
            if (!TextUtils.isEmpty(studentName)) {
                mTvName.setText(studentName);
            }
            contractPdf = bean.getContractPdf();
            KLog.d("contractPdf=" + contractPdf);
            isSign = bean.getIsSign();
            studentId = bean.getStudentId();
            // apply writes the preferences asynchronously, so code reading these keys right away
            // may still see older values.
            SpUtil.getUser().edit().putString("birth", bean.getBirth()).putInt("studentId", studentId).putString("name", studentName).apply();
        }
        //获取成绩
        if (mPresenter != null) {
            mPresenter.getAchievementInfo();
            mPresenter.getSignInStatus();
        }
        //我的电子合同
        if (mTvMyElectronicContract != null) {
            // The row is visible only when a contract URL exists, which matches the click branch
            // that ignores an empty URL.
            mTvMyElectronicContract.setVisibility(TextUtils.isEmpty(contractPdf) ? View.GONE : View.VISIBLE);
        }

        ((MainActivity) activity).showContractDialog(contractPdf, isSign);
    }


    /**
     * Clearing contractPdf makes a later contract tap do nothing until a bound-info reply
     * succeeds.
     */
    @Override
    public void getInfoBindError(String message) {
        //合同
        contractPdf = null;

        //我的电子合同
        if (mTvMyElectronicContract != null) {
            mTvMyElectronicContract.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the achievement bubbles. The certificate bubble appears only for a positive count. The
     * duration bubble is always shown when the bean is present, with a pointer offset chosen from
     * the label width. A null bean hides both bubbles.
     */
    @Override
    public void getAchievementInfoSuccess(AchievementInfoBean bean) {
        if (bean != null) {
            if (mLearningAchievementsCertificateWidth == 0) {
                mLearningAchievementsCertificateWidth = mTvLearningAchievementsCertificate.getWidth();
            }
            if (mLearningAchievementsDataWidth == 0) {
                mLearningAchievementsDataWidth = mTvLearningAchievementsData.getWidth();
            }

            //证书数量
            int certNum = bean.getCertNum();
            if (certNum > 0) {
                mBlLearningAchievementsCertificate.setVisibility(View.VISIBLE);
                mTvLearningAchievementsCertificateData.setText(String.format(getString(R.string._d_sheet), certNum));
                // More than 10 certificates moves the pointer further in for the wider text. With
                // a 400 px label, 12 certificates give 400/8 = 50 and 3 give 400/10 = 40.
                int lookPosition = certNum > 10 ? mLearningAchievementsCertificateWidth / 8 : mLearningAchievementsCertificateWidth / 10;
                mBlLearningAchievementsCertificate.setLookPosition(lookPosition);
            } else {
                mBlLearningAchievementsCertificate.setVisibility(View.GONE);
            }
            //学习时长
            mBlLearningAchievementsDataDuration.setVisibility(View.VISIBLE);
            // Total learning time is in milliseconds. The test against DateUtils.HOUR_IN_MILLIS
            // (3,600,000) is strict, so exactly one hour still shows the under-one-hour text.
            long totalLearnTime = bean.getTotalLearnTime();
            //超过1小时（毫秒）
            if (totalLearnTime > DateUtils.HOUR_IN_MILLIS) {
                // DateTimeUtils.millisToHours turns the milliseconds into whole hours for the
                // formatted label.
                int duration = DateTimeUtils.millisToHours(totalLearnTime);
                mTvLearningAchievementsDataDuration.setText(String.format(getString(R.string._d_hour), duration));
                // Only a one-digit hour count uses width/7; every other count uses width/5. With a
                // 350 px label that is 50 versus 70.
                if (duration < 10) {
                    mBlLearningAchievementsDataDuration.setLookPosition(mLearningAchievementsDataWidth / 7);
                } else if (duration < 100) {
                    mBlLearningAchievementsDataDuration.setLookPosition(mLearningAchievementsDataWidth / 5);
                } else if (duration < 1000) {
                    mBlLearningAchievementsDataDuration.setLookPosition(mLearningAchievementsDataWidth / 5);
                } else {
                    mBlLearningAchievementsDataDuration.setLookPosition(mLearningAchievementsDataWidth / 5);
                }
            } else {
                //小于1小时
                mTvLearningAchievementsDataDuration.setText(R.string.less_than_1_hour);
                mBlLearningAchievementsDataDuration.setLookPosition(mLearningAchievementsDataWidth / 5);
            }
        } else {
            //学习时长小于一小时
            mTvLearningAchievementsDataDuration.setText(R.string.less_than_1_hour);
            //证书
            mBlLearningAchievementsCertificate.setVisibility(View.GONE);
            //学习时长
            mBlLearningAchievementsDataDuration.setVisibility(View.GONE);
        }
    }

    /**
     * On failure the labels go back to zero certificates and under one hour, and both bubbles are
     * hidden.
     */
    @Override
    public void getAchievementInfoError(String message) {
        //证书数量
        mTvLearningAchievementsCertificateData.setText(String.format(getString(R.string._d_sheet), 0));
        //学习时长小于一小时
        mTvLearningAchievementsDataDuration.setText(R.string.less_than_1_hour);

        //证书
        mBlLearningAchievementsCertificate.setVisibility(View.GONE);
        //学习时长
        mBlLearningAchievementsDataDuration.setVisibility(View.GONE);
    }


    /**
     * Status 0 means not signed in today; any other status counts as signed. The count of people
     * signed in is kept for the popup. A null bean resets the count and label but leaves
     * isSignPunch unchanged.
     */
    @Override
    public void getSignStatusSuccess(GetSignInStatusBean bean) {
        if (bean != null) {
            signInNum = bean.getNum();
            if (bean.getStatus() == 0) {
                mTvSignIn.setText(R.string.sign_in);
                isSignPunch = false;
            } else {
                mTvSignIn.setText(R.string.signed_in);
                isSignPunch = true;
            }
        } else {
            signInNum = 0;
            mTvSignIn.setText(R.string.sign_in);
        }
    }

    /**
     * The presenter hands back the new avatar URL after the upload, and it replaces headPic so
     * later certificate navigation uses it.
     */
    @Override
    public void modifyUserInfoSuccess(NetWorkBody<String> bean, String headPic) {
        this.headPic = headPic;
        ShowImageUtils.showImageView(activity, this.headPic, mIvHead);
    }

    /**
     * 签到成功 弹出当前签到数
     */
    @Override
    public void signInSuccess() {
        // The popup shows the stored count plus one, counting this user: a stored 41 displays
        // "42".
        PopupUtils.signInShow(activity, (signInNum + 1) + "");
        mTvSignIn.setText(R.string.signed_in);
        isSignPunch = true;
        mDialog.dismiss();
    }

    @Override
    public void signInError() {
        mDialog.dismiss();
    }

    /**
     * Acts only on the selector's request code with RESULT_OK and data. The first path of the
     * "result" list is uploaded, and a missing or empty list is caught and printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            if (mPresenter != null) {
                try {
                    ArrayList<String> images = data.getStringArrayListExtra("result");
                    mPresenter.uploadImg(images.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the main thread so the view updates are allowed. Type 1 reloads after login, 2
     * resets after logout, and 3 reloads after a class is bound or switched. Other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        int eventType = eventBean.getEventType();
        //登录成功后
        if (eventType == 1) {
            loginDisplayJudgment(true);
        } else if (eventType == 2) {
            //未登陆或退出登陆
            loginDisplayJudgment(false);
        } else if (eventType == 3) {
            //绑定班级或切换班级后
            //学习时长
            mBlLearningAchievementsDataDuration.setVisibility(View.GONE);
            //证书
            mBlLearningAchievementsCertificate.setVisibility(View.GONE);
            // The bubbles are hidden before the reload, so the old class's figures stay hidden
            // until the new achievement callback fills them in.
            loginDisplayJudgment(true);
        }
    }

}
