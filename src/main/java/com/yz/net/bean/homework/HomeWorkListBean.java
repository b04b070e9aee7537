/*
 * Carries the values of one homework record as a mutable bean whose getters and setters read and
 * write their fields directly, with no checks or conversions. Until set, int and long fields read
 * as zero and String fields as null.
 */
package com.yz.net.bean.homework;

public class HomeWorkListBean {

    private int answerId;
    /**
     * Score is kept as text, not a number, so callers parse or display it as given; it stays null
     * until setScore runs.
     */
    private String score;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    /**
     * Reads homeworkName, which is declared further down; a method may use a field declared later
     * in the class, so the order of declarations here has no effect.
     */
    public String getHomeworkName() {
        return homeworkName;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    /**
     * 可用状态
     */

    private int beactive;
    /**
     * Both beactive and answerState are plain ints with no allowed range enforced here; whatever
     * value is set is returned unchanged.
     */
    private int answerState;

    /**
     * 教你目录主键
     */

    private int homeworkId;

    /**
     * 创建人
     */

    private String creator;

    /**
     * 教你目录说明
     */

    private String homeworkDesc;

    /**
     * 教你目录名称
     */

    private String homeworkName;

    /**
     * 最后更新时间
     */

    private long lmt;

    /**
     * attach is a single String; any structure inside it is left to callers.
     */
    private String attach;


    /**
     * 教你目录详情
     */

    private String homeworkDetail;

    /**
     * 创建时间
     */
    private long createTime;


    /**
     * 修改人
     */

    private String modifier;

    /**
     * 学科ID
     */

    private int courseId;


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

    public int getBeactive() {
        return beactive;
    }

    public void setBeactive(int beactive) {
        this.beactive = beactive;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }


    /**
     * lmt and createTime are longs stored as given; this class neither converts nor compares them.
     */
    public long getLmt() {
        return lmt;
    }

    public void setLmt(long lmt) {
        this.lmt = lmt;
    }

    public String getHomeworkDesc() {
        return homeworkDesc;
    }

    public void setHomeworkDesc(String homeworkDesc) {
        this.homeworkDesc = homeworkDesc;
    }



    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHomeworkDetail() {
        return homeworkDetail;
    }

    public void setHomeworkDetail(String homeworkDetail) {
        this.homeworkDetail = homeworkDetail;
    }

    public int getAnswerState() {
        return answerState;
    }

    public void setAnswerState(int answerState) {
        this.answerState = answerState;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }


}
