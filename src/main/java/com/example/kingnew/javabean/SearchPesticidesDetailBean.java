/*
 * Holds one search-detail record with a name, a registry, a company name and a list of ingredient
 * entries. Each entry pairs an active ingredient with its content string. getData returns null
 * when data was never set. getIngredient likewise returns null, not an empty list, when no entries
 * came in.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class SearchPesticidesDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String registry;
        private String company_name;
        private List<IngredientBean> ingredient;

        public String getName() {
            return name;
        }

        public String getRegistry() {
            return registry;
        }

        public String getCompany_name() {
            return company_name;
        }

        public List<IngredientBean> getIngredient() {
            return ingredient;
        }

        public static class IngredientBean {

            private String active_ingredient;
            private String ingredient_content;

            public String getActive_ingredient() {
                return active_ingredient;
            }

            public String getIngredient_content() {
                return ingredient_content;
            }
        }
    }
}
