/*
 * Holds one course record, including scores and homework state as strings, counts and flags as
 * ints, begin and end times as longs, and two nested objects for viewing progress and last watch
 * position. Fields are declared in two groups with accessors between them, which Java allows since
 * members may be used anywhere in the class body. Each setter only stores its argument and each
 * getter returns it, so no field is computed from another and nothing checks ranges or nulls.
 */
package com.yz.net.bean.course;

/**
 * There is no declared constructor; the implicit one leaves begin_enable at 1 and every other
 * field at its Java default.
 */
public class CourseBean {

    private String attach;
    /**
     * score and hwscore are strings, so no numeric parsing happens here; a value such as 85.5 is
     * kept exactly as the text the caller set.
     */
    private String score;
    private String hasHomeWork;
    private String hwscore;
    private String begin_month;
    private int isAuth;
    private int totalCnt;
    /**
     * The only field with an explicit start value: a fresh instance reports getBegin_enable() as 1
     * while every other int field reports 0, so code reading it before any set sees 1, not 0.
     */
    private int begin_enable = 1;
    /**
     * liveStatus is a string with no fixed set of values enforced here.
     */
    private String liveStatus;
    /**
     * endTime and beginTime are longs that nothing orders; an unset one reads as 0.
     */
    private long endTime;
    private long beginTime;

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHasHomeWork() {
        return hasHomeWork;
    }

    public void setHasHomeWork(String hasHomeWork) {
        this.hasHomeWork = hasHomeWork;
    }

    public String getHwscore() {
        return hwscore;
    }

    public void setHwscore(String hwscore) {
        this.hwscore = hwscore;
    }

    public String getBegin_month() {
        return begin_month;
    }

    public void setBegin_month(String begin_month) {
        this.begin_month = begin_month;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getBegin_enable() {
        return begin_enable;
    }

    public void setBegin_enable(int begin_enable) {
        this.begin_enable = begin_enable;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * cert is declared below its accessors; the getter reads that same field, which is 0 until
     * setCert is called.
     */
    public int getCert() {
        return cert;
    }

    public void setCert(int cert) {
        this.cert = cert;
    }

    private int cert;

    public String getProfessorDesc() {
        return professorDesc;
    }

    public void setProfessorDesc(String professorDesc) {
        this.professorDesc = professorDesc;
    }

    private String professorDesc;

    public VideoLogBean getProgressData() {
        return progressData;
    }

    /**
     * Stores the given reference as is, so later changes to that VideoLogBean object show through
     * getProgressData, and null is accepted.
     */
    public void setProgressData(VideoLogBean progressData) {
        this.progressData = progressData;
    }

    private VideoLogBean progressData;

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * beactive, category, credit, id, source, type and deptId are plain ints with no range checks;
     * an unset one reads as 0.
     */
    private int beactive;
    private int courseCategory;
    private String courseCoverUrl;
    private int courseCredit;
    private String courseDesc;
    private String courseDetail;
    private int courseId;
    private String courseName;
    private String courseNo;
    private int courseSource;
    private String courseTitle;
    private int courseType;
    private long createTime;
    private String creator;
    private int deptId;

    /**
     * focus and isFocus are two separate int fields with their own accessors; setting one leaves
     * the other unchanged, so getFocus and getIsFocus can return different values.
     */
    private int focus;

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    private int isFocus;

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public VideoPositionBean getLastWatchInfo() {
        return lastWatchInfo;
    }

    /**
     * Like setProgressData, keeps the caller's VideoPositionBean reference rather than a copy, and
     * accepts null.
     */
    public void setLastWatchInfo(VideoPositionBean lastWatchInfo) {
        this.lastWatchInfo = lastWatchInfo;
    }

    private VideoPositionBean lastWatchInfo;
    private long lmt;
    private String modifier;
    private String professor;

    public int getBeactive() {
        return beactive;
    }

    public void setBeactive(int beactive) {
        this.beactive = beactive;
    }

    public int getCourseCategory() {
        return courseCategory;
    }

    public void setCourseCategory(int courseCategory) {
        this.courseCategory = courseCategory;
    }

    public String getCourseCoverUrl() {
        return courseCoverUrl;
    }

    public void setCourseCoverUrl(String courseCoverUrl) {
        this.courseCoverUrl = courseCoverUrl;
    }

    public int getCourseCredit() {
        return courseCredit;
    }

    public void setCourseCredit(int courseCredit) {
        this.courseCredit = courseCredit;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
    }

    public int getCourseSource() {
        return courseSource;
    }

    public void setCourseSource(int courseSource) {
        this.courseSource = courseSource;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public long getLmt() {
        return lmt;
    }

    public void setLmt(long lmt) {
        this.lmt = lmt;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getProfessor() {
        return professor;
    }

    public void setProfessor(String professor) {
        this.professor = professor;
    }
}
