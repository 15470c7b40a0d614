/*
 * Room access for user beans; inserting an existing primary key replaces that row.
 */
package com.pelbenex.insave.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.pelbenex.insave.db.bean.InsUserBean;

@Dao
public interface InsUserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(InsUserBean user);
}
