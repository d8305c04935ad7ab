package com.zj.zjnews;

/**
 * One news channel: its type id and name.
 */
public class ChannelItem {
    /**
     * Both fields stay null until their setters are called.
     */
    private String typeId;
    private String typeName;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
