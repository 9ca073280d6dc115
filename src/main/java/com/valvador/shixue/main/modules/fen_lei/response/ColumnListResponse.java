/*
 * Holds the column tree as nested list levels. The top DataBean holds only childrenList, whose
 * ChildrenListBeanXX entries each hold ChildrenListBeanX entries, which in turn hold
 * ChildrenListBean leaves. The first and third levels carry product id, type and name beside id,
 * name, description, icon, type, price and isBuy, while the second level lacks the product fields.
 * Nesting lives only in the childrenList fields, and each level is read through its own type's
 * getter.
 */
package com.valvador.shixue.main.modules.fen_lei.response;

import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * The column tree: first-level columns with their second- and third-level children. isBuy "0" =
 * bought; price is what buying the column costs.
 */
public class ColumnListResponse extends BaseResponse {

    /**
     * Null unless the body fills it; each element is a wrapper with no field besides its child
     * list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A first-level column is reached as getData().get(i).getChildrenList().get(j), so this
         * outer list adds one level with no name or id.
         */
        private List<ChildrenListBeanXX> childrenList;

        public List<ChildrenListBeanXX> getChildrenList() {
            return childrenList;
        }

        /**
         * A first-level column.
         */
        public static class ChildrenListBeanXX {
            private String id;
            private String name;
            private String description;
            private String icon;
            private String type;
            /**
             * 0.0 when absent, the same value a body sending 0 would give, so the two cases cannot
             * be told apart here.
             */
            private double price;
            /**
             * Text, so callers compare it with equals; a missing value is null.
             */
            private String isBuy;
            /**
             * Product fields appear here and at the third level; ChildrenListBeanX has none.
             */
            private String productId;
            private String productType;
            private String productName;
            /**
             * Nested class names are scoped to their outer class, so this ChildrenListBeanX is a
             * different type from the one in GetAllDistrictResponse.
             */
            private List<ChildrenListBeanX> childrenList;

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

            public String getProductId() {
                return productId;
            }

            public String getProductType() {
                return productType;
            }

            public String getProductName() {
                return productName;
            }

            public List<ChildrenListBeanX> getChildrenList() {
                return childrenList;
            }

            /**
             * A second-level column.
             */
            public static class ChildrenListBeanX {
                private String id;
                private String name;
                private String description;
                private String icon;
                private String type;
                /**
                 * Defaults to 0.0 when absent, as at the other levels.
                 */
                private double price;
                private String isBuy;
                /**
                 * Its elements have no childrenList, so the tree stops at the third level.
                 */
                private List<ChildrenListBean> childrenList;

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

                public List<ChildrenListBean> getChildrenList() {
                    return childrenList;
                }

                /**
                 * A third-level column.
                 */
                public static class ChildrenListBean {
                    private String id;
                    private String name;
                    private String description;
                    private String icon;
                    private String type;
                    private double price;
                    /**
                     * Text like the flags of the two levels above, and null when absent.
                     */
                    private String isBuy;
                    /**
                     * Together with productType and productName, this repeats the product fields
                     * of the first level; each level's values are read independently.
                     */
                    private String productId;
                    private String productType;
                    private String productName;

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

                    public String getProductId() {
                        return productId;
                    }

                    public String getProductType() {
                        return productType;
                    }

                    public String getProductName() {
                        return productName;
                    }
                }
            }
        }
    }
}
