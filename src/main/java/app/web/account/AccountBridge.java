/*
 * Exposes key-value preferences and per-account name, psw and tel records to page JavaScript
 * through @JavascriptInterface methods. Key-value calls pass straight through to Prefs, while
 * account calls work on the shared AccountStore singleton. Getters scan its list for a matching
 * account; setters mutate a matching record, or create one, and save. All account methods lock on
 * the AccountBridge class object, so these read-modify-save cycles do not interleave between
 * bridge calls.
 */
package app.web.account;

import android.webkit.JavascriptInterface;

import app.prefs.Prefs;

import java.util.List;

public class AccountBridge {

    @JavascriptInterface
    public String get(String key, String defValue) {
        // Plain pass-through: whatever key the page script supplies is read from Prefs.
        return Prefs.getString(key, defValue);
    }

    @JavascriptInterface
    public void set(String key, String value) {
        Prefs.putString(key, value);
    }

    @JavascriptInterface
    public String getName(String account) {
        // Returns "" when no record matches, including when the store is empty and getAccounts
        // hands back a fresh empty list. A matching record whose name was never set returns null.
        synchronized (AccountBridge.class) {
            List<AccountStore.Account> accounts = AccountStore.getInstance().getAccounts();
            for (int i = 0; i < accounts.size(); i++) {
                AccountStore.Account account1 = accounts.get(i);
                if (account1.getAccount().equals(account)) {
                    return account1.getName();
                }
            }
            return "";
        }
    }

    @JavascriptInterface
    public void setName(String account, String name) {
        // Every record with this account is updated and saved. saveAccount replaces it with the
        // same mutated instance, so its psw and tel are kept. With no match, a new record is
        // created with null psw and tel.
        synchronized (AccountBridge.class) {
            boolean contain = false;
            List<AccountStore.Account> accounts = AccountStore.getInstance().getAccounts();
            for (int i = 0; i < accounts.size(); i++) {
                AccountStore.Account account1 = accounts.get(i);
                if (account1.getAccount().equals(account)) {
                    account1.setName(name);
                    AccountStore.getInstance().saveAccount(account1);
                    contain = true;
                }
            }
            if (!contain) {
                AccountStore.Account account1 = new AccountStore.Account(account, name, null, null);
                AccountStore.getInstance().saveAccount(account1);
            }
        }
    }

    @JavascriptInterface
    public String getPsw(String account) {
        // Same lookup rules as getName: "" when absent, null when never set.
        synchronized (AccountBridge.class) {
            List<AccountStore.Account> accounts = AccountStore.getInstance().getAccounts();
            for (int i = 0; i < accounts.size(); i++) {
                AccountStore.Account account1 = accounts.get(i);
                if (account1.getAccount().equals(account)) {
                    return account1.getPsw();
                }
            }
            return "";
        }
    }

    @JavascriptInterface
    public void setPsw(String account, String psw) {
        // Same update-or-create flow as setName; a new record gets null name and tel.
        synchronized (AccountBridge.class) {
            boolean contain = false;
            List<AccountStore.Account> accounts = AccountStore.getInstance().getAccounts();
            for (int i = 0; i < accounts.size(); i++) {
                AccountStore.Account account1 = accounts.get(i);
                if (account1.getAccount().equals(account)) {
                    account1.setPsw(psw);
                    AccountStore.getInstance().saveAccount(account1);
                    contain = true;
                }
            }
            if (!contain) {
                AccountStore.Account account1 = new AccountStore.Account(account, null, psw, null);
                AccountStore.getInstance().saveAccount(account1);
            }
        }
    }

    @JavascriptInterface
    public String getTel(String account) {
        // Same lookup rules as getName.
        synchronized (AccountBridge.class) {
            List<AccountStore.Account> accounts = AccountStore.getInstance().getAccounts();
            for (int i = 0; i < accounts.size(); i++) {
                AccountStore.Account account1 = accounts.get(i);
                if (account1.getAccount().equals(account)) {
                    return account1.getTel();
                }
            }
            return "";
        }
    }

    @JavascriptInterface
    public void setTel(String account, String tel) {
        // Same flow as setName; a new record gets null name and psw.
        synchronized (AccountBridge.class) {
            boolean contain = false;
            List<AccountStore.Account> accounts = AccountStore.getInstance().getAccounts();
            for (int i = 0; i < accounts.size(); i++) {
                AccountStore.Account account1 = accounts.get(i);
                if (account1.getAccount().equals(account)) {
                    account1.setTel(tel);
                    AccountStore.getInstance().saveAccount(account1);
                    contain = true;
                }
            }
            if (!contain) {
                AccountStore.Account account1 = new AccountStore.Account(account, null, null, tel);
                AccountStore.getInstance().saveAccount(account1);
            }
        }
    }

}
