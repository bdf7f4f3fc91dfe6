/*
 * Robolectric tests that run DataBaseHelper against its real sc.db file. Before each test the
 * singleton is cleared by reflection and the file is deleted, so getInstance copies the bundled
 * database again. Tests then seed rows with raw SQL through the helper's own writable database.
 * They check that each query filters by parent, keeps the expected order and limits, and maps
 * missing or null data to the values the screens rely on.
 */
package com.sc.kalajadubengali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    /**
     * The Robolectric application context owns the databases directory where sc.db is deleted and
     * recreated.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private DataBaseHelper helper;

    /** Each test starts as on a new install: no shared helper yet and no database file. */
    @Before
    public void freshInstall() throws Exception {
        // The cached instance must be dropped first, or getInstance would hand back the previous
        // test's helper instead of building one for the deleted file.
        forgetInstance();
        context.deleteDatabase("sc.db");
        helper = DataBaseHelper.getInstance(context);
    }

    /**
     * Clears the private static field named instance by reflection, so renaming that field makes
     * every test fail with NoSuchFieldException.
     */
    private static void forgetInstance() throws Exception {
        Field instance = DataBaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Bypasses the helper's own methods so tests can seed rows with exact ids and parent ids.
     */
    private void insert(String sql, Object... values) {
        helper.getWritableDatabase().execSQL(sql, values);
    }

    @Test
    public void firstStartCopiesTheAssetWhereTheHelperOpensIt() throws Exception {
        assertSame(helper, DataBaseHelper.getInstance(context));
        // Opens the file independently and read-only at the path Android assigns to sc.db, which
        // proves the asset was copied there and not somewhere else.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("sc.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor tables = db.rawQuery("select name from sqlite_master where type='table' and name in"
                + " ('bookmarks','notes_mcq','notes_data','questions','options','mcq_answers')", null);
        assertEquals(6, tables.getCount());
        tables.close();
        db.close();

        // A database that opens is kept, not copied over again.
        helper.saveBookmark(1, 0);
        // Only the singleton is dropped here and the file stays, so the next getInstance opens the
        // existing file; the saved bookmark surviving shows it was not replaced.
        forgetInstance();
        assertTrue(DataBaseHelper.getInstance(context).checkInBookmarks(1));
    }

    @Test
    public void notesMcqsAndNoteText() {
        // Parent 5 has two children and parent 6 has one, so the result shows filtering by
        // parent_id; type 0 reads back as a note and type 1 as a quiz.
        insert("insert into notes_mcq (id, parent_id, title, type) values (?, ?, ?, ?)", 11, 5, "Note", 0);
        insert("insert into notes_mcq (id, parent_id, title, type) values (?, ?, ?, ?)", 12, 5, "Quiz", 1);
        insert("insert into notes_mcq (id, parent_id, title, type) values (?, ?, ?, ?)", 13, 6, "Other", 1);
        // Parent 11 has two text rows and only the first inserted one comes back; parent 12 has
        // none and gives an empty string rather than null.
        insert("insert into notes_data (parent_id, data) values (?, ?)", 11, "first");
        insert("insert into notes_data (parent_id, data) values (?, ?)", 11, "second");

        // The ids are passed as strings; the assertions rely on the rows coming back in id order,
        // and an unknown parent gives an empty list.
        List<NotesMcq> list = helper.getNotesMcqs("5");
        assertEquals(2, list.size());
        assertEquals(11, list.get(0).getId());
        assertEquals("Note", list.get(0).getTitle());
        assertFalse(list.get(0).isMcq());
        assertEquals(12, list.get(1).getId());
        assertTrue(list.get(1).isMcq());
        assertTrue(helper.getNotesMcqs("7").isEmpty());

        assertEquals("first", helper.getNotesData("11"));
        assertEquals("", helper.getNotesData("12"));
    }

    @Test
    public void quizQuestionsOptionsAndAnswers() {
        // Twelve questions sit under parent 3 and twelve options under question 1, so both queries
        // have more rows than they return; question 50 under parent 4 must never appear.
        for (int id = 1; id <= 12; id++) {
            insert("insert into questions (id, parent_id, question) values (?, ?, ?)", id, 3, "Q" + id);
            insert("insert into options (id, question_id, option) values (?, ?, ?)", 100 + id, 1, "O" + id);
        }
        insert("insert into questions (id, parent_id, question) values (?, ?, ?)", 50, 4, "Elsewhere");
        // Question 2 has a null explanation, which must read back as an empty string; question 3
        // has no row and gives id 0 with a null value.
        insert("insert into mcq_answers (question_id, option_id, explanation) values (?, ?, ?)", 1, 102, "Why");
        insert("insert into mcq_answers (question_id, option_id, explanation) values (?, ?, ?)", 2, 105, null);

        // Ten of the twelve come back with no repeats, and every id is at most 12, so question 50
        // was excluded.
        List<Integer> first = ids(helper.getQuestions("3"));
        assertEquals(10, first.size());
        assertEquals(10, first.stream().distinct().filter(id -> id <= 12).count());
        // The order is random, so up to five more draws are compared and the test passes once any
        // one differs; it could fail by chance only if all five repeat the first order.
        boolean reordered = false;
        for (int i = 0; i < 5 && !reordered; i++) {
            reordered = !first.equals(ids(helper.getQuestions("3")));
        }
        assertTrue(reordered);
        assertTrue(helper.getQuestions("9").isEmpty());

        ArrayList<IdValueData> options = helper.getOptions("1");
        // Only the four lowest ids, 101 to 104, come back in ascending order, although question 1
        // has twelve options.
        assertEquals(List.of(101, 102, 103, 104), ids(options));
        assertEquals("O1", options.get(0).getValue());

        IdValueData answer = helper.getAnswer("1");
        assertEquals(102, answer.getId());
        assertEquals("Why", answer.getValue());
        assertEquals("", helper.getAnswer("2").getValue());
        IdValueData none = helper.getAnswer("3");
        assertEquals(0, none.getId());
        assertNull(none.getValue());
    }

    private static List<Integer> ids(List<IdValueData> list) {
        List<Integer> ids = new ArrayList<>();
        for (IdValueData data : list) {
            ids.add(data.getId());
        }
        return ids;
    }

    @Test
    public void bookmarks() {
        insert("insert into notes_mcq (id, parent_id, title, type) values (?, ?, ?, ?)", 21, 1, "Note", 0);
        insert("insert into notes_mcq (id, parent_id, title, type) values (?, ?, ?, ?)", 22, 1, "Quiz", 1);
        assertFalse(helper.checkInBookmarks(21));

        // Saving 21 twice stores two rows, so getBookmarks returns three entries in insertion
        // order, and the last one, 22, reads back as a quiz.
        helper.saveBookmark(21, 0);
        helper.saveBookmark(21, 0);
        helper.saveBookmark(22, 1);
        assertTrue(helper.checkInBookmarks(21));
        List<NotesMcq> bookmarks = helper.getBookmarks();
        assertEquals(3, bookmarks.size());
        assertEquals("Note", bookmarks.get(0).getTitle());
        assertTrue(bookmarks.get(2).isMcq());

        // One removal drops both rows for 21, which leaves the single row for 22.
        helper.removeFromBookmark(21);
        assertFalse(helper.checkInBookmarks(21));
        assertTrue(helper.checkInBookmarks(22));
        assertEquals(1, helper.getBookmarks().size());
    }
}
