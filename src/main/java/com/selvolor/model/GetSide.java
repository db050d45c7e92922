/*
 * Plain holder the fragments build for each preset file found on disk. It keeps the preset's
 * color, the filename as the preset lists it, and the file's absolute path as mainPath.
 */
package com.selvolor.model;

import java.io.Serializable;

public class GetSide implements Serializable{
    private String color;
    private String filePath;
    private String mainPath;

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public String getMainPath() {
        return mainPath;
    }
}
