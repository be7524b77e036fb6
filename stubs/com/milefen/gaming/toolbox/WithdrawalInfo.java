// Stand-in for the toolbox's withdrawal info: one withdrawal made in this process.
package com.milefen.gaming.toolbox;

public class WithdrawalInfo {
    private final int amount;
    private final String time;

    WithdrawalInfo(int amount, String time) {
        this.amount = amount;
        this.time = time;
    }

    @Override
    public String toString() {
        return "WithdrawalInfo{amount=" + amount + ", time=" + time + "}";
    }
}
