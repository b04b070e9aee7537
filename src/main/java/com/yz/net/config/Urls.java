/*
 * Holds the app's network endpoint addresses as string constants, with no methods and no state.
 * Most are built by appending a path to AUTH or BIZ, and both of those extend BASE_URL, so
 * changing BASE_URL moves every constant built on them. The rest point at separate upload, media,
 * shop, exception and agreement hosts and stay fixed when BASE_URL changes. Several end in an open
 * query parameter such as "?courseId=", so callers append the value directly to the constant.
 */
package com.yz.net.config;

/**
 * 网络接口配置
 */
public class Urls {
    // 服务地址端口
    public static final String BASE_URL = "https://api.learning.example/";
    //文件路径
    public static final String UPLOAD = "https://upload.learning.example/";//普通上传
    /**
     * UPLOAD_SINGLE and UPLOAD_MANY sit on the upload host, not on BASE_URL, so moving the API
     * server leaves them unchanged; they differ only in their final path segment.
     */
    public static final String UPLOAD_SINGLE = "https://upload.learning.example/upload";
    public static final String UPLOAD_MANY = "https://upload.learning.example/upload-many";
    public static final String FILE = BASE_URL + "haip-file/";
    /**
     * Ends in "fileUrl=", so the caller appends the file address itself; a value that contains "&"
     * or "#" would need encoding to stay one parameter.
     */
    public static final String DOWNLOAD_FILE_URL = FILE + "download?fileUrl=";//文件下载
    /**
     * Base of the media host; VIEW_OFFICE_APPS_LIVE embeds it, so changing MEDIA changes that
     * viewer address too.
     */
    public static final String MEDIA = "https://media.learning.example/";//七牛地址
    /**
     * Starts with "&", so it only forms a valid suffix after a URL that already has a "?" query
     * part.
     */
    public static final String IMG_THUMB = "&type=thumb";
    /**
     * The result ends with the MEDIA address, so only the remaining path part is appended, and the
     * whole media address becomes the value of the viewer's src parameter.
     */
    public static final String VIEW_OFFICE_APPS_LIVE = "http://view.officeapps.live.com/op/view.aspx?src=" + MEDIA;//七牛地址+type+key
    /**
     * AUTH and BIZ must stay declared after BASE_URL and before every field that uses them,
     * because Java rejects a forward reference by simple name in a field initializer. These fields
     * are compile-time constants, so classes that use them get the values inlined and must be
     * recompiled after a change here.
     */
    public static final String AUTH = BASE_URL + "haip-auth-server/";//登录注册
    public static final String BIZ = BASE_URL + "haip-biz/";//业务模块
    //商城
    public static final String SHOP_URL = "https://h5.shop.learning.example/";
    /**
     * Full H5 page paths on SHOP_URL, built by concatenation just like the API paths.
     */
    public static final String SHOP_ADDRESS_URL = SHOP_URL+"pages/users/user_address_list/index";
    public static final String SHOP_ORDER_URL = SHOP_URL+"pages/users/order_list/index";
    //登录注册相关
    public static final String LOGIN = AUTH + "oauth/token";
    public static final String SEND_MMOBILE_CODE = AUTH + "sms/send-mmobile-code";//手机验证码
    public static final String VERIFYCODE = AUTH + "sms/verify-code";//手机验证
    public static final String REGISTER = AUTH + "register";//手机注册
    public static final String FORGETPWD = AUTH + "boss/forgetPwd";//忘记密码
    public static final String PHONEEXISTS = AUTH + "is-mobile-exists";//判断手机是否已注册
    public static final String UPDATAPWD = AUTH + "boss/updatePwd";//修改密码

    //注销
    public static final String REMOVE_CODE = AUTH + "sms/send-removeaccount-code";
    /**
     * Sits under "oapi/" on the auth server, while its companion REMOVE_CODE sits under "sms/".
     */
    public static final String REMOVE_ACCOUNT = AUTH + "oapi/remove-account";
    //学生端
    public static final String GET_WEEKLATELY_COURSE = BIZ+"app/getWeekLatelyCourses";//近一周课程

    //验证码
    public static final String SENDCODE = AUTH + "sms/send-identity-code";//验证身份
    /**
     * SENDCODE_PWD and BACKCODE both end in "sms/send-find-password-code"; they differ only in the
     * leading slash on SENDCODE_PWD's path.
     */
    public static final String SENDCODE_PWD = AUTH + "/sms/send-find-password-code";//找回密码
    public static final String LOGINCODE = AUTH + "sms/send-login-code";//登录短信
    public static final String BACKCODE = AUTH + "sms/send-find-password-code";//找回密码
    public static final String RGISTERCODE = AUTH + "sms/send-register-code";//注册短信

    //第一次登陆绑定学生信息
    public static final String CITYLIST = BIZ + "area/list";//城市列表
    public static final String DICT_LIST = BIZ + "dict/list";//字典列表
    public static final String MYCLASS = BIZ + "classes/list";//班级列表
    public static final String MYSCHOOL = BIZ + "school/list";//学校列表
    public static final String MYMAJOR = BIZ + "major/list";//专业列表
    public static final String INSERT_STUDENT_INFO = BIZ + "student/insert";//添加学生信息
    public static final String UPDATA_STUDENT_INFO = BIZ + "student/update";//修改学生信息
    public static final String GETBINDINfO = BIZ + "student/info";//获取学生信息
    /**
     * Ends in "studentId=", so the caller appends the student id; the other student endpoints in
     * this group carry no query part.
     */
    public static final String CHECKINFO = BIZ + "student/checkInfo?studentId=";//检查学生信息
    public static final String GETMAJORLIST = BIZ + "major-all/list";//获取专业列表
    public static final String GETINFOPRAM = BIZ + "student/info-pram";//获取第一次绑定时选择的信息

    //课程相关
    public static final String GETHOMELISAT = BIZ + "course/list";//获取课程列表
    public static final String GETPROJECTLISAT = BIZ + "project/list";//获取项目列表
    public static final String GETSTUDENTLOG = BIZ + "course-video-log/study-log";//获取学习记录
    public static final String COURSECATALOGLIST = BIZ + "course-catalog/list"; // 课程分类列表、项目列表、我的课程的分类列表
    /**
     * COURSE_INFO_ and COURSE_INFO differ only in the "info" versus "info_v1" path; both expect
     * the course id appended after "courseId=".
     */
    public static final String COURSE_INFO_ = BIZ + "course/info?courseId=";//老版本
    public static final String COURSE_INFO = BIZ + "course/info_v1?courseId=";//课程详情
    public static final String SETFOCUS = BIZ + "course/setFocus";//设置关注课程
    public static final String GET_PLAN_LIST = BIZ + "course-plan/list";//学习计划课程列表
    public static final String GET_MY_COURSE_LIST = BIZ + "mycourse/list";//我的课程
    /**
     * Uses the "list_v1" path, like COURSE_INFO uses "info_v1".
     */
    public static final String COURSEVIDOLIST = BIZ + "course-video/list_v1";//查看课程下面的视频列表
    //在线答题
    public static final String INSERTHOMEWORK = BIZ + "homeworkanswer/insert";//在线问卷提交
    public static final String UPDATAHOMEWORK = BIZ + "homeworkanswer/update";//在线问卷修改
    public static final String DELTAHOMEWORK = BIZ + "homeworkanswer/del";//删除在线问卷回答
    public static final String GETANSWER = BIZ + "homeworkanswer/info";//获取问卷答案
    public static final String GETHOMEWORKINFO = BIZ + "homework/info";//获取在线问卷信息
    public static final String GETHOMEWORKLUST = BIZ + "homework/mylist";//获取在线问卷信息列表
    /**
     * Each student record type below has insert, update, info, list and delete endpoints on one
     * path prefix; only the training group uses "delete" instead of "del" as its last segment.
     */
    public static final String INSERT_STUDENT_WORK = BIZ + "student-work/insert"; // 添加实习工作经历
    public static final String UPDATA_STUDENT_WORK = BIZ + "student-work/update";//修改实习工作经历
    public static final String GET_STUDENT_WORK_LIST = BIZ + "student-work/list";//实习工作经历列表
    public static final String GET_STUDENT_WORK = BIZ + "student-work/info";//实习工作经历信息
    public static final String DEL_STUDENT_WORK = BIZ + "student-work/del";//删除实习工作经历
    public static final String INSERT_STUDENT_HONOR = BIZ + "student-honor/insert";//添加学校内荣誉奖励
    public static final String UPDATA_STUDENT_HONOR = BIZ + "student-honor/update";//修改学校内荣誉奖励
    public static final String GET_STUDENT_HONOR_LIST = BIZ + "student-honor/list";//学校内荣誉奖励列表
    public static final String GET_STUDENT_HONOR = BIZ + "student-honor/info";//学校内荣誉奖励信息
    public static final String DEL_STUDENT_HONOR = BIZ + "student-honor/del";//删除学校内荣誉奖励
    public static final String INSERT_STUDENT_LAN = BIZ + "student-lan/insert";//添加语言能力
    public static final String UPDATA_STUDENT_LAN = BIZ + "student-lan/update";//修改语言能力
    public static final String GWT_STUDENT_LAN = BIZ + "student-lan/info";//获取语言能力信息
    public static final String DEL_STUDENT_LAN = BIZ + "student-lan/del";//删除语言能力
    public static final String GWT_STUDENT_LAN_LIST = BIZ + "student-lan/list";//获取语言能力信息列表
    public static final String INSERT_STUDENT_EDUCATION = BIZ + "student-education/insert";//添加主要升学经历
    public static final String UPDATA_STUDENT_EDUCATION = BIZ + "student-education/update";//修改主要升学经历
    public static final String GWT_STUDENT_EDUCATION = BIZ + "student-education/info";//获取主要升学经历信息
    public static final String DELETE_STUDENT_EDUCATION = BIZ + "student-education/del";//删除主要升学经历
    public static final String GWT_STUDENT_EDUCATION_LIST = BIZ + "student-education/list";//获取主要升学经历信息列表
    public static final String INSERT_STUDENT_TRAINING = BIZ + "studentTrainingCert/insert";//添加技能证书培训
    public static final String UPDATE_STUDENT_TRAINING = BIZ + "studentTrainingCert/update";//修改技能证书培训
    public static final String INFO_STUDENT_TRAINING = BIZ + "studentTrainingCert/info";//获取技能证书培训信息
    public static final String DEL_STUDENT_TRAINING = BIZ + "studentTrainingCert/delete";//删除技能证书培训
    public static final String LIST_STUDENT_TRAINING = BIZ + "studentTrainingCert/list";//获取技能证书培训信息列表

    //新闻相关
    public static final String GETNEWSLISAT = BIZ + "cms/list";//获取新闻列表
    public static final String GET_NEWS_DETAILS = BIZ + "cms/info";//新闻细节

    //课程分享相关
    public static final String SHAREINSERT = BIZ + "share/insert";//添加分享课程
    public static final String GETSHARELISAT = BIZ + "share/list";//获取所有分享课程
    public static final String MYSHARELIST = BIZ + "share/my-list";//获取我的分享课程
    public static final String DELETESHARE = BIZ + "share/del";//删除分享课程

    //视频在线
    public static final String VIDEOONLINE = BIZ + "videoOnlineTrial/list";//获取视频列表
    /**
     * Ends in "trialId=", so the trial id is appended directly.
     */
    public static final String VIDEOONLINE_INFO = BIZ + "videoOnlineTrial/info?trialId=";//获取视频详情
    public static final String VIDEOONLINE_VIDEO = BIZ + "video-online/videolist";//查看产品的视频列表
    public static final String SET_DEFAULT_CLASSES = BIZ + "class-student/setDefault"; // 设置默认班级

    /**
     * From here through DEL_TOKEN, BIZ and AUTH endpoints sit side by side, so check the prefix
     * before assuming which server a constant targets.
     */
    public static final String INSERT_VIDEO_LOG = BIZ + "courseVideoOperateLog/insert";//插入视频操作日志
    public static final String GETVIDEOLOG = BIZ + "videolog/list";//查找日志
    /**
     * The user-account endpoints here live under "oapi/" on the auth server.
     */
    public static final String GETUSERINFO = AUTH + "oapi/user-detail";//获取用户信息
    public static final String UPPWD = AUTH + "oapi/update-password";//修改密码
    public static final String UPDATE_MOBILE = AUTH + "oapi/update-mobile";//修改授权手机
    public static final String MODIFY_USER_INFO = AUTH + "oapi/modify-user";//修改用户个人信息
    public static final String DEL_TOKEN = AUTH + "oapi/delToken";//删除令牌（退出登录）

    //视频播放页相关
    public static final String GETPAYINFO = BIZ + "payment/alipayinfo";//获取购买产品的详细信息
    public static final String GETORDERNO = BIZ + "payment/payno";//订单编号
    /**
     * UPVIDEOTIME and GETVIDEOPOSITION share the "course-video-log/" prefix with GETSTUDENTLOG.
     */
    public static final String UPVIDEOTIME = BIZ + "course-video-log/insert";//更新视频播放位置
    public static final String GETVIDEOPOSITION = BIZ + "course-video-log/list";//获取上次观看位置
    public static final String SIGNIN = BIZ + "sign/sign-first";//签到第一次
    public static final String SIGNBACK = BIZ + "sign/sign-last";//签到返回
    /**
     * Version checking goes through BIZ, not through a separate host.
     */
    public static final String UPVERSION = BIZ + "app/versionverify";//版本更新
    //专业排名
    public static final String FINISHNUMAANALYSIS = BIZ + "app/finishNumAanalysis";//专业网课完成情况
    public static final String WATCHTIME_AANALYSIS = BIZ + "app/watchTimeAanalysis";//专业统计学习时长
    public static final String WATCHLIVE_AANALYSIS = BIZ + "app/watchLiveTimesAanalysis";//专业统计专业直播完成情况
    public static final String LDSRNADY_AANALYSIS = BIZ + "app/learnDaysAanalysis";//专业统计坚持学习天数
    public static final String ACHIEVEMENT_INFO = BIZ + "app/achievement/info";//专业成绩
    //学习情况
    public static final String LEARNSITUATION_DATA = BIZ + "app/learnSituation/timeData";//查看学习情况(第一层)
    public static final String lEARNPATH = BIZ + "app/learnPath";//查看学习路线(第二层)
    //学习报告
    public static final String LEARNREPORT = BIZ + "app/learnReport";//学习报告
    public static final String LEARNPATHINFO = BIZ + "app/learnPathCInfo";//学习路线信息
    public static final String LEARNDAY = BIZ + "app/learnReport/getSemester";//获取学期
    //视频讲座
    public static final String VIDEOLECTURE_LIST = BIZ + "videoLecture/list";//获取视频列表
    /**
     * Ends in "lectureId=" for a directly appended lecture id; the comment endpoints that follow
     * carry no query part.
     */
    public static final String LECTURE_DETAILS = BIZ + "videoLecture/info?lectureId=";//获取视频详情
    public static final String VIDEO_LECTURE_COMMENT = BIZ+"videoLectureComment/commentList";
    public static final String COMMENT_DIGG = BIZ+"videoLectureComment/digg";
    public static final String ADDCOMMENT = BIZ + "videoLectureComment/review";//评论
    public static final String COMMENT_DELETE = BIZ+"videoLectureComment/delete";
    //学习笔记
    public static final String NOTES_LIST = BIZ + "course-video-notes/list";//查看笔记列表（多条件检索）
    //查看是否绑定了班级
    public static final String IS_BIND_CLASS = BIZ + "user-student/is-bind";
    /**
     * IS_BIND_CLASS and BINDCLASS share the "user-student/" prefix.
     */
    public static final String BINDCLASS = BIZ + "user-student/bind";//绑定班级
    //签到
    public static final String SIGN_IN_STATUS = BIZ + "sign/info";//查看签到状态
    public static final String SIGN_IN = BIZ + "sign/signin";//签到
    //请假
    public static final String LEAVE = BIZ + "leave/ask";
    //即时通讯
    public static final String GETIMTOKEN = BIZ + "im/get-token";
    /**
     * The IM endpoints share the "im/" prefix under BIZ.
     */
    public static final String UPDATAIM = BIZ + "im/update-user";//更新IM信息
    public static final String REGISTERIM = BIZ + "im/create-user";//注册
    //新增添加在线学习，补录等所用到接口
    public static final String GET_LEARN_INFO = BIZ + "app/learn/info";//补录、在线学习判断课程时长和学习时长
    public static final String FESTIVALINFO = BIZ + "festivalInfo/now";//封面消息
    public static final String FESTIVALINFO_AD = BIZ + "festivalInfo/ad";//封面广告切换

    //错误上传
    public static final String ERROR_SAVE = "https://exc.learning.example/platform/exceptionInfo/save";
    /**
     * Login logs go to BIZ, while ERROR_SAVE goes to its own exception host and so does not follow
     * BASE_URL.
     */
    public static final String INSERT_LOGIN_LOG = BIZ + "userLoginLog/insert";//用户上传登录/登出记录
    // 消息通知
    public static final String GET_UN_READ_MSG_NUMBER = BIZ + "/notice/getUnReadNumber";
    /**
     * NOTICE_INFO and NOTICE_READ end in a bare "?", so callers append whole "name=value" pairs,
     * unlike the constants that end in "=".
     */
    public static final String NOTICE_INFO = BIZ + "/notice/info?";
    public static final String NOTICE_READ = BIZ + "/notice/read?";
    public static final String NOTICE_DEL = BIZ + "/notice/delete";
    public static final String NOTICE_LIST = BIZ + "/notice/mylist";
    /**
     * Sits directly under AUTH at "sms-login", not inside the "sms/" path used by the other code
     * endpoints.
     */
    public static final String CODELOIN = AUTH + "sms-login";//验证码登录
    //获取代理信息
    public static final String GET_AGENT_INFO = AUTH + "dept/agentInfo?channelCode=";
    /**
     * The ad endpoints share the "ad/" prefix under BIZ.
     */
    public static final String GET_ADLIST = BIZ + "ad/getAdList";//广告列表
    public static final String ADD_ADCLICKS = BIZ + "ad/addClicks";//广告点击次数
    // 首页
    public static final String HOME_INFO = BIZ + "app/index/info"; // 首页（轮播、广告、个人信息、新闻列表）
    /**
     * Both home-page endpoints are on BIZ; the shop banner below uses its own shop API host.
     */
    public static final String GET_SEARCH_WORD = BIZ + "searchWord/wordList";//热门搜索词
    //商城首页轮播
    public static final String HOME_SHOP_BANNER = "https://api.shop.learning.example/api/front/index/banners";
    //隐私政策、用户协议
    public static final String PRIVACY_POLICY = "https://user.learning.example/privacyPolicy";//隐私政策
    /**
     * PRIVACY_POLICY and SERVICE_AGREEMENT are page addresses on their own host and take no
     * appended value.
     */
    public static final String SERVICE_AGREEMENT = "https://user.learning.example/agreement";//用户协议
    //延期合同签订
    public static final String CONTRACT_SIGN = BIZ + "student/contractSign";
    /**
     * Ends at "cert/list" with no query part, so any parameters go in the request rather than in
     * this string.
     */
    public static final String CERT_LIST = BIZ + "app/cert/list";//证书列表


}
