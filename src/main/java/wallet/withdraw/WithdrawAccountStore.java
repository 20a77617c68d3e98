/*
 * Remembers withdrawal accounts and which one is selected: accounts are cached in a static
 * in-memory map keyed by account id and shared by all instances, while the selected id and one id
 * per platform index are persisted in a key-value store, "wallet" by default. Lookups resolve
 * persisted ids through the map, so they return null until saveAccounts or saveAccount has filled
 * it in the current process.
 */
package wallet.withdraw;

import co.evterix.wallet.bean.WithdrawAccount;

import app.util.KeyValueStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现账号保存
 *
 */
public class WithdrawAccountStore {
    public static Map<Integer, WithdrawAccount> accountMap = new HashMap<>();
    public KeyValueStore preferences;

    public WithdrawAccountStore() {
        this(KeyValueStore.get("wallet"));
    }

    public WithdrawAccountStore(KeyValueStore preferences) {
        this.preferences = preferences;
    }

    public void saveAccounts(List<WithdrawAccount> accounts) {
        for (WithdrawAccount account : accounts) {
            saveAccount(account);
        }

        // The first account becomes selected only if no selection currently resolves, including
        // when a stored id is missing from the map; an empty list changes nothing.
        if (getSelectedAccount() == null && accounts.size() > 0) {
            saveSelectedId(accounts.get(0).getWithdrawAccountId());
        }
    }

    public void saveAccount(WithdrawAccount account) {
        // A repeated id replaces the earlier entry.
        accountMap.put(account.getWithdrawAccountId(), account);
    }

    public WithdrawAccount getSelectedAccount() {
        int id = preferences.getInt("withdraw_account_id", 0);

        // A stored id of 0 or less, including the default when none is saved, means no selection.
        if (id > 0) {
            WithdrawAccount account = accountMap.get(id);
            // 优先返回同平台保存的账号
            if(account!=null && getAccountByIndex(account.getWithdrawPlatform())!=null){
                return getAccountByIndex(account.getWithdrawPlatform());
            }
            return account;
        }
        return null;
    }

    public void saveSelectedId(int id) {
        preferences.putInt("withdraw_account_id", id);
    }

    public void clearSelectedId(){
        preferences.remove("withdraw_account_id");
    }

    /**
     * 按平台保存账号
     * @param accountId
     * @param index
     */
    public void saveAccountIdForType(int accountId, int index){
        // The key is the base key with the index appended, so index 2 uses withdraw_account_id2,
        // separate from the plain selected-id key.
        preferences.putInt("withdraw_account_id"+index, accountId);
    }

    /**
     * 根据平台获取保存的账号
     * @param index
     * @return
     */
    public WithdrawAccount getAccountByIndex(int index){
        int id = preferences.getInt("withdraw_account_id"+index, 0);
        if (id > 0) {
            return accountMap.get(id);
        }
        return null;
    }

}
