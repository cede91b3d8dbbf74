package com.example.mvvm.views.pickwheel.model;

/**
 * One entry parsed from the picker's xml: the text the wheel shows.
 */
public class SingleXmlModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
