/*
 * Parses an album detail reply whose data holds the poster, title, price, purchase and collect
 * state, product identity, HTML info, the author list and the lesson list. The nested beans are
 * read-only except for the select flags, which the client flips to mark the current author or
 * lesson. ChildrenBean writes its four fields to a Parcel and reads them back in one fixed order,
 * so a lesson survives being passed between screens.
 */
package com.valvador.shixue.main.modules.fen_lei.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.torlatix.lib_base.net.BaseResponse;

import java.util.List;

/**
 * An album: poster, price and purchase state, its authors and its lessons. isCollect "0" =
 * collected by the user; info is HTML.
 */
public class PageListResponse extends BaseResponse {

    /**
     * No constructor or setter assigns it here, so it holds what the reply parser filled in, or
     * null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rootColumnId;
        private String imgUrl;
        private String isCollect;
        private String title;
        private String isBuy;
        /**
         * The price is a double, while isBuy, isCollect and isAlbumAuthorTel stay text and are
         * returned exactly as received.
         */
        private double price;
        private String info;
        private String productId;
        private String productType;
        private String productName;
        private String isAlbumAuthorTel;
        /**
         * Both getters return these same list instances, so select changes made through them are
         * seen by every holder of the list.
         */
        private List<AuthorListBean> authorList;
        private List<ChildrenBean> children;

        public String getRootColumnId() {
            return rootColumnId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getTitle() {
            return title;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public double getPrice() {
            return price;
        }

        public String getInfo() {
            return info;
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

        public String getIsAlbumAuthorTel() {
            return isAlbumAuthorTel;
        }

        public List<AuthorListBean> getAuthorList() {
            return authorList;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * An author of the album; select marks the one shown (kept on the client).
         */
        public static class AuthorListBean {
            private String avatar;
            private String nickName;
            private String userName;
            private String authentication;
            private String remark;
            /**
             * Starts false and is changed only through setSelect.
             */
            private boolean select;

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserName() {
                return userName;
            }

            public String getAuthentication() {
                return authentication;
            }

            public String getRemark() {
                return remark;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * A lesson of the album. Parcelable, as the lesson list is handed to LessonFragment in its
         * arguments.
         */
        public static class ChildrenBean implements Parcelable {
            private String id;
            private String title;
            private String type;
            private boolean select;

            /**
             * Reads in exactly the order writeToParcel writes: three strings, then one byte.
             * Changing one order without the other shifts every field, so for example the title
             * would land in id.
             */
            protected ChildrenBean(Parcel in) {
                id = in.readString();
                title = in.readString();
                type = in.readString();
                // A byte of 1 reads back as true; any non-zero byte counts as true.
                select = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(type);
                // The flag is stored as one byte, 1 for true and 0 for false, and the Parcel
                // constructor reads it back the same way.
                dest.writeByte((byte) (select ? 1 : 0));
            }

            @Override
            public int describeContents() {
                // 0 declares that the parcel carries no file descriptors.
                return 0;
            }

            /**
             * Android rebuilds the bean through this field, which must be named CREATOR and be
             * public static final; newArray sizes the arrays used for typed lists.
             */
            public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
                @Override
                public ChildrenBean createFromParcel(Parcel in) {
                    return new ChildrenBean(in);
                }

                @Override
                public ChildrenBean[] newArray(int size) {
                    return new ChildrenBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
