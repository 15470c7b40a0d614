/*
 * Room table of links, each with a database-assigned id and an integer downloaded flag.
 */
package com.pelbenex.insave.db.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "InsLinkBean")
public class InsLinkBean {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String url;
    public int downloaded;
}
