/*
 * Carries one honor entry of a student, with each text value held twice, once in a plain field and
 * once in a field ending in En, plus ids and two long times. Every accessor simply stores or
 * returns its field, and the two language variants are independent, so setting honorName leaves
 * honorNameEn untouched.
 */
package com.yz.net.bean.apply;

import java.io.Serializable;

/**
 * As a Serializable class its fields make up its serialized form, so adding, removing or retyping
 * a field changes the computed serial id and stops older serialized instances from being read
 * back.
 */
public class HonorInfoListBean implements Serializable {
    private String authority;
    private String authorityEn;
    private long createTime;
    private String creator;
    private long getTime;
    private String honorDesc;
    private String honorDescEn;
    private String honorName;
    private String honorNameEn;
    private int studentHonorId;
    private int studentId;

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getAuthorityEn() {
        return authorityEn;
    }

    public void setAuthorityEn(String authorityEn) {
        this.authorityEn = authorityEn;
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

    /**
     * Named getGetTime because the field itself is called getTime; it returns 0 until setGetTime
     * is called.
     */
    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public String getHonorDesc() {
        return honorDesc;
    }

    public void setHonorDesc(String honorDesc) {
        this.honorDesc = honorDesc;
    }

    public String getHonorDescEn() {
        return honorDescEn;
    }

    public void setHonorDescEn(String honorDescEn) {
        this.honorDescEn = honorDescEn;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public String getHonorNameEn() {
        return honorNameEn;
    }

    public void setHonorNameEn(String honorNameEn) {
        this.honorNameEn = honorNameEn;
    }

    public int getStudentHonorId() {
        return studentHonorId;
    }

    public void setStudentHonorId(int studentHonorId) {
        this.studentHonorId = studentHonorId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }
}
