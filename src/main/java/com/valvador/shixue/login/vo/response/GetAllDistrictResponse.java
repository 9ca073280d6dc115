/*
 * Each of the three nested levels carries only a name plus the list of the level below, and the
 * deepest type has a name and nothing else. Nesting is expressed only through the childrenList
 * fields.
 */
package com.valvador.shixue.login.vo.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * Provinces, each with its cities, each with its districts.
 */
public class GetAllDistrictResponse extends BaseResponse {

    /**
     * No initializer gives it an empty list, so it stays null unless the body fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A province.
     */
    public static class DataBean {
        private String name;
        /**
         * Same field name as in the city type but a different element type, so each level's getter
         * yields the next level down.
         */
        private List<ChildrenListBeanX> childrenList;

        public String getName() {
            return name;
        }

        public List<ChildrenListBeanX> getChildrenList() {
            return childrenList;
        }

        /**
         * A city.
         */
        public static class ChildrenListBeanX {
            private String name;
            private List<ChildrenListBean> childrenList;

            public String getName() {
                return name;
            }

            public List<ChildrenListBean> getChildrenList() {
                return childrenList;
            }

            /**
             * A district.
             */
            public static class ChildrenListBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
