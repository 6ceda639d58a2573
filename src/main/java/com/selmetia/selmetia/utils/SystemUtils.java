/*
 * Copies text to the clipboard and runs the contact picker round trip. contacts starts the system
 * picker under REQUEST_CODE_CONTACTS. The caller must forward its onActivityResult arguments to
 * onContactsResult, which reads the picked contact's name and first phone number into a Contact.
 */
package com.selmetia.selmetia.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;

public class SystemUtils {

    /**
     * 复制文本到剪贴板
     *
     * @param content 文本
     *
     * @return 是否复制成功
     */
    public static boolean copyToBoard(Context context, String content) {
        boolean success;
        // Any failure, such as a missing clipboard service, is reported as false rather than
        // thrown.
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData pressCard = ClipData.newPlainText(null, content);
            manager.setPrimaryClip(pressCard);
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    public final static int REQUEST_CODE_CONTACTS = 1000;


    /**
     * 读取联系人
     */
    public static void contacts(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_CODE_CONTACTS);
    }

    /**
     * 联系人读取结果
     */
    @Nullable
    public static Contact onContactsResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks return null quietly, without the alert.
        if (requestCode == REQUEST_CODE_CONTACTS && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String name, ContactId;
            ContentResolver cr = activity.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // Phone numbers live in a separate table, matched by the contact id from the first
                // query.
                Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
                if (phoneCursor != null) {
                    // Only the first number is taken; a contact with none gets an empty phone
                    // string.
                    String phone = phoneCursor.moveToFirst() ? phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) : "";
                    phoneCursor.close();
                    cursor.close();
                    return new Contact(name, phone);
                }
                else cursor.close();
            }
            else if (cursor != null) cursor.close();
            // Reached when either query yields no cursor or the picked row is missing. The user is
            // told to grant contact access, and null is returned.
            AlertUtil.neutral(activity, "无法读取联系人，请授予示例应用读取联系人权限");
        }
        return null;
    }

    public static class Contact {
        public final String name, phone;

        public Contact(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }
}
