package com.example.mvvm.event;

/**
 * One row of a wheel picker: the id callers send and the name the wheel shows.
 */
public class XmlItem {
    private int id;
    private String name;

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
}
