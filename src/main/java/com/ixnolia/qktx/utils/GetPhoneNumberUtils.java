package com.ixnolia.qktx.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ixnolia.qktx.models.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPhoneNumberUtils {

    /**
     * The projection order matters: column 0 is the display name and column 1 is the number.
     * Querying needs the READ_CONTACTS permission.
     */
    private static Cursor getContactsCursor(Context context, Activity activity) {
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        //取得电话本的光标
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
        return cursor;
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    public static List<ContactInfo> getAllContacts(Context context, Activity activity) {
        Cursor cursor = getContactsCursor(context, activity);
        if (cursor == null) return null;
        List<ContactInfo> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String mobile = cursor.getString(1);
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setName(name);
            contactInfo.setMobile(mobile);
            list.add(contactInfo);
        }
        cursor.close();//游标关闭
        return list;//返回list
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    public static JSONArray getAllContactsJSON(Context context, Activity activity) throws JSONException {
        Cursor cursor = getContactsCursor(context, activity);
        JSONArray jsonArray = new JSONArray();
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String mobile = cursor.getString(1);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mobile);
            jsonObject.put("name", name);
            jsonArray.put(jsonObject);
        }
        cursor.close();
        return jsonArray;
    }
}
