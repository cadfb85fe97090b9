/*
 * Persists account ids through ActiveAndroid as rows of AccountTable and links each account to its
 * alarm rows by matching the accountId string in AlarmTable.
 */
package com.wm.iyoker.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "AccountTable")
public class AccountTable extends Model {
    @Column(name = "accountId")
    public String accountId;

    public AccountTable() {
        super();
    }

    public AccountTable(String accountId) {
        super();
        this.accountId = accountId;
    }

    /**
     * Runs a new query on every call, matching AlarmTable rows on the accountId string alone; no
     * foreign key is involved.
     */
    public List<AlarmTable> items() {
        return AlarmTable.getAlarmsByAccountId(accountId);
    }

    public static AccountTable getAccountById(String accontId) {
        return new Select().from(AccountTable.class).where("accountId = ?", accontId).executeSingle();
    }

    /**
     * Saves at most one row per id: calling insertAccount("a1") twice finds nothing and saves the
     * first time, then finds that row and returns the second time.
     */
    public static void insertAccount(String accountId) {
        AccountTable table = getAccountById(accountId);
        if (table == null) {
            // 插入数据库
            table = new AccountTable(accountId);
            table.save();
        }
    }
}
