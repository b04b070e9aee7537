/*
 * Carries one student's profile and application data as a mutable bean, covering identity,
 * contact, emergency-contact, education and contract fields. Many texts come in pairs, a plain
 * field and one ending in En, which the class stores independently and never keeps in step.
 * Accessors read and write fields directly, with three exceptions: getWorkingLife and getIdCard
 * substitute a default when the field is null or empty, and tempMajor has a getter only. Unset
 * ints and longs read as zero, and unset Strings read as null except through those two getters.
 */
package com.yz.net.bean.user;

import android.text.TextUtils;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every field at its
 * Java default; values then arrive through the setters.
 */
public class BindUserInfoBean {


    /**
     * applyReason and applyReasonEn are separate fields; setting one leaves the other untouched,
     * so both must be set when both texts are needed.
     */
    private String applyReason;
    private String applyReasonEn;

    /**
     * idCardFront and idCardOther are plain Strings; the class does not check their content or
     * format.
     */
    private String idCardFront;
    private String idCardOther;
    /**
     * imToken is held as a plain String with no expiry or format check here.
     */
    private String imToken;
    /**
     * lmt is a long returned exactly as set; no conversion happens in this class.
     */
    private long lmt;
    private String modifier;
    private String nameCardFront;
    private String nameCardFrontEn;
    private String nameCardOther;
    private String nameCardOtherEn;
    /**
     * qq and weixin are independent contact Strings; either may be null.
     */
    private String qq;
    private String recommendLetter;
    private String recommendLetterEn;
    private String urgentContact;
    private String urgentContactEn;
    private String weixin;
    /**
     * bornCityText and liveCityText are stored apart from bornCity and liveCity below; nothing
     * here keeps each pair consistent.
     */
    private String bornCityText;
    private String liveCityText;
    private String studentPic;

    private String channelCode;
    /**
     * birth is a String, not a date, and is never parsed here, unlike statementDate, which is a
     * long.
     */
    private String birth;//出生年月日
    private String workingLife;
    /**
     * Read-only through this class: only getTempMajor is declared, so its value cannot be changed
     * by the bean's own methods.
     */
    private String tempMajor;//意向专业, the major's text
    private String motivationLetter;  //学习动机
    private String motivationLetterEn;  //学习动机
    private String contractPdf;
    /**
     * The graduation year is stored as text and is never range-checked or converted to a number.
     */
    private String highSchoolGraduationYear;//中学毕业年份
    private String contactAddress;//联系人地址
    private String contactAddressEn;//联系人地址
    private String declarant;//声明人
    private String declarantEn;//声明人
    /**
     * statementDate is a long, zero until set; the class does not check it against createTime or
     * any other value.
     */
    private long statementDate;//声明日期
    private String industry;//行业
    private String industryEn;//行业
    private String position;//职位
    private String positionEn;//职位

    /**
     * The emergency contact's name is split into surname and theName, next to the single
     * urgentContact field; the class links none of them.
     */
    private String urgentContactEmail;//紧急联系人邮箱
    private String urgentContactMobile;//紧急联系人电话
    private String urgentContactRelationship;//紧急联系人关系
    private String urgentContactRelationshipEn;//紧急联系人关系
    private String urgentContactSurname;//紧急联系人姓
    private String urgentContactTheName;//紧急联系人名


    private String bornCity;
    /**
     * country is a String stored as given, with no lookup or normalization.
     */
    private String country;
    private long createTime;
    private String creator;
    /**
     * education is held as one String; any structure within it is for callers to handle.
     */
    private String education;        // 教育经历
    private String email;
    private String idCard;
    private String liveCity;         // 居住城市
    private String mobile;
    /**
     * studentId is an int, so an unset id reads as 0 rather than null.
     */
    private int studentId;
    private String studentName;
    private String studentNo;
    private String studentSex;
    private String surname;
    private String theName;
    /**
     * isSign is an int with no range enforced; any value set is returned as is.
     */
    private int isSign; //合同签收情况

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getApplyReasonEn() {
        return applyReasonEn;
    }

    public void setApplyReasonEn(String applyReasonEn) {
        this.applyReasonEn = applyReasonEn;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public String getIdCardOther() {
        return idCardOther;
    }

    public void setIdCardOther(String idCardOther) {
        this.idCardOther = idCardOther;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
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

    public String getNameCardFront() {
        return nameCardFront;
    }

    public void setNameCardFront(String nameCardFront) {
        this.nameCardFront = nameCardFront;
    }

    public String getNameCardFrontEn() {
        return nameCardFrontEn;
    }

    public void setNameCardFrontEn(String nameCardFrontEn) {
        this.nameCardFrontEn = nameCardFrontEn;
    }

    public String getNameCardOther() {
        return nameCardOther;
    }

    public void setNameCardOther(String nameCardOther) {
        this.nameCardOther = nameCardOther;
    }

    public String getNameCardOtherEn() {
        return nameCardOtherEn;
    }

    public void setNameCardOtherEn(String nameCardOtherEn) {
        this.nameCardOtherEn = nameCardOtherEn;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getRecommendLetter() {
        return recommendLetter;
    }

    public void setRecommendLetter(String recommendLetter) {
        this.recommendLetter = recommendLetter;
    }

    public String getRecommendLetterEn() {
        return recommendLetterEn;
    }

    public void setRecommendLetterEn(String recommendLetterEn) {
        this.recommendLetterEn = recommendLetterEn;
    }

    public String getUrgentContact() {
        return urgentContact;
    }

    public void setUrgentContact(String urgentContact) {
        this.urgentContact = urgentContact;
    }

    public String getUrgentContactEn() {
        return urgentContactEn;
    }

    public void setUrgentContactEn(String urgentContactEn) {
        this.urgentContactEn = urgentContactEn;
    }

    public String getUrgentContactEmail() {
        return urgentContactEmail;
    }

    public void setUrgentContactEmail(String urgentContactEmail) {
        this.urgentContactEmail = urgentContactEmail;
    }

    public String getUrgentContactMobile() {
        return urgentContactMobile;
    }

    public void setUrgentContactMobile(String urgentContactMobile) {
        this.urgentContactMobile = urgentContactMobile;
    }

    public String getUrgentContactRelationship() {
        return urgentContactRelationship;
    }

    public void setUrgentContactRelationship(String urgentContactRelationship) {
        this.urgentContactRelationship = urgentContactRelationship;
    }

    public String getUrgentContactRelationshipEn() {
        return urgentContactRelationshipEn;
    }

    public void setUrgentContactRelationshipEn(String urgentContactRelationshipEn) {
        this.urgentContactRelationshipEn = urgentContactRelationshipEn;
    }

    public String getUrgentContactSurname() {
        return urgentContactSurname;
    }

    public void setUrgentContactSurname(String urgentContactSurname) {
        this.urgentContactSurname = urgentContactSurname;
    }

    public String getUrgentContactTheName() {
        return urgentContactTheName;
    }

    public void setUrgentContactTheName(String urgentContactTheName) {
        this.urgentContactTheName = urgentContactTheName;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getBornCityText() {
        return bornCityText;
    }

    public void setBornCityText(String bornCityText) {
        this.bornCityText = bornCityText;
    }

    public String getLiveCityText() {
        return liveCityText;
    }

    public void setLiveCityText(String liveCityText) {
        this.liveCityText = liveCityText;
    }

    public String getMotivationLetter() {
        return motivationLetter;
    }

    public void setMotivationLetter(String motivationLetter) {
        this.motivationLetter = motivationLetter;
    }

    public String getMotivationLetterEn() {
        return motivationLetterEn;
    }

    public void setMotivationLetterEn(String motivationLetterEn) {
        this.motivationLetterEn = motivationLetterEn;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryEn() {
        return industryEn;
    }

    public void setIndustryEn(String industryEn) {
        this.industryEn = industryEn;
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

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public String getContractPdf() {
        return contractPdf;
    }

    public void setContractPdf(String contractPdf) {
        this.contractPdf = contractPdf;
    }

    public String getHighSchoolGraduationYear() {
        return highSchoolGraduationYear;
    }

    public void setHighSchoolGraduationYear(String highSchoolGraduationYear) {
        this.highSchoolGraduationYear = highSchoolGraduationYear;
    }


    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getContactAddressEn() {
        return contactAddressEn;
    }

    public void setContactAddressEn(String contactAddressEn) {
        this.contactAddressEn = contactAddressEn;
    }

    public String getDeclarant() {
        return declarant;
    }

    public void setDeclarant(String declarant) {
        this.declarant = declarant;
    }

    public String getDeclarantEn() {
        return declarantEn;
    }

    public void setDeclarantEn(String declarantEn) {
        this.declarantEn = declarantEn;
    }

    public long getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(long statementDate) {
        this.statementDate = statementDate;
    }

    /**
     * Returns tempMajor unchanged, or null if it was never assigned.
     */
    public String getTempMajor() {
        return tempMajor;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public void setStudentPic(String studentPic) {
        this.studentPic = studentPic;
    }

    /**
     * Falls back to "1" when workingLife is null or has length zero, as TextUtils.isEmpty tests:
     * null gives "1", "" gives "1", and "3" gives "3". A blank such as " " is not empty and comes
     * back unchanged. The field itself keeps its null or empty value; only this getter
     * substitutes.
     */
    public String getWorkingLife() {
        return TextUtils.isEmpty(workingLife) ? "1" : workingLife;
    }

    /**
     * Stores the value as given, including null or empty, which getWorkingLife later reads as "1".
     */
    public void setWorkingLife(String workingLife) {
        this.workingLife = workingLife;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getTheName() {
        return theName;
    }

    public void setTheName(String theName) {
        this.theName = theName;
    }

    public String getBornCity() {
        return bornCity;
    }

    public void setBornCity(String bornCity) {
        this.bornCity = bornCity;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * createTime is a long returned as set; zero means it was never assigned or was set to zero.
     */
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

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Never returns null: null and "" both give "", and any other value, even whitespace, is
     * returned as stored. The field still holds null if that was set.
     */
    public String getIdCard() {
        return !TextUtils.isEmpty(idCard) ? idCard : "";
    }

    /**
     * Null is accepted and kept; getIdCard turns it into an empty string on read.
     */
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getLiveCity() {
        return liveCity;
    }

    public void setLiveCity(String liveCity) {
        this.liveCity = liveCity;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns 0 for a bean whose studentId was never set, so an unset id cannot be told apart from
     * an explicit 0 here.
     */
    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    /**
     * studentSex is free text; no set of allowed values is enforced.
     */
    public String getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(String studentSex) {
        this.studentSex = studentSex;
    }
}
