/*
 * Mutable bean that pairs an application GUID with a verification GUID and a boolean flag; the
 * fields start as null and false until set, and nothing is validated.
 */
package com.brivalin.cloudhouse.bean;

public class HousingAuditVerification {
    private String housingVerificationApplyGUID;
    private boolean isNeedToAnswer;
    private String housingVerificationGUID;


    public String getHousingVerificationApplyGUID() {
        return housingVerificationApplyGUID;
    }

    public void setHousingVerificationApplyGUID(String housingVerificationApplyGUID) {
        this.housingVerificationApplyGUID = housingVerificationApplyGUID;
    }

    /**
     * By JavaBeans naming, this getter and setNeedToAnswer expose the property as needToAnswer,
     * not isNeedToAnswer.
     */
    public boolean isNeedToAnswer() {
        return isNeedToAnswer;
    }

    public void setNeedToAnswer(boolean needToAnswer) {
        isNeedToAnswer = needToAnswer;
    }

    public String getHousingVerificationGUID() {
        return housingVerificationGUID;
    }

    public void setHousingVerificationGUID(String housingVerificationGUID) {
        this.housingVerificationGUID = housingVerificationGUID;
    }
}
