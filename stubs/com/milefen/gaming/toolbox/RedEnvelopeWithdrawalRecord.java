// Stand-in for the toolbox's withdrawal record: one withdrawal request kept in memory.
package com.milefen.gaming.toolbox;

public class RedEnvelopeWithdrawalRecord {
    private final String createTime;
    private final Integer amount;
    private final String status;

    RedEnvelopeWithdrawalRecord(String createTime, Integer amount, String status) {
        this.createTime = createTime;
        this.amount = amount;
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
