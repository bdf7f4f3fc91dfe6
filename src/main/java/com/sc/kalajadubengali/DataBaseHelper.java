/*
 * Gives the app access to a prebuilt SQLite database shipped in the assets, copying it into the
 * app's database directory when the single shared helper is first built and no openable file is
 * found there. All reads and writes go through SQLiteOpenHelper on that copied file. Notes and MCQ
 * entries are listed by parent id, and note text and quiz questions with their options and answers
 * are fetched. Bookmarks are added, removed, checked and listed, with listing looking each one up
 * again in notes_mcq. Each query method opens the database, reads rows into plain objects, and
 * closes the cursor and the database before returning.
 */
package com.sc.kalajadubengali;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the one helper handed out by getInstance; it is created lazily on the first call.
     */
    private static DataBaseHelper instance;

    private static final String DB_NAME = "sc.db";
    private static final int DB_VERSION = 1;
    /**
     * Table names spliced into the SQL strings below; they are public and not final, so a change
     * made anywhere alters every later query.
     */
    public static String TABLE_BOOKMARKS = "bookmarks";
    public static String TABLE_NOTES_MCQ = "notes_mcq";
    public static String TABLE_NOTES_DATA = "notes_data";
    public static String TABLE_QUESTIONS = "questions";
    public static String TABLE_OPTIONS = "options";
    public static String TABLE_MCQ_ANSWERS = "mcq_answers";

    /**
     * The copy runs inside the constructor, so the asset file is in place before any
     * getReadableDatabase call opens it; an IOException from the copy is only printed, and the
     * helper is still built.
     */
    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d("DataBaseHelper", "IS DB EXISTS? : " + isDataBaseExists(context));
        if (!isDataBaseExists(context)) {
            try {
                copyDataBase(context);

            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Left empty because the tables come from the copied asset file rather than being created
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * Empty, so a change to DB_VERSION runs no migration on an existing file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * The file that SQLiteOpenHelper opens for DB_NAME.
     */
    private static String getDatabasePath(Context context, String databaseName) {
        return context.getDatabasePath(databaseName).getPath();
    }

    /**
     * Passes the application context so the shared helper does not keep a reference to the calling
     * activity.
     */
    public static DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Streams the asset named DB_NAME into the path SQLiteOpenHelper will open, 1024 bytes at a
     * time; the loop stops once read returns 0 or -1 at end of stream.
     */
    private void copyDataBase(Context context) throws IOException {
        InputStream myInput = context.getAssets().open(DB_NAME);
        String outputFileName = getDatabasePath(context, DB_NAME);
        // The parent is the databases directory, which is created first if absent so that
        // FileOutputStream can create the file.
        File f = new File(outputFileName).getParentFile();
        if (!f.exists())
            f.mkdir();
        OutputStream myOutput = new FileOutputStream(outputFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
        System.out.println(DB_NAME + " copied");
    }

    /**
     * Counts the database as present only if it opens read-only; an SQLiteException leaves checkDB
     * null, so false is returned.
     */
    private boolean isDataBaseExists(Context context) {
        SQLiteDatabase checkDB = null;
        try {
            String outputFileName = getDatabasePath(context, DB_NAME);
            checkDB = SQLiteDatabase.openDatabase(outputFileName, null, SQLiteDatabase.OPEN_READONLY);
            checkDB.close();
        } catch (SQLiteException e) {
            System.out.println(DB_NAME + " does not exists");
        }
        return checkDB != null;
    }

    /**
     * Builds one NotesMcq per notes_mcq row with this parent_id, with the flag true only when type
     * is 1. With no matching rows, moveToFirst fails, the first column read throws, the catch
     * swallows it and an empty list is returned.
     */
    public ArrayList<NotesMcq> getNotesMcqs(String parentId) {
        ArrayList<NotesMcq> mNotesMcqs = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from " + TABLE_NOTES_MCQ + " where parent_id=?";
        Cursor cursor = db.rawQuery(query, new String[]{parentId});
        try {
            cursor.moveToFirst();
            // The do-while reads a row before calling moveToNext, so it depends on moveToFirst
            // having found one.
            do {
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                mNotesMcqs.add(new NotesMcq((int) cursor.getLong(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("title")), type == 1));
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        return mNotesMcqs;
    }

    /**
     * Returns the data column of the first notes_data row for parentId, or the empty initial value
     * when there is no row or the read throws.
     */
    public String getNotesData(String parentId) {
        String data = "";
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select data from " + TABLE_NOTES_DATA + " where parent_id=?";
        Cursor cursor = db.rawQuery(query, new String[]{parentId});
        try {
            cursor.moveToFirst();
            data = cursor.getString(cursor.getColumnIndex("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Uses SQLite's random() ordering with limit 10, so each call can return a different subset
     * and order; for example, 25 matching questions yield 10 of them.
     */
    public ArrayList<IdValueData> getQuestions(String parentId) {
        ArrayList<IdValueData> idValueDatas = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from " + TABLE_QUESTIONS + " where parent_id=? order by random() limit 10";
        Cursor cursor = db.rawQuery(query, new String[]{parentId});
        try {
            cursor.moveToFirst();
            do {
                idValueDatas.add(new IdValueData((int) cursor.getLong(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("question"))));
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        return idValueDatas;
    }

    /**
     * Caps the result at 4 options; with no order by, they come back in whatever order SQLite
     * returns them.
     */
    public ArrayList<IdValueData> getOptions(String questionId) {
        ArrayList<IdValueData> idValueDatas = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from " + TABLE_OPTIONS + " where question_id=? limit 4";
        Cursor cursor = db.rawQuery(query, new String[]{questionId});
        try {
            cursor.moveToFirst();
            do {
                idValueDatas.add(new IdValueData((int) cursor.getLong(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("option"))));
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        return idValueDatas;
    }

    /**
     * Pairs the correct option_id with its explanation, turning a null explanation into an empty
     * string; if no answer row exists, the default-constructed IdValueData is returned.
     */
    public IdValueData getAnswer(String questionId) {
        IdValueData idValueData = new IdValueData();
        SQLiteDatabase db = this.getReadableDatabase();
        Log.d("log", "QUESTION ID : " + questionId);
        String query = "select * from " + TABLE_MCQ_ANSWERS + " where question_id=?";
        Cursor cursor = db.rawQuery(query, new String[]{questionId});
        try {
            cursor.moveToFirst();
            String explanation = cursor.getString(cursor.getColumnIndex("explanation"));
            if (explanation == null) {
                explanation = "";
            }
            idValueData = new IdValueData((int) cursor.getLong(cursor.getColumnIndex("option_id")),
                    explanation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        return idValueData;
    }

    /**
     * Each bookmark's parent_id is looked up as an id in notes_mcq, and title and type come from
     * that row. If any bookmark has no match, the read throws, the catch ends the loop and only
     * the entries gathered so far are returned.
     */
    public ArrayList<NotesMcq> getBookmarks() {
        ArrayList<NotesMcq> mNotesMcqs = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from " + TABLE_BOOKMARKS;
        Cursor cursor = db.rawQuery(query, null);
        try {
            cursor.moveToFirst();
            do {
                String query_notes_mcq = "select * from " + TABLE_NOTES_MCQ + " where id=?";
                Cursor cursor_notes_mcq = db.rawQuery(query_notes_mcq, new String[]{cursor.getString(cursor.getColumnIndex("parent_id"))});
                cursor_notes_mcq.moveToFirst();
                int type = cursor_notes_mcq.getInt(cursor_notes_mcq.getColumnIndex("type"));
                mNotesMcqs.add(new NotesMcq((int) cursor_notes_mcq.getLong(cursor_notes_mcq.getColumnIndex("id")),
                        cursor_notes_mcq.getString(cursor_notes_mcq.getColumnIndex("title")), type == 1));
                // Closed on each pass, so at most one inner cursor is open alongside the outer
                // one.
                cursor_notes_mcq.close();
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        return mNotesMcqs;
    }

    /**
     * The type stored here is not read back by getBookmarks, which takes the type from notes_mcq
     * instead.
     */
    public void saveBookmark(int parentId, int type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("parent_id", parentId);
        values.put("type", type);
        db.insert(TABLE_BOOKMARKS, null, values);
        db.close();
    }

    /**
     * Deletes every bookmark row with this parent_id; deleting when none exist is not an error.
     */
    public void removeFromBookmark(int parentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BOOKMARKS, "parent_id=?", new String[]{Integer.toString(parentId)});
        db.close();
    }

    /**
     * True when at least one bookmark row has this parent_id.
     */
    public Boolean checkInBookmarks(int parentId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String Query = "select * from " + TABLE_BOOKMARKS + " where parent_id=?";
        Cursor cursor = db.rawQuery(Query, new String[]{Integer.toString(parentId)});
        boolean result = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return result;
    }
}
