/*
 * Extends BaseResponse typed with itself and holds six int counters with plain accessors; four of
 * them, collectionNum, points, serviceNum and userCouponNum, also appear in GetMyAllResponse.
 */
package com.quadetec.shun.app.api.model.response;

public class GetTopNumResponse extends BaseResponse<GetTopNumResponse> {
    /**
     * collectionNum 收藏数量
     * points 积分
     * serviceNum 服务数量
     * userCouponNum 卡券数量
     * companyNum  企业数量
     * logNum 企业动态数量
     */
        private int collectionNum;
        /**
         * All six counters are primitive ints, so an unset counter reads 0 and cannot be told from
         * a real zero; the setters accept negative values too.
         */
        private int points;
        private int serviceNum;
        private int userCouponNum;
        private int companyNum;
        private int logNum;



        /**
         * Getters return the stored value directly; no counter is derived from another.
         */
        public int getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(int collectionNum) {
            this.collectionNum = collectionNum;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getServiceNum() {
            return serviceNum;
        }

        public void setServiceNum(int serviceNum) {
            this.serviceNum = serviceNum;
        }

        public int getUserCouponNum() {
            return userCouponNum;
        }

        public void setUserCouponNum(int userCouponNum) {
            this.userCouponNum = userCouponNum;
        }

        public int getCompanyNum() {
            return companyNum;
        }

        public void setCompanyNum(int companyNum) {
            this.companyNum = companyNum;
        }

        public int getLogNum() {
            return logNum;
        }

        public void setLogNum(int logNum) {
            this.logNum = logNum;
        }
}
