/*
 * Tracks which stored account is current through each account's current flag, reading every
 * account from the account DAO and writing flag changes back row by row.
 */
package com.pelbenex.insave.utils;

import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.AccountBean;

import java.util.List;

public class AccountHelper {
    /**
     * 获取当前账户
     *
     * @return 当前账户
     */
    public static AccountBean getCurrentAccount() {
        List<AccountBean> allAccount = AppDatabase.Companion.getDatabase().getAccountDao().getAllAccount();
        if (allAccount == null || allAccount.isEmpty()) {
            return null;
        }
        for (AccountBean bean : allAccount) {
            if (bean.current) {
                bean.current = true;
                return bean;
            }
        }
        // No account is flagged, so the first one the DAO returns is marked current and saved, and
        // later calls find it in the loop above.
        AccountBean bean = allAccount.get(0);
        if (bean == null) {
            return null;
        }
        bean.current = true;
        AppDatabase.Companion.getDatabase().getAccountDao().update(bean);
        return bean;
    }

    /**
     * 设置当前账户
     *
     * @param bean 账户
     */
    public static void setCurrentAccount(AccountBean bean) {
        List<AccountBean> allAccount = AppDatabase.Companion.getDatabase().getAccountDao().getAllAccount();
        if (allAccount == null || allAccount.isEmpty()) {
            bean.current = true;
            AppDatabase.Companion.getDatabase().getAccountDao().insert(bean);
            return;
        }
        // Every stored account is rewritten, and only a matching username gets the flag. If none
        // matches, all flags end up false and the argument itself is not saved.
        for (AccountBean accountBean : allAccount) {
            if (accountBean.username.equals(bean.username)) {
                accountBean.current = true;
            } else {
                accountBean.current = false;
            }
            AppDatabase.Companion.getDatabase().getAccountDao().update(accountBean);
        }
    }
}
