/*
 * Stores and reads new-user guide records, keyed by guide code, in the new_user_guide table of the
 * database BaseDao supplies. insertOrUpdate first looks the code up through findByGuideCode, which
 * reads via queryGuide, then calls update when a matching record comes back and insert otherwise.
 * Outside the "zh" language the lookup returns a fresh record without reading the table. One
 * shared instance comes from getInstance.
 */
package com.torlavan.punch.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlavan.punch.model.NewUserGuidePO;
import com.torlavan.punch.utils.LanguageHelper;

import logging.Logger;

public class NewUserGuideDao extends BaseDao {
    protected static NewUserGuideDao instance;
    private final String tag = "NewUserGuideDao"; // TAG LOG

    private final String tableName = "new_user_guide";
    private final String NEW_USER_GUIDE_CODE = "guide_code";
    private final String NEW_USER_GUIDE_HAS_CREATE_AT = "create_at";
    private final String NEW_USER_GUIDE_LIMIT = "0,1";


    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static NewUserGuideDao getInstance() {
        if (instance == null)
            instance = new NewUserGuideDao();
        return instance;
    }

    // 清除所有数据
    public boolean clearAll() {
        if (getDatabase() == null)
            return false;
        int count = getDatabase().delete(tableName, null, null);// 这个count是删除的条数，如果删除失败返回0
        // True only when at least one row went away, so clearing an already empty table also gives
        // false.
        return count > 0;
    }


    // 根据guide_code查询新手引导记录；非中文环境直接返回空记录
    public NewUserGuidePO findByGuideCode(int guideCode) {
        if (!LanguageHelper.getLanguage().equals("zh"))
            return new NewUserGuidePO();
        // Null comes back both when no database is available and when queryGuide finds no matching
        // row.
        if (getDatabase() == null)
            return null;
        return queryGuide(getDatabase(), guideCode);
    }

    @Deprecated
    public void findByGuideCode() {
        // throw null raises a NullPointerException, so every call of this overload fails.
        throw null;
    }

    // 添加
    protected long insert(ContentValues values) {

        Logger.debug(tag, "insert");

        if (getDatabase() == null)
            return 0;

        // Passes on SQLiteDatabase.insert's result, the new row id or -1 when the insert fails; 0
        // here means no database was available.
        return getDatabase().insert(tableName, null, values);
    }

    // 插入或者更新，以guide_code为主键
    public boolean insertOrUpdate(NewUserGuidePO guidePO) {

        Logger.debug(tag, "insertOrUpdate mrp:" + guidePO);

        if (guidePO != null) {
            ContentValues values = new ContentValues();
            values.put(NEW_USER_GUIDE_CODE, guidePO.getGuide_code());
            values.put(NEW_USER_GUIDE_HAS_CREATE_AT, guidePO.getCreate_at());

            // Under "zh" a null result means no row exists yet, which leads to insert.
            NewUserGuidePO newUserGuidePO = findByGuideCode(guidePO.getGuide_code());
            // A result whose guide_code is 0 counts as absent, so guide code 0 never reaches
            // update.
            if (newUserGuidePO != null && newUserGuidePO.getGuide_code() != 0) {
                // 更新
                update(values, guidePO.getGuide_code());
            } else {
                // 插入
                insert(values);
            }
        }
        return false;
    }

    // 查询
    protected NewUserGuidePO queryGuide(SQLiteDatabase db, int guide_code_p) {


        String[] columns2Query = new String[]{NEW_USER_GUIDE_CODE, NEW_USER_GUIDE_HAS_CREATE_AT};
        // 根据guide_code查询
        String selection = NEW_USER_GUIDE_CODE + "=?";
        String[] selectionArgs = new String[]{String
                .valueOf(guide_code_p)};

        // The "0,1" limit means offset 0 and at most one row, so a duplicated guide code in the
        // table still yields only its first match.
        Cursor cursor = db.query(tableName, columns2Query, selection,
                selectionArgs, null, null, null, NEW_USER_GUIDE_LIMIT);

        NewUserGuidePO newUserGuidePO = null;
        if (cursor.moveToFirst()) {
            newUserGuidePO = new NewUserGuidePO();
            for (int i = 0; i < cursor.getCount(); i++) {
                if (i == 0) {
                    // move(0) shifts the cursor by zero rows, leaving it on the row moveToFirst
                    // selected; columns 0 and 1 follow the order of columns2Query.
                    cursor.move(i);
                    int guide_code = cursor.getInt(0);
                    int create_at = cursor.getInt(1);
                    newUserGuidePO.setGuide_code(guide_code);
                    newUserGuidePO.setCreate_at(create_at);
                }
            }
        }

        cursor.close();

        Logger.debug(tag, "query guide_code_p:" + guide_code_p + ",newUserGuidePO：" + newUserGuidePO);

        return newUserGuidePO;
    }

    // 更新
    protected long update(ContentValues values, int guide_code) {

        Logger.debug(tag, "update guide_code:" + guide_code);
        // 根据guide_code查询
        String whereClause = NEW_USER_GUIDE_CODE + "=?";
        String[] whereArgs = new String[]{String.valueOf(guide_code)};
        if (getDatabase() == null)
            return 0;
        // Returns the number of rows changed, 0 when no database was available or no row carries
        // that guide code.
        return getDatabase().update(tableName, values, whereClause, whereArgs);
    }

}
