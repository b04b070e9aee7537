/*
 * Carries one work record between the JSON answer and the screens, and is Serializable, so it can
 * be passed in an Intent or a Bundle. Every text field except trade has an English counterpart
 * ending in En. Gson leaves any missing key at 0 or null.
 */
package com.yz.net.bean.apply;

import java.io.Serializable;

/**
 * One work record of a student (student-work/list); trade is an industry dict key, times in ms.
 */
public class StudentWorkListBean implements Serializable {
    /**
     * Identifies the record; studentId names the student it belongs to.
     */
    private int studentWorkId;
    private int studentId;
    private String companyName;
    private String companyNameEn;
    /**
     * A key, not display text, so showing it takes a lookup in the industry dictionary.
     */
    private String trade;
    private String department;
    private String departmentEn;
    private String position;
    private String positionEn;
    /**
     * Epoch milliseconds, like endTime, so DateTimeUtils.timeFormat formats either one directly. A
     * missing value of 0 shows as a time near 1 January 1970.
     */
    private long beginTime;
    private long endTime;
    /**
     * Free text that may be long; workDescEn is its English counterpart and may be null on its
     * own.
     */
    private String workDesc;
    private String workDescEn;

    public int getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(int studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyNameEn() {
        return companyNameEn;
    }

    public void setCompanyNameEn(String companyNameEn) {
        this.companyNameEn = companyNameEn;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentEn() {
        return departmentEn;
    }

    public void setDepartmentEn(String departmentEn) {
        this.departmentEn = departmentEn;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionEn() {
        return positionEn;
    }

    public void setPositionEn(String positionEn) {
        this.positionEn = positionEn;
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

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    public String getWorkDescEn() {
        return workDescEn;
    }

    public void setWorkDescEn(String workDescEn) {
        this.workDescEn = workDescEn;
    }
}
