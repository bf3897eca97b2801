/*
 * Document record that can be sent in an Android Parcel. It holds an id, question type, title,
 * author, content, creation time and view, agree and oppose counts. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so a field added to one must be added to
 * the other at the same place.
 */
package com.calmeto.library.helpandfeedback.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DocBean implements Parcelable {
    public int id;
    public int typeId;//问题类型ID
    public String title;
    public String author;
    public String content;
    public String createTime;
    public int viewCount;  //浏览总次数
    public int agreeCount;  //支持总次数
    public int opposeCount;  //不支持次数

    /**
     * Reads ints and strings in the same sequence as writeToParcel, and a mismatch would shift
     * every later value.
     */
    protected DocBean(Parcel in) {
        id = in.readInt();
        typeId = in.readInt();
        title = in.readString();
        author = in.readString();
        content = in.readString();
        createTime = in.readString();
        viewCount = in.readInt();
        agreeCount = in.readInt();
        opposeCount = in.readInt();
    }

    /**
     * Parcelable uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<DocBean> CREATOR = new Creator<DocBean>() {
        @Override
        public DocBean createFromParcel(Parcel in) {
            return new DocBean(in);
        }

        @Override
        public DocBean[] newArray(int size) {
            return new DocBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(typeId);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeInt(viewCount);
        dest.writeInt(agreeCount);
        dest.writeInt(opposeCount);
    }
}
