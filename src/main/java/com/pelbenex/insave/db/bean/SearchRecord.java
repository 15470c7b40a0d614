/*
 * Room row for one search-history entry in table search_record, keyed by userName, with the time
 * it was last updated.
 */
package com.pelbenex.insave.db.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "search_record")
public class SearchRecord {
    @PrimaryKey
    @NonNull
    public String userName = "userName";
    public String avatar;
    public String fullName;
    public long lastUpdateTime;

    /**
     * Debug text listing all four fields, with the string values wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "SearchRecord{" +
                "userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", fullName='" + fullName + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }
}
