/*
 * Read-only detail record for one service. It holds basic text, counts and contact fields as
 * strings, plus four nested lists: cover images, detail photos, attribute groups and recommended
 * services. Attribute groups nest a further list of options, each with an id, a name and a price.
 * No field is written here, so every list and string is null until filled.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetServiceInfoResponse {

    private int id;
    private String title;
    private String icon;
    /**
     * The price, month count and total count are strings, so they keep the source's formatting and
     * need parsing before comparisons or sums.
     */
    private String price;
    private String recommendation;
    private String monthNum;
    private String allNum;
    private String emName;
    private String emPhone;
    private String emHeadImage;
    private String emContent;
    /**
     * CoverBean and DetailPhotoBean have the same single url field but are separate types, so a
     * list of one cannot be assigned to the other.
     */
    private List<CoverBean> cover;
    private List<DetailPhotoBean> detailPhoto;
    private List<AttributeListBean> attributeList;
    /**
     * The field is spelled recommand, and getRecommand matches that spelling; with no
     * SerializedName annotation, a field-name based mapper such as Gson matches the key recommand
     * exactly.
     */
    private List<RecommendBean> recommand;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getMonthNum() {
        return monthNum;
    }

    public String getAllNum() {
        return allNum;
    }

    public String getEmName() {
        return emName;
    }

    public String getEmPhone() {
        return emPhone;
    }

    public String getEmHeadImage() {
        return emHeadImage;
    }

    public String getEmContent() {
        return emContent;
    }

    public List<CoverBean> getCover() {
        return cover;
    }

    public List<DetailPhotoBean> getDetailPhoto() {
        return detailPhoto;
    }

    public List<AttributeListBean> getAttributeList() {
        return attributeList;
    }

    public List<RecommendBean> getRecommand() {
        return recommand;
    }

    public static class CoverBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class DetailPhotoBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class AttributeListBean {

        private int id;
        private String name;
        /**
         * Each attribute group keeps its options here, and the list is null when never filled.
         */
        private List<ContentuserBean> contentuser;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ContentuserBean> getContentuser() {
            return contentuser;
        }

        public static class ContentuserBean {

            private int id;
            private String name;
            /**
             * The option price is a string, separate from the service's own price field above.
             */
            private String price;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }
    }

    /**
     * Repeats the service's own top-level id, title, icon, price and recommendation fields as a
     * smaller summary record, so a recommendation can be shown without a full detail record.
     */
    public static class RecommendBean {

        private int id;
        private String title;
        private String icon;
        private String price;
        private String recommendation;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getPrice() {
            return price;
        }

        public String getRecommendation() {
            return recommendation;
        }
    }
}
