/*
 * Pairs a title with its list of ArticleClassifyResponse labels; the constructor stores the list
 * reference as given.
 */
package com.quadetec.shun.app.widget.dialog.filtrate;

import com.quadetec.shun.app.api.model.response.ArticleClassifyResponse;
import java.util.List;

public class FiltrateEntity {

    private String title;
    private List<ArticleClassifyResponse> label;

    public FiltrateEntity(String title, List<ArticleClassifyResponse> label) {
        this.title = title;
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public List<ArticleClassifyResponse> getLabel() {
        return label;
    }
}
