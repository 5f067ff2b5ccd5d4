/*
 * Path and URL helpers: an existence check and taking the last path segment of a link.
 */
package com.torteren.secondmoveliveproject.utils;

import java.io.File;

public class FileUtils {

    //文件是否存在
    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    //取链接最后一段作为文件名
    public static String getFileName(String url) {
        // Without a slash lastIndexOf is -1, so the whole string returns; a trailing slash gives
        // an empty name.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
