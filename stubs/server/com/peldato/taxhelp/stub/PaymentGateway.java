/*
 * Stand-in for the payment gateway the wallet top-up calls (PaymentGateWayApiService,
 * POST payment/initiateLink). It is a billing service, so it answers unpaid (status 0,
 * "Payment not completed") unless test code switches it to paid with setPaid(true).
 * A paid transaction is remembered so that the backend stand-in credits it once.
 */
package com.peldato.taxhelp.stub;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class PaymentGateway {

    private volatile boolean paid;
    private final Map<String, JsonObject> transactions = new HashMap<>();
    private final Random random = new Random();

    void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** payment/initiateLink: txnid, amount (payable), productinfo, firstname, phone, email. */
    synchronized JsonObject initiateLink(JsonObject body) {
        String txnid = Backend.str(body, "txnid");
        double amount = Backend.number(Backend.str(body, "amount"));
        if (txnid.isEmpty()) return answer(0, "Transaction id missing");
        if (!(amount > 0)) return answer(0, "Invalid amount");
        if (transactions.containsKey(txnid)) return answer(0, "Duplicate transaction");
        if (!paid) return answer(0, "Payment not completed");
        String bankRef = String.format(Locale.US, "BRN%010d", random.nextInt(1_000_000_000));
        JsonObject txn = new JsonObject();
        txn.addProperty("amount", amount);
        txn.addProperty("bank_ref_num", bankRef);
        txn.addProperty("credited", false);
        transactions.put(txnid, txn);
        return answer(1, bankRef);
    }

    /** The paid transaction txnid not yet credited to a wallet, or null. */
    synchronized JsonObject paidTransaction(String txnid) {
        JsonObject txn = transactions.get(txnid);
        return txn == null || txn.get("credited").getAsBoolean() ? null : txn;
    }

    synchronized void markCredited(String txnid) {
        transactions.get(txnid).addProperty("credited", true);
    }

    private static JsonObject answer(int status, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("data", data);
        return o;
    }
}
