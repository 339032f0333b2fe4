package com.kk.optimizationrabbit.widget.adapter;

/**
 * An object which represents a setting item in the list of settings.
 */
public class CustomizeItem {
    /**
     * Holds the name and message text shown on a customize list row.
     */
    private String name;
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
