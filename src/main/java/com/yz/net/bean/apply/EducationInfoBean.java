/*
 * Carries one education record between the JSON answer and the screens, and is Serializable, so it
 * can be passed in an Intent or a Bundle. Gson fills the fields through the default constructor,
 * so keys missing from the answer leave ints and longs at 0 and strings null.
 */
package com.yz.net.bean.apply;

import java.io.Serializable;

/**
 * One education record of a student (student-education/list); times in ms, isUnified 1 yes / 2 no.
 */
public class EducationInfoBean implements Serializable {
    /**
     * Identifies the record itself; studentId names its owner, so several records may share one
     * studentId.
     */
    private int studentEducationId;
    private int studentId;
    private String schoolName;
    /**
     * English name kept beside schoolName; either may be null on its own.
     */
    private String schoolNameEn;
    /**
     * A missing value stays 0, which is neither of the two codes the class comment gives.
     */
    private int isUnified;
    private String education;
    private String degree;
    private String diploma;
    private String majorName;
    private String majorNameEn;
    /**
     * Epoch milliseconds, so DateTimeUtils.timeFormat("yyyy-MM", beginTime) formats it directly. A
     * value in seconds would land in January 1970.
     */
    private long beginTime;
    private long endTime;

    public int getStudentEducationId() {
        return studentEducationId;
    }

    public void setStudentEducationId(int studentEducationId) {
        this.studentEducationId = studentEducationId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolNameEn() {
        return schoolNameEn;
    }

    public void setSchoolNameEn(String schoolNameEn) {
        this.schoolNameEn = schoolNameEn;
    }

    public int getIsUnified() {
        return isUnified;
    }

    public void setIsUnified(int isUnified) {
        this.isUnified = isUnified;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDiploma() {
        return diploma;
    }

    public void setDiploma(String diploma) {
        this.diploma = diploma;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getMajorNameEn() {
        return majorNameEn;
    }

    public void setMajorNameEn(String majorNameEn) {
        this.majorNameEn = majorNameEn;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
