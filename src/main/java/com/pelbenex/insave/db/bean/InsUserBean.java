/*
 * Room row caching one user's profile details, keyed by username, where the default "1" only fills
 * the non-null key.
 */
package com.pelbenex.insave.db.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "InsUserBean")
public class InsUserBean {
    @PrimaryKey
    @NonNull
    public String username = "1";
    public String fullName;
    public String avatarUrl;
    public String avatarFilePath;
    public String caption;
}
