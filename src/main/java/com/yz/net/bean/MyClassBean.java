/*
 * Holds one class record as plain mutable fields: string, int and long values set one at a time
 * through setters and read back through matching getters. No method checks or transforms a value,
 * so whatever a caller stores is returned unchanged, and nothing ties one field to another. There
 * is no declared constructor, so instances come from the implicit no-argument one with every field
 * at its Java default until set.
 */
package com.yz.net.bean;

/**
 * Does not implement Serializable, so writing an instance through Java object serialization throws
 * NotSerializableException.
 */
public class MyClassBean {
    private String area;
    private String areaText;
    private int beactive;
    /**
     * beginTime, createTime, endTime and lmt are longs with no unit or range checks; an unset one
     * reads back as 0, and nothing keeps beginTime at or below endTime.
     */
    private long beginTime;
    private String classCoverUrl;
    private String classDesc;
    private int classId;
    private String className;
    private String classNo;
    private long createTime;
    private String creator;
    private long endTime;
    private int isDefault;
    private long lmt;
    private int majorId;
    private String modifier;
    private int schoolId;

    /**
     * Under JavaBeans naming this pair exposes a property called isDefault of type int, not
     * boolean; any int, such as 2 or -1, is accepted and returned as given.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getAreaText() {
        return areaText;
    }

    public void setAreaText(String areaText) {
        this.areaText = areaText;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getBeactive() {
        return beactive;
    }

    public void setBeactive(int beactive) {
        this.beactive = beactive;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getClassCoverUrl() {
        return classCoverUrl;
    }

    public void setClassCoverUrl(String classCoverUrl) {
        this.classCoverUrl = classCoverUrl;
    }

    public String getClassDesc() {
        return classDesc;
    }

    public void setClassDesc(String classDesc) {
        this.classDesc = classDesc;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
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

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLmt() {
        return lmt;
    }

    public void setLmt(long lmt) {
        this.lmt = lmt;
    }

    public int getMajorId() {
        return majorId;
    }

    public void setMajorId(int majorId) {
        this.majorId = majorId;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }
}
