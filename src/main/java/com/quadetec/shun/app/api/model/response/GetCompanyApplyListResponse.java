/*
 * Read-only two-level list. Each entry holds a company id, a name and a list of user records, each
 * with a head image, a phone and two int flags. Nothing here assigns fields, so both lists are
 * null when absent, and callers reaching userlist must check each level.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetCompanyApplyListResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private List<UserlistBean> userlist;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<UserlistBean> getUserlist() {
            return userlist;
        }

        public static class UserlistBean {

            private int id;
            private String headImage;
            private String phone;
            /**
             * Plain int flags; this class does not interpret them.
             */
            private int principal;
            private int delFlag;

            public int getId() {
                return id;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getPhone() {
                return phone;
            }

            public int getPrincipal() {
                return principal;
            }

            public int getDelFlag() {
                return delFlag;
            }
        }
    }
}
