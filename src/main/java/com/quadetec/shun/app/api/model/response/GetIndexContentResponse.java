/*
 * Extends BaseResponse typed with itself and adds two String fields, companyNum and companyTime,
 * which are stored and returned as text with no parsing.
 */
package com.quadetec.shun.app.api.model.response;

public class GetIndexContentResponse extends BaseResponse<GetIndexContentResponse> {

        private String companyNum;
        private String companyTime;

        public String getCompanyNum() {
            return companyNum;
        }

        public void setCompanyNum(String companyNum) {
            this.companyNum = companyNum;
        }

        public String getCompanyTime() {
            return companyTime;
        }

        public void setCompanyTime(String companyTime) {
            this.companyTime = companyTime;
        }


}
