/*
 * Holds a column-tree reply parsed into nested read-only beans: the payload in data carries
 * childrenList, and each child column has its id, name, description, icon, type, price and
 * purchase state.
 */
package com.valvador.shixue.main.modules.fen_lei.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * One column with its child columns.
 */
public class ColumnTreeResponse extends BaseResponse {

    /**
     * No constructor or setter in this class assigns it, so it holds whatever the reply parser
     * filled in, or null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ChildrenListBeanX> childrenList;

        public List<ChildrenListBeanX> getChildrenList() {
            return childrenList;
        }

        public static class ChildrenListBeanX {
            private String id;
            private String name;
            private String description;
            private String icon;
            private String type;
            /**
             * Prices arrive as a double, and isBuy stays text rather than a boolean, so readers
             * compare strings.
             */
            private double price;
            private String isBuy;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getIcon() {
                return icon;
            }

            public String getType() {
                return type;
            }

            public double getPrice() {
                return price;
            }

            public String getIsBuy() {
                return isBuy;
            }
        }
    }
}
