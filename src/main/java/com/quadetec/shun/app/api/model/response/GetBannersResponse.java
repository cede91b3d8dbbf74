/*
 * Extends the server envelope with itself as the data type, so getData() yields another
 * GetBannersResponse whose banners are then read. The envelope's code still decides success
 * through isBizError. Banners nest three levels deep: banners, then position1, then a list of
 * title, image and link entries. Each level is null when never filled.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetBannersResponse extends BaseResponse<GetBannersResponse> {

    private BannersBean banners;

    public BannersBean getBanners() {
        return banners;
    }

    public static class BannersBean {

        private Position1Bean position1;

        public Position1Bean getPosition1() {
            return position1;
        }

        public static class Position1Bean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String title;
                private String image;
                private String link;

                public String getTitle() {
                    return title;
                }

                public String getImage() {
                    return image;
                }

                public String getLink() {
                    return link;
                }
            }
        }
    }
}
