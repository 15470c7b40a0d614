/*
 * A Room DAO that declares no queries, so it offers no operations.
 */
package com.pelbenex.insave.db.dao;

import androidx.room.Dao;

@Dao
public interface SearchRecordDao {
}
