/*
 * Nested read-only result: a code string, then a result inside a result, then baseInfo with name,
 * creditCode and legalPersonName. Reaching the name takes
 * getResult().getResult().getBaseInfo().getName(), and each intermediate object can be null.
 */
package com.example.kingnew.javabean;

public class JindidataDetailInfoBean {

    private String code;
    private ResultBeanX result;

    public String getCode() {
        return code;
    }

    public ResultBeanX getResult() {
        return result;
    }

    /**
     * A member class cannot share the name of a class that encloses it, so this outer level
     * carries the X suffix while the inner one keeps ResultBean.
     */
    public static class ResultBeanX {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private BaseInfoBean baseInfo;

            public BaseInfoBean getBaseInfo() {
                return baseInfo;
            }

            public static class BaseInfoBean {

                private String name;
                private String creditCode;
                private String legalPersonName;

                public String getName() {
                    return name;
                }

                public String getCreditCode() {
                    return creditCode;
                }

                public String getLegalPersonName() {
                    return legalPersonName;
                }
            }
        }
    }
}
