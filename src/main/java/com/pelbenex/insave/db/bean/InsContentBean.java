/*
 * Describes one saved media item that is both a Room row keyed by url and a Parcelable that can be
 * passed between Android components. The Parcel constructor and readFromParcel read fields in
 * exactly the order writeToParcel writes them, so any new parcelled field must be added to all
 * three at the same position. Fields marked @Ignore are not stored in the table. Of those,
 * isSelected and progress still travel through the parcel, while groupList, download and suc are
 * carried by neither path.
 */
package com.pelbenex.insave.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "InsContentBean")
public class InsContentBean implements Parcelable {

    @PrimaryKey
    @NonNull
    public String url = "1";
    public String videoThumbnailUrl;
    public String filepath;
    public boolean isVideo;
    public String content;
    public long time;
    public String avatar;
    public String groupId;
    public int totalCount;
    public String sourceLink;
    public String shortCode;
    public String thumb;
    public String user_id;
    public String username;
    public String fullName;
    public String profilePicUrl;
    public String profilePath;
    public String videoLength;
    @Ignore
    public boolean isSelected;
    @NonNull
    public int position = 8888;
    @Ignore
    public List<InsContentBean> groupList;
    @Ignore
    public int progress;
    @Ignore
    public boolean download;
    @Ignore
    public boolean suc;

    public InsContentBean() {

    }

    /**
     * Reads in writeToParcel's order, so position's default is replaced by the parcelled value
     * while groupList stays null.
     */
    public InsContentBean(Parcel in) {
        url = in.readString();
        videoThumbnailUrl = in.readString();
        filepath = in.readString();
        // Booleans travel as one byte: any nonzero byte reads back as true, matching the 1 or 0
        // that is written.
        isVideo = in.readByte() != 0;
        content = in.readString();
        time = in.readLong();
        avatar = in.readString();
        groupId = in.readString();
        totalCount = in.readInt();
        sourceLink = in.readString();
        shortCode = in.readString();
        thumb = in.readString();
        user_id = in.readString();
        username = in.readString();
        fullName = in.readString();
        profilePicUrl = in.readString();
        profilePath = in.readString();
        videoLength = in.readString();
        isSelected = in.readByte() != 0;
        progress = in.readInt();
        position = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(videoThumbnailUrl);
        dest.writeString(filepath);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeString(avatar);
        dest.writeString(groupId);
        dest.writeInt(totalCount);
        dest.writeString(sourceLink);
        dest.writeString(shortCode);
        dest.writeString(thumb);
        dest.writeString(user_id);
        dest.writeString(username);
        dest.writeString(fullName);
        dest.writeString(profilePicUrl);
        dest.writeString(profilePath);
        dest.writeString(videoLength);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(progress);
        dest.writeInt(position);
    }

    /**
     * Uses the same field order as the Parcel constructor but fills this existing instance,
     * leaving groupList, download and suc unchanged.
     */
    public void readFromParcel(Parcel source) {
        url = source.readString();
        videoThumbnailUrl = source.readString();
        filepath = source.readString();
        isVideo = source.readByte() != 0;
        content = source.readString();
        time = source.readLong();
        avatar = source.readString();
        groupId = source.readString();
        totalCount = source.readInt();
        sourceLink = source.readString();
        shortCode = source.readString();
        thumb = source.readString();
        user_id = source.readString();
        username = source.readString();
        fullName = source.readString();
        profilePicUrl = source.readString();
        profilePath = source.readString();
        videoLength = source.readString();
        isSelected = source.readByte() != 0;
        progress = source.readInt();
        position = source.readInt();
    }


    /**
     * Lets Android rebuild instances from a parcel, and newArray only allocates an array of nulls
     * of the given size.
     */
    public static final Creator<InsContentBean> CREATOR = new Creator<InsContentBean>() {
        @Override
        public InsContentBean createFromParcel(Parcel in) {
            return new InsContentBean(in);
        }

        @Override
        public InsContentBean[] newArray(int size) {
            return new InsContentBean[size];
        }
    };
}
