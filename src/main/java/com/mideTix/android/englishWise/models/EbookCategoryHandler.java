package com.mideTix.android.englishWise.models;

/**
 * One e-book set: its id, name and its books as the JSON text the server sends.
 */
public class EbookCategoryHandler {
    private String category_id;
    private String category_name;
    /**
     * Still JSON text, because the server nests the book array as a string. It must be parsed
     * again to get the books.
     */
    private String ebook_list;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getEbook_list() {
        return ebook_list;
    }

    public void seteBook_list(String ebook_list) {
        this.ebook_list = ebook_list;
    }
}
