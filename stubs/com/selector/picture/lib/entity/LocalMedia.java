// Stand-in for PictureSelector (com.selector.picture.lib.entity.LocalMedia): one chosen file.
package com.selector.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
