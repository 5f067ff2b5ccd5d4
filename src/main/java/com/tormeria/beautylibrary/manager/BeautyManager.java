package com.tormeria.beautylibrary.manager;

/**
 * 美颜管理
 *
 * Holds the size of the frames the beauty filters draw. GPUFilter.draw and the filters'
 * shader programs read it.
 */
public class BeautyManager {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final BeautyManager INSTANCE = new BeautyManager();

    /**
     * Both stay 0 until setSize is called. A filter drawn before that gets a 0 x 0 size.
     */
    private int width;
    private int height;

    public static BeautyManager getInstance() {
        return INSTANCE;
    }

    /**
     * 设置输出尺寸
     */
    public void setSize(int width, int height) {
        // Stored as given, with no range check.
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
