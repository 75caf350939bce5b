/*
 * Response envelope with a numeric code, a message, a typed payload and a string result, plus
 * checks that compare code or the parsed result against fixed values. Only code, mes and result go
 * through the parcel, in that order. Because data and resultCode are not written, an instance
 * rebuilt from a parcel has data null and resultCode -1.
 */
package com.ixnolia.qktx.refactor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnolia.qktx.lib.common.utils.StringUtils;

import java.io.Serializable;

public class NewBaseEntity<T> implements Serializable, Parcelable {
    public int code;
    public String mes;
    public T data;
    public String result;
    public int resultCode = -1;

    public boolean isOKCode() {
        return code == 1;
    }

    public boolean isOKResult() {
        // A non-empty result is parsed with Integer.parseInt, so text that is not a decimal
        // integer throws NumberFormatException here and in the three checks below. When result is
        // empty or parses to another value, this check falls back to code == 1.
        if (!StringUtils.isEmpty(result) && Integer.parseInt(result) == 1) {
            return true;
        }
        return code == 1;
    }

    public boolean isNotResult() {
        return !StringUtils.isEmpty(result) && (Integer.parseInt(result) == 10000 || Integer.parseInt(result) == 10004);
    }
    public boolean isWxNotResult() {
        return !StringUtils.isEmpty(result) && (Integer.parseInt(result) == 10006 || Integer.parseInt(result) == 10007);
    }
    public boolean isMobileNotResult() {
        return (!StringUtils.isEmpty(result) && Integer.parseInt(result) == 20038);
    }

    public NewBaseEntity() {
    }

    protected NewBaseEntity(Parcel in) {
        code = in.readInt();
        mes = in.readString();
        result = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(mes);
        dest.writeString(result);
    }

    public static final Creator<NewBaseEntity> CREATOR = new Creator<NewBaseEntity>() {
        @Override
        public NewBaseEntity createFromParcel(Parcel in) {
            return new NewBaseEntity(in);
        }

        @Override
        public NewBaseEntity[] newArray(int size) {
            return new NewBaseEntity[size];
        }
    };

}
