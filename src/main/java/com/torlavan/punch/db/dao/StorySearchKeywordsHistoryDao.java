/*
 * Keeps the search keyword history in the story_search_keywords_history table: save and saveAll
 * add one new row per record, and getAll reads every row back through queryAll, newest create_at
 * first. No step here looks for an existing keyword before inserting, so saving the same keyword
 * twice leaves two rows. clearAll empties the table, and one shared instance comes from
 * getInstance.
 */
package com.torlavan.punch.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlavan.punch.db.model.StorySearchKeywordsHistoryPO;

import java.util.ArrayList;

import logging.Logger;

public class StorySearchKeywordsHistoryDao extends BaseDao {
    protected static StorySearchKeywordsHistoryDao instance;
    private final String tag = "StorySearchKeywordsHistoryDao"; // TAG LOG

    private final String tableName = "story_search_keywords_history";
    private final String KEYWORDS_CODE = "keywords";
    private final String STORY_SEARCH_KEYWORDS_HISTORY_CREATE_AT = "create_at";


    /**
     * Creates the instance on the first call and hands back that same object afterwards.
     */
    public static StorySearchKeywordsHistoryDao getInstance() {
        if (instance == null)
            instance = new StorySearchKeywordsHistoryDao();
        return instance;
    }

    // 清除所有数据
    public boolean clearAll() {
        if (getDatabase() == null)
            return false;
        int count = getDatabase().delete(tableName, null, null);// 这个count是删除的条数，如果删除失败返回0
        // True only when at least one row was deleted, so an already empty table gives false.
        return count > 0;
    }

    public ArrayList<StorySearchKeywordsHistoryPO> getAll() {
        // Null means no database was available; an empty table gives an empty list instead.
        if (getDatabase() == null)
            return null;
        return queryAll(getDatabase());
    }

    // 添加
    protected long insert(ContentValues values) {

        Logger.debug(tag, "insert");

        if (getDatabase() == null)
            return 0;

        // Yields the new row id, -1 from SQLiteDatabase when the insert fails, or 0 when there is
        // no database.
        return getDatabase().insert(tableName, null, values);
    }

    // 插入
    public boolean save(StorySearchKeywordsHistoryPO storySearchKeywordsHistoryPO) {

        // A null record is skipped without touching the database.
        if (storySearchKeywordsHistoryPO != null) {
            ContentValues values = new ContentValues();
            values.put(KEYWORDS_CODE, storySearchKeywordsHistoryPO.getKeywords());
            values.put(STORY_SEARCH_KEYWORDS_HISTORY_CREATE_AT, storySearchKeywordsHistoryPO.getCreate_at());

            long result = insert(values);

            Logger.debug(tag, "insert storySearchKeywordsHistoryPO:" + storySearchKeywordsHistoryPO + ",result:" + result);
        }
        return false;
    }
    public boolean saveAll(ArrayList<StorySearchKeywordsHistoryPO> storySearchKeywordsHistoryPO) {
        // A null or empty list writes nothing; each element goes through save in list order, so
        // null elements are skipped one by one.
        if (storySearchKeywordsHistoryPO!=null&&storySearchKeywordsHistoryPO.size()>0){
            for (int i=0;i<storySearchKeywordsHistoryPO.size();i++){
                save(storySearchKeywordsHistoryPO.get(i));
            }
        }
        return false;
    }

    // 查询全部，按创建时间倒序
    protected ArrayList<StorySearchKeywordsHistoryPO> queryAll(SQLiteDatabase db) {

        String[] columns2Query = new String[]{KEYWORDS_CODE, STORY_SEARCH_KEYWORDS_HISTORY_CREATE_AT};
        ArrayList<StorySearchKeywordsHistoryPO> storySearchKeywordsHistoryPOS = new ArrayList<StorySearchKeywordsHistoryPO>();
        String selection = null;
        String[] selectionArgs = null;

        // Sorting by create_at DESC puts the newest entry first; for create_at values 5, 9 and 7
        // the list comes back as 9, 7, 5.
        Cursor cursor = db.query(tableName, columns2Query, selection,
                selectionArgs, null, null, STORY_SEARCH_KEYWORDS_HISTORY_CREATE_AT +" DESC" , null);

        StorySearchKeywordsHistoryPO storySearchKeywordsHistoryPO = null;
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                storySearchKeywordsHistoryPO = new StorySearchKeywordsHistoryPO();
                // Column indexes 0 and 1 follow the order of columns2Query, keywords then
                // create_at.
                String keywords = cursor.getString(0);
                int create_at = cursor.getInt(1);
                storySearchKeywordsHistoryPO.setKeywords(keywords);
                storySearchKeywordsHistoryPO.setCreate_at(create_at);

                storySearchKeywordsHistoryPOS.add(storySearchKeywordsHistoryPO);
                Logger.debug(tag, "storySearchKeywordsHistoryPO:" + storySearchKeywordsHistoryPO);

                cursor.moveToNext();
            }
        }

        cursor.close();
        return storySearchKeywordsHistoryPOS;
    }

}
