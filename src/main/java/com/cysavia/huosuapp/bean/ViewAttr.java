/*
 * Four ints with plain getters and setters and no checks; all are 0 until set, and nothing here
 * reads them from a view, so the caller must fill them before they are used.
 */
package com.cysavia.huosuapp.bean;

/**
 * Screen position (x, y of the top left corner) and size of a view, in pixels, kept so an
 * animation can start from where the view was.
 */
public class ViewAttr {

    private int x;
    private int y;
    private int width;
    private int height;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
