/*
 * Holds one book's name, cover image address and link as plain strings, with a getter and setter
 * for each and no checks. All three are null until set.
 */
package com.mideTix.android.englishWise.models;

/**
 * One e-book: its name, cover image URL and link.
 */
public class EbookListHandler {
    private String book_name;
    private String book_logo;
    private String book_link;

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getBook_logo() {
        return book_logo;
    }

    public void setBook_logo(String book_logo) {
        this.book_logo = book_logo;
    }

    public String getBook_link() {
        return book_link;
    }

    public void setBook_link(String book_link) {
        this.book_link = book_link;
    }
}
