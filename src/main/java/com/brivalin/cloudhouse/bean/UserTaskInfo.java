/*
 * Bundles four task counts as primitive ints in one response object, each with a plain getter and
 * setter.
 */
package com.brivalin.cloudhouse.bean;

/**
 * @类说明： 首页获取任务列表返回实体
 */
public class UserTaskInfo {

    /**
     * Every count starts at zero if its setter is never called, so a missing value and a genuine
     * zero look the same.
     */
    private int totalSaleContractCount; // 签订意向协议数量
    private int totalVerificationCount; // 核验数量
    private int totalHousingListingCount; // 发布新房源数量
    private int totalEntrustAgreementCount;//房屋转委托数量

    public int getTotalSaleContractCount() {
        return totalSaleContractCount;
    }

    /**
     * No check is made here or in the other setters, so negative values are stored as given.
     */
    public void setTotalSaleContractCount(int totalSaleContractCount) {
        this.totalSaleContractCount = totalSaleContractCount;
    }

    public int getTotalVerificationCount() {
        return totalVerificationCount;
    }

    public void setTotalVerificationCount(int totalVerificationCount) {
        this.totalVerificationCount = totalVerificationCount;
    }

    public int getTotalHousingListingCount() {
        return totalHousingListingCount;
    }

    public void setTotalHousingListingCount(int totalHousingListingCount) {
        this.totalHousingListingCount = totalHousingListingCount;
    }

    public int getTotalEntrustAgreementCount() {
        return totalEntrustAgreementCount;
    }

    public void setTotalEntrustAgreementCount(int totalEntrustAgreementCount) {
        this.totalEntrustAgreementCount = totalEntrustAgreementCount;
    }
}
