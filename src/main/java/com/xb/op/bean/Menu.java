/*
 * Describes one tool-grid entry: label text, an int id for its image, and a rule id string.
 */
package com.xb.op.bean;

/**
 * One entry of the tool grid.
 */
public class Menu {
    String text;
    /**
     * ivId is an int that reads 0 when never set; nothing here checks it.
     */
    int ivId;
    String ruleId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIvId() {
        return ivId;
    }

    public void setIvId(int ivId) {
        this.ivId = ivId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
}
