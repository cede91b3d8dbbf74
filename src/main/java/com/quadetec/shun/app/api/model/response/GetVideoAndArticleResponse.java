/*
 * Describes one video or article entry for a list that mixes item layouts. The type code selects
 * the layout.
 */
package com.quadetec.shun.app.api.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * The same class is both the envelope and each item: its BaseResponse data is a list of
 * GetVideoAndArticleResponse.
 */
public class GetVideoAndArticleResponse extends BaseResponse<List<GetVideoAndArticleResponse>> implements MultiItemEntity {

    private int id;
    private int type;
    private String title;
    private String content;
    private String cover;
    private String background;
    private int playNum;
    private int upNum;

    @Override
    public int getItemType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getBackground() {
        return background;
    }

    public int getPlayNum() {
        return playNum;
    }

    /**
     * Only playNum and upNum have setters, so these counts are the fields that can change after
     * the list is read.
     */
    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }
}
