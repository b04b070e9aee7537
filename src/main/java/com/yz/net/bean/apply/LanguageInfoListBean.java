/*
 * Carries one language record of a student as plain fields: a category code and its display name,
 * grade, level and subject as strings, ids, and two long times. Accessors store and return values
 * unchanged, and lanCategory and lanCategoryName are kept separately, so a caller that changes one
 * must set the other itself.
 */
package com.yz.net.bean.apply;

import java.io.Serializable;

/**
 * Serializable with its fields as the serialized form, so changing a field's name or type changes
 * what older serialized instances can be read into.
 */
public class LanguageInfoListBean implements Serializable {
    private long createTime;
    private String creator;
    private long getTime;
    private String lanCategory;
    private String lanCategoryName;
    private String lanGrade;
    private String lanLevel;
    private String lanSubject;
    /**
     * studentId and studentLanId are ints that read back as 0 until set.
     */
    private int studentId;
    private int studentLanId;

    public String getLanCategoryName() {
        return lanCategoryName;
    }

    public void setLanCategoryName(String lanCategoryName) {
        this.lanCategoryName = lanCategoryName;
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

    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public String getLanCategory() {
        return lanCategory;
    }

    public void setLanCategory(String lanCategory) {
        this.lanCategory = lanCategory;
    }

    public String getLanGrade() {
        return lanGrade;
    }

    public void setLanGrade(String lanGrade) {
        this.lanGrade = lanGrade;
    }

    public String getLanLevel() {
        return lanLevel;
    }

    public void setLanLevel(String lanLevel) {
        this.lanLevel = lanLevel;
    }

    public String getLanSubject() {
        return lanSubject;
    }

    public void setLanSubject(String lanSubject) {
        this.lanSubject = lanSubject;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getStudentLanId() {
        return studentLanId;
    }

    public void setStudentLanId(int studentLanId) {
        this.studentLanId = studentLanId;
    }
}
