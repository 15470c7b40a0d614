/*
 * Room access to AccountBean rows: insert replaces any row with the same username, and getCurrent
 * finds the account matching the given current flag.
 */
package com.pelbenex.insave.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pelbenex.insave.db.bean.AccountBean;

import java.util.List;

@Dao
public interface AccountDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AccountBean accountBean);

    @Delete
    void delete(AccountBean accountBean);

    @Update
    void update(AccountBean accountBean);

    @Query("select * from AccountBean ORDER BY username DESC")
    List<AccountBean> getAllAccount();

    /**
     * Returns one row: if several match, Room takes the first by descending username, and if none
     * match it returns null.
     */
    @Query("select * from AccountBean where current=:current ORDER BY username DESC")
    AccountBean getCurrent(boolean current);
}
