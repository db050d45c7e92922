/*
 * Holds one recording's id, name, date text and file path; Gson reads and writes these fields
 * directly when the "recording" list is stored or loaded.
 */
package com.selvolor.model;

import java.io.Serializable;

/**
 * One saved recording of the stored "recording" list: path is the absolute file path.
 */
public class ShowRecording implements Serializable {
    private int id;
    private String name;
    /**
     * Display text shown as it is in the recordings list; nothing parses it.
     */
    private String date;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
