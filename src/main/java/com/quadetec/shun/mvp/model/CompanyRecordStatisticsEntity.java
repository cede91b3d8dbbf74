/*
 * One display row of statistics: a resource id, a name, a value and a percentage as text, and an
 * int progress. All five fields are set by the constructor and only read afterwards, since there
 * are no setters.
 */
package com.quadetec.shun.mvp.model;

public class CompanyRecordStatisticsEntity {

    private int resId;
    private String name;
    private String value;
    private String percentage;
    private int progress;

    public CompanyRecordStatisticsEntity(int resId, String name, String value, String percentage, int progress) {
        this.resId = resId;
        this.name = name;
        this.value = value;
        this.percentage = percentage;
        this.progress = progress;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getPercentage() {
        return percentage;
    }

    public int getProgress() {
        return progress;
    }
}
