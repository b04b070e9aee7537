/*
 * Carries one training certificate of a student: name, introduction and issuing agency each in a
 * plain field and an En field, ids, creator and modifier strings, and three long times. Each
 * getter returns exactly what its setter last stored, with no checks on null or empty strings, and
 * no field is derived from another. Instances start from the implicit no-argument constructor with
 * every field at its Java default.
 */
package com.yz.net.bean.apply;

import java.io.Serializable;

/**
 * As Serializable, its fields form the serialized form, so renaming or retyping one breaks reading
 * instances written before the change.
 */
public class TrainingCertListBean implements Serializable {
    private String certificationName;
    private String certificationNameEn;
    private long createTime;
    private String creator;
    private long getTime;
    private String introduction;
    private String introductionEn;
    private String issuingAgency;
    private String issuingAgencyEn;
    /**
     * lmt and modifier sit next to createTime and creator, but nothing updates them together; each
     * changes only through its own setter.
     */
    private long lmt;
    private String modifier;
    private int studentId;
    private int studentTrainingCertId;

    public String getCertificationName() {
        return certificationName;
    }

    public void setCertificationName(String certificationName) {
        this.certificationName = certificationName;
    }

    public String getCertificationNameEn() {
        return certificationNameEn;
    }

    public void setCertificationNameEn(String certificationNameEn) {
        this.certificationNameEn = certificationNameEn;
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
     * getGetTime reads the field named getTime, so under JavaBeans naming the property is getTime.
     */
    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroductionEn() {
        return introductionEn;
    }

    public void setIntroductionEn(String introductionEn) {
        this.introductionEn = introductionEn;
    }

    public String getIssuingAgency() {
        return issuingAgency;
    }

    public void setIssuingAgency(String issuingAgency) {
        this.issuingAgency = issuingAgency;
    }

    public String getIssuingAgencyEn() {
        return issuingAgencyEn;
    }

    public void setIssuingAgencyEn(String issuingAgencyEn) {
        this.issuingAgencyEn = issuingAgencyEn;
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

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getStudentTrainingCertId() {
        return studentTrainingCertId;
    }

    public void setStudentTrainingCertId(int studentTrainingCertId) {
        this.studentTrainingCertId = studentTrainingCertId;
    }
}
