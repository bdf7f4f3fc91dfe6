/*
 * Holds one notes_mcq row as read back for listings and bookmarks; the mcq flag marks a quiz entry
 * rather than a note.
 */
package com.sc.kalajadubengali;

/**
 * A notes_mcq row: its id, its title, and whether its type is 1.
 */
public class NotesMcq {

    private int id;
    private String title;
    private boolean mcq;

    public NotesMcq(int id, String title, boolean mcq) {
        this.id = id;
        this.title = title;
        this.mcq = mcq;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMcq() {
        return mcq;
    }
}
