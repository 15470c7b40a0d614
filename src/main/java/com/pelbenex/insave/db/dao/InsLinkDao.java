/*
 * Room data-access interface for InsLinkBean rows looked up by url, used to read saved links and
 * check their downloaded flag; inserts replace any row with a conflicting key.
 */
package com.pelbenex.insave.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pelbenex.insave.db.bean.InsLinkBean;

import java.util.List;

@Dao
public interface InsLinkDao {
    @Query("select * from InsLinkBean  ")
    List<InsLinkBean> getAll();

    @Query("select * from InsLinkBean where url=:url ")
    List<InsLinkBean> getLink(String url);

    /**
     * A non-empty result means this url has a row with downloaded set to 1.
     */
    @Query("select * from InsLinkBean where url=:url and downloaded=1 ")
    List<InsLinkBean> getLinkWithDownload(String url);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(InsLinkBean link);

    @Update
    void update(InsLinkBean link);

}
