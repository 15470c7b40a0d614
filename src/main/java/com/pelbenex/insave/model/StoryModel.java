/*
 * Carries one story's path and type between components as a Parcelable. Both fields are final and
 * are set only by the two constructors.
 */
package com.pelbenex.insave.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One story as the story player shows it: its media URL and its type (1 = video). */
public class StoryModel implements Parcelable {
    private final String filePath;
    private final int type;

    public StoryModel(String filePath, int type) {
        this.filePath = filePath;
        this.type = type;
    }

    protected StoryModel(Parcel in) {
        // Reads in the order writeToParcel writes, string then int; changing only one side garbles
        // both fields.
        filePath = in.readString();
        type = in.readInt();
    }

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeInt(type);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a parcel.
     */
    public static final Creator<StoryModel> CREATOR = new Creator<StoryModel>() {
        @Override
        public StoryModel createFromParcel(Parcel in) {
            return new StoryModel(in);
        }

        @Override
        public StoryModel[] newArray(int size) {
            return new StoryModel[size];
        }
    };
}
