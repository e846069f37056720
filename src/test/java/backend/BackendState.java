/*
 * Test helpers that write records into Backend.store and read its state back. Every method locks
 * on Backend.store, so it never interleaves with other code that synchronizes on the same object.
 * Readers hand back newly built lists or maps, though calls() still holds the store's own report
 * maps inside its list. The seeding methods expect a user already stored under the given phone.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-side seeding and reading of the backend stand-in's state.
 */
public class BackendState {

    /**
     * Adds count red packs, each with a masked number ending in its zero-padded index (0000, 0001,
     * …), the current time and the invite reward formatted by Store.yuan; balance and total each
     * grow by the reward once per pack.
     */
    public static void redPacks(String phone, int count) {
        synchronized (Backend.store) {
            Store.User u = Backend.store.users.get(phone);
            for (int i = 0; i < count; i++) {
                u.redPacks.add(new String[]{"138****" + String.format("%04d", i), Store.now(), Store.yuan(Store.INVITE_REWARD)});
                u.redPackBalance += Store.INVITE_REWARD;
                u.redPackTotal += Store.INVITE_REWARD;
            }
        }
    }

    /**
     * Raises the quota by 10000 per record and logs each with today's date and a 1-based label;
     * count 3 adds 30000 and three log rows.
     */
    public static void quotaRecords(String phone, int count) {
        synchronized (Backend.store) {
            Store.User u = Backend.store.users.get(phone);
            for (int i = 1; i <= count; i++) {
                u.quota += 10000;
                u.quotaLog.add(new String[]{Store.today(), "提额" + i, "按时还款奖励", "+", Store.yuan(10000)});
            }
        }
    }

    public static String loan(String phone, long money, int period) {
        synchronized (Backend.store) {
            // Goes through the store's own lend logic with a fixed purpose and a null last
            // argument, returning the new order's id.
            return Backend.store.lend(Backend.store.users.get(phone), money, period, "日常消费", null).orderId;
        }
    }

    /**
     * The stand-in's record of each call of this user to this request key, with its parameters
     */
    public static List<Map<String, String>> calls(String key, String phone) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (Backend.store) {
            // Matches on both key and user; reports from other users under the same key are left
            // out.
            for (Map<String, String> r : Backend.store.reports) if (key.equals(r.get("key")) && phone.equals(r.get("user"))) out.add(r);
        }
        return out;
    }

    public static List<Map<String, String>> feedback(String phone) {
        synchronized (Backend.store) {
            return new ArrayList<>(Backend.store.users.get(phone).feedback);
        }
    }

    public static Map<String, String> invitedBy() {
        synchronized (Backend.store) {
            return new HashMap<>(Backend.store.invitedBy);
        }
    }

    public static boolean loggedIn(String phone) {
        synchronized (Backend.store) {
            // A phone counts as logged in when any session maps to it.
            return Backend.store.sessions.containsValue(phone);
        }
    }
}
