package com.lorrania.foreign.widget.photopicker.beans;

public class Photo {

    private String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
