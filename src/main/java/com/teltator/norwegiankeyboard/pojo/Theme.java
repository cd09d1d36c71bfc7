package com.teltator.norwegiankeyboard.pojo;

/** One entry of the theme list: its preview drawable, its background name, and whether it is marked. */
public class Theme {
    private int imageId;
    private String bgImageId;
    private boolean selected;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getBgImageId() {
        return bgImageId;
    }

    public void setBgImageId(String bgImageId) {
        this.bgImageId = bgImageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
