/*
 * Adds a fixed set of customer-service phone numbers to the device contacts once the contacts
 * permissions are granted. importCustomerServiceContacts uses hasContact to drop numbers already
 * present. insertContactWithPhones then either reuses the raw contact found by display name
 * through getRawContactId or creates a new one with a name row and a photo row, and insertPhone
 * adds one mobile-number data row for each remaining number. All access goes through the
 * ContentResolver, and failures are caught and logged rather than thrown.
 */
package com.example.kingnew.util.contacts;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.permission.PermissionCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

public class CustomerContactsHelper {

    private static final String LOG_TAG = "CustomerService";

    /**
     * Numbers to import. The array length is also compared with the count of missing numbers in
     * insertContactWithPhones, to tell whether none of them exist yet.
     */
    private static String[] customerServicePhones = new String[]{"4000000000","13800000000", "13800000001", "02100000001", "02100000002", "02100000003",
            "02100000004", "02100000005"};


    /**
     * 导入客服联系人信息
     *
     * @param context
     */
    public static void importCustomerServiceContacts(final Context context) {
        BaseActivity.requestPermissions(new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
        }, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Each number is looked up on its own, so only the missing ones are inserted; for
                // example, if 5 of the 8 exist, the other 3 are added. Nothing is written when all
                // are present.
                int phoneLength = customerServicePhones.length;
                List<String> insertPhones = new ArrayList<String>();
                for (int i = 0; i < phoneLength; i++) {
                    if (!hasContact(context, customerServicePhones[i])) {
                        insertPhones.add(customerServicePhones[i]);
                    }
                }
                if (!CollectionUtil.isEmpty(insertPhones)) {
                    insertContactWithPhones(context, "店管家客服", insertPhones);
                }

            }

            @Override
            public void onDenied(List<String> list) {
                //未获得通讯录相关权限
            }
        });
    }

    /**
     * 向联系人列表中插入信息
     *
     * @param name
     * @param phones
     */
    public static void insertContactWithPhones(Context context, String name, List<String> phones) {
        try {
            long rawContactId = getRawContactId(context, name);
            ContentValues values = new ContentValues();

            // A new raw contact is created when no row has this display name (getRawContactId
            // returns 0) or when every listed number is missing. Otherwise the numbers are
            // attached to the contact found by name.
            if (rawContactId == 0 || phones.size() == customerServicePhones.length) {
                //首先向RawContacts.CONTENT_URI执行一个空值插入
                //目的是获取系统返回的rawContactId
                Uri rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts");
                ContentResolver resolver = context.getContentResolver();
                // Inserting empty values makes the provider allocate a raw contact, and its id is
                // the last segment of the returned URI. That id links the name, photo and phone
                // rows.
                Uri newRawContactUri = resolver.insert(rawContactUri, values);
                rawContactId = ContentUris.parseId(newRawContactUri);

                //往data表入姓名数据
                Uri dataUri = Uri.parse("content://com.android.contacts/data");

                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
                resolver.insert(dataUri, values);
                // values is reused for each row, so it is cleared between inserts; otherwise
                // columns from the name row would carry into the photo row.
                values.clear();

                Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.touxiang);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect. The resulting
                // bytes become the contact photo.
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();

                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, baos.toByteArray());
                context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }

            for (String phone : phones) {
                insertPhone(context, phone, rawContactId);
            }
        } catch (Exception e) {
            // The failure is logged and swallowed, so rows inserted before it stay in place and
            // the caller gets no signal.
            Log.i(LOG_TAG, "insertConstacts:  e = " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 向data表插入电话数据
     *
     * @param phone
     * @param rawContactId
     */
    private static void insertPhone(Context context, String phone, long rawContactId) {
        // Builds one data row for a single number, typed as mobile and tied to rawContactId.
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.CommonDataKinds.Photo.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        Uri uri = Uri.parse("content://com.android.contacts/data");
        context.getContentResolver().insert(uri, values);
    }


    public static boolean hasContact(Context context, String name) {
        Cursor cursor = null;
        try {
            // The argument is appended to the phone filter path, so it is matched as a phone
            // number. Any returned row means present; an error or a null cursor gives false.
            Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + name);

            cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.Data.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released on the early true return as well.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static long getRawContactId(Context context, String contactName) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.android.contacts/data");
            // Rows are matched on exact display name, and the first row's raw_contact_id is read
            // as an int and widened to long. No match, a null cursor or any exception yields 0,
            // which insertContactWithPhones treats as not found.
            cursor = resolver.query(uri, null, ContactsContract.Data.DISPLAY_NAME + "=?", new String[]{contactName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int contactsrawID = cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
                return contactsrawID;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
