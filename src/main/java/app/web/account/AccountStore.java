/*
 * Holds account records in memory and persists the whole list as Gson JSON under the cache key
 * "web_account_info". The singleton loads the list once on first use, and every save or removal
 * rewrites the full JSON. saveAccount matches records by keyOf, which is field a.
 */
package app.web.account;

import android.text.TextUtils;

import c.h.cache.CacheStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AccountStore {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed store.
     */
    public static volatile AccountStore instance;

    /**
     * Stays null when the cache held nothing, until the first saveAccount; getAccounts hides this
     * from callers.
     */
    public List<Account> accounts;

    public AccountStore() {
        String json = (String) CacheStore.INSTANCE.get("web_account_info");
        if (!TextUtils.isEmpty(json)) {
            accounts = new Gson().fromJson(json, new TypeToken<List<Account>>() {
            }.getType());
        }
    }

    public static AccountStore getInstance() {
        if (instance == null) {
            synchronized (AccountStore.class) {
                if (instance == null) {
                    instance = new AccountStore();
                }
            }
        }
        return instance;
    }

    public void removeAccount(int position) {
        // Positions at or past the end are ignored and nothing is written.
        if (accounts != null && accounts.size() > position) {
            accounts.remove(position);
            String json = new Gson().toJson(accounts);
            CacheStore.INSTANCE.put("web_account_info", json);
        }
    }

    public List<Account> getAccounts() {
        // The empty fallback list is not kept, so adding to it stores nothing; changes must go
        // through saveAccount.
        return accounts == null ? new ArrayList<>() : accounts;
    }

    public void saveAccount(Account account) {
        if (accounts == null) {
            accounts = new ArrayList<>();
            accounts.add(account);
        } else {
            boolean contain = false;
            for (int i = 0; i < accounts.size(); i++) {
                Account account1 = accounts.get(i);
                if (Account.keyOf(account1).equals(Account.keyOf(account))) {
                    contain = true;
                    // The whole entry is replaced, not merged: saving new
                    // Account("u1","Bob",null,null) over a stored u1 record drops its c and d. The
                    // loop does not stop early, so every entry with that key is replaced.
                    accounts.set(i, account);
                }
            }
            if (!contain) {
                accounts.add(account);
            }
        }
        // save
        String json = new Gson().toJson(accounts);
        CacheStore.INSTANCE.put("web_account_info", json);
    }

    public static class Account {
        // field names are the stored JSON keys
        public String a;
        public String b;
        public String c;
        public String d;

        public Account(String account, String name, String psw, String tel) {
            this.a = account;
            this.b = name;
            this.c = psw;
            this.d = tel;
        }

        public String getAccount() {
            return a;
        }

        public String getName() {
            return b;
        }

        public void setName(String name) {
            this.b = name;
        }

        public String getPsw() {
            return c;
        }

        public void setPsw(String psw) {
            this.c = psw;
        }

        public String getTel() {
            return d;
        }

        public void setTel(String tel) {
            this.d = tel;
        }

        public static String keyOf(Account account) {
            return account.a;
        }
    }

}
