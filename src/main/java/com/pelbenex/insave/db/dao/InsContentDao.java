/*
 * Room data-access interface over InsContentBean rows, where items sharing a sourceLink are
 * ordered by position and tagged with a username and time. Several queries collapse each
 * sourceLink to the row holding its lowest position, to page through sources overall or per user.
 * The other queries read, insert, update or delete rows by source, url or username.
 */
package com.pelbenex.insave.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pelbenex.insave.db.bean.InsContentBean;

import java.util.List;

@Dao
public interface InsContentDao {

    @Update
    void update(InsContentBean file);

    @Query("select * from InsContentBean ORDER BY time DESC  ")
    List<InsContentBean> getAll();

    /**
     * The subquery keeps, for each sourceLink, the url of its lowest-position row (SQLite takes
     * bare columns from the min row). Joining on url yields one row per source, newest first;
     * limit 20 offset 40 returns the third page of 20.
     */
    @Query("select * from inscontentbean as a join (select url,min(position) from inscontentbean group by sourceLink) as b on a.url = b.url order by time desc limit :limit offset :offset ")
    List<InsContentBean> getAllBySouuce(int limit, int offset);

    /**
     * Same one-row-per-source selection narrowed to a single source; Room returns null when
     * nothing matches.
     */
    @Query("select * from inscontentbean as a join (select url,min(position) from inscontentbean group by sourceLink) as b on a.url = b.url and a.sourceLink=:source order by time desc limit 1")
    InsContentBean getInsBySouuce(String source);

    /**
     * Grouping by username gives one row per user, sorted alphabetically, for a paged user list.
     */
    @Query("select * from inscontentbean group by username order by username asc limit :limit offset :offset")
    List<InsContentBean> getAllUser(int limit, int offset);

    @Query("select * from inscontentbean  as a join (select url,min(position) from inscontentbean  group by sourceLink ) as b on a.url = b.url and a.username=:username order by time desc limit :limit offset :offset ")
    List<InsContentBean> getAllByUsername(String username, int limit, int offset);


    @Query("select * from InsContentBean where sourceLink=:source order by position asc")
    List<InsContentBean> getContentBySource(String source);

    @Query("select * from InsContentBean where userName=:name ORDER BY time DESC")
    List<InsContentBean> getContentByUser(String name);

    /**
     * Returns every row of the source that owns the newest row.
     */
    @Query("select * from InsContentBean where sourceLink=(select sourceLink from InsContentBean ORDER BY time DESC limit 1) ")
    List<InsContentBean> getLastDownload();

    @Query("select * from InsContentBean where url=:url")
    InsContentBean getContentByUrl(String url);

    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<InsContentBean> fileList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(InsContentBean file);

    @Delete
    void delete(InsContentBean file);

    @Query("DELETE  FROM InsContentBean where sourceLink=:sourceLink")
    void deleteBySource(String sourceLink);

    @Query("DELETE  FROM InsContentBean where url=:url")
    void deleteByUrl(String url);

    @Query("select * from inscontentbean where username=:name limit 1 ")
    InsContentBean getContentByUserName(String name);

    @Query("UPDATE InsContentBean SET filepath =:path WHERE url=:url")
    void updateFilePath(String path, String url);

    @Query("UPDATE InsContentBean SET totalCount =:count WHERE sourceLink=:sourceLink")
    void updateTotalCount(int count, String sourceLink);

    @Query("UPDATE InsContentBean SET groupId =:newName where username=:oldName ")
    void rename(String newName, String oldName);

}
