/*
 * Holds search results under data.list, where each ListBean carries an id, name, registry and
 * company name as strings.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class SearchResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when no list was set. getList hands back this same list object, so changes a caller
         * makes to it show up here.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String name;
            private String registry;
            private String company_name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getRegistry() {
                return registry;
            }

            public String getCompany_name() {
                return company_name;
            }
        }
    }
}
