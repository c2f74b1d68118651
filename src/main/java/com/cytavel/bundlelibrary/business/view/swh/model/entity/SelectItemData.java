package com.cytavel.bundlelibrary.business.view.swh.model.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * One choice of a select grid: its text, its type and sub type (-1: none), its icon, whether the
 * choice needs a photo, and whether it is selected.
 */
@Getter
@Setter
public class SelectItemData {

    private String text;

    private int type;

    /**
     * Stays -1 unless the five-argument constructor sets it.
     */
    private int subType = -1;

    private String typeIconPath;

    private boolean uploadImg;

    private boolean selected;

    /**
     * Text and type only: no icon, no photo needed, not selected.
     */
    public SelectItemData(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public SelectItemData(String text, int type, int subType, String typeIconPath, boolean uploadImg) {
        this(text, type);
        this.subType = subType;
        this.typeIconPath = typeIconPath;
        this.uploadImg = uploadImg;
    }
}
