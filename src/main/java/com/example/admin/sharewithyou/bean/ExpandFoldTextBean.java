/*
 * Plain data holder that pairs a text with an int id. The fields stay null and 0 until they are
 * set.
 */
package com.example.admin.sharewithyou.bean;

/**
 * 列表文本的展开/折叠项
 */
public class ExpandFoldTextBean {

    private String content;
    private int id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
