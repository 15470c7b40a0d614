/*
 * Room entity storing one account's login data, keyed by username, with cookie fields and a
 * current flag that AccountDao.getCurrent filters on.
 */
package com.pelbenex.insave.db.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "AccountBean")
public class AccountBean {
    public long uid;
    public String isIs_login;
    @PrimaryKey
    @NonNull
    public String username = "1";
    public String sessionid;
    public String rur;
    public String urlgen;
    public String cookie;
    public String csrftoken;
    public String mcd;
    public String mid;
    public String shbid;
    public String shbts;
    public String ds_user_id;
    public String name;
    public String image_url;
    public boolean current;
}
