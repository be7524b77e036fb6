// Stand-in for the toolbox's red envelopes and withdrawals: no server; envelopes, the balance
// (in Toolbox) and withdrawal records are kept in memory for the process. Amounts are in
// tenths of a yuan.
package com.milefen.gaming.toolbox;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class RedEnvelopeTools {
    private static final Random random = new Random();
    private static final Deque<Integer> unopened = new ArrayDeque<Integer>();
    private static final Map<String, Integer> openedByPlacement = new HashMap<String, Integer>();
    // Newest first.
    private static final List<RedEnvelopeWithdrawalRecord> records = new ArrayList<RedEnvelopeWithdrawalRecord>();
    // The last opened amount, until multipleRedEnvelope credits it again.
    private static Integer lastOpened;

    private final Toolbox toolbox;
    private final String placement;

    public interface ClaimMultipleRedEnvelopeListener {
        void onSuccess(boolean succeed, int rewardAmount, int count, boolean type, int delay);

        void onFailure(Exception exception);
    }

    public interface ClaimRedEnvelopeUIListener {
        void shouldPlayRedEnveloperCollapseAnimation();

        void shouldShowOpenRedEnvelopeUI(boolean shouldShow);
    }

    public interface OpenRedEnvelopeListener {
        void onSuccess(Integer amount, Integer exchange, Map<String, Integer> placements);

        void onFailure(Exception exception);
    }

    public interface MultipleRedEnvelopeListener extends OpenRedEnvelopeListener {
    }

    public interface WithdrawalInfoListener {
        void onSuccess(Integer withdrawalAmount, Integer inventory, List<WithdrawalInfo> withdrawalInfos);

        void onFailure(Exception exception);
    }

    public interface ApplyForWithdrawalListener {
        void onSuccess(String s);

        void onFailure(Exception exception);
    }

    public interface GetAllWithdrawalRecordsListener {
        void onSuccess(List<RedEnvelopeWithdrawalRecord> records);

        void onFailure(Exception exception);
    }

    private RedEnvelopeTools(Context context, String placement) {
        this.toolbox = Toolbox.getInstance(context);
        this.placement = placement;
    }

    public static RedEnvelopeTools create(Context context, String placement) {
        return new RedEnvelopeTools(context, placement);
    }

    public static boolean isEnabled() {
        return Toolbox.getInstance(null).loggedIn;
    }

    public void claimMultipleRedEnvelope(int count, boolean flag, String title,
            ClaimMultipleRedEnvelopeListener listener, ClaimRedEnvelopeUIListener uiListener) {
        int amount = 1 + random.nextInt(10);
        for (int i = 0; i < count; i++) {
            unopened.add(amount);
        }
        listener.onSuccess(true, amount, count, false, 0);
    }

    public boolean hasUnopenedRedEnvelope() {
        return !unopened.isEmpty();
    }

    public void openRedEnvelope(OpenRedEnvelopeListener listener) {
        Integer amount = unopened.poll();
        if (amount == null) {
            listener.onFailure(new IllegalStateException("no unopened red envelope"));
            return;
        }
        openedByPlacement.merge(placement, 1, Integer::sum);
        lastOpened = amount;
        credit(amount, listener);
    }

    public void multipleRedEnvelope(MultipleRedEnvelopeListener listener) {
        Integer amount = lastOpened;
        if (amount == null) {
            listener.onFailure(new IllegalStateException("no opened red envelope to multiply"));
            return;
        }
        lastOpened = null;
        credit(amount, listener);
    }

    private void credit(int amount, OpenRedEnvelopeListener listener) {
        toolbox.balance += amount;
        listener.onSuccess(amount, toolbox.balance, new HashMap<String, Integer>(openedByPlacement));
    }

    public void getWithdrawalInfo(WithdrawalInfoListener listener) {
        int total = 0;
        List<WithdrawalInfo> infos = new ArrayList<WithdrawalInfo>();
        for (RedEnvelopeWithdrawalRecord record : records) {
            total += record.getAmount();
            infos.add(new WithdrawalInfo(record.getAmount(), record.getCreateTime()));
        }
        listener.onSuccess(total, toolbox.balance, infos);
    }

    public void applyForWithdrawal(String name, int amount, String phone, ApplyForWithdrawalListener listener) {
        if (amount > toolbox.balance) {
            listener.onFailure(new IllegalStateException(
                    "cannot withdraw " + amount + " from balance " + toolbox.balance));
            return;
        }
        toolbox.balance -= amount;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        records.add(0, new RedEnvelopeWithdrawalRecord(now, amount, "Pending"));
        listener.onSuccess("withdrawal-" + records.size());
    }

    public void getAllWithdrawalRecords(int page, int size, GetAllWithdrawalRecordsListener listener) {
        int from = Math.min((page - 1) * size, records.size());
        int to = Math.min(from + size, records.size());
        listener.onSuccess(new ArrayList<RedEnvelopeWithdrawalRecord>(records.subList(from, to)));
    }
}
