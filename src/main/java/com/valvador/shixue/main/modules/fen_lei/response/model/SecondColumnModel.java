/*
 * Holds one second-level column as an Android Parcelable, with copies of its parent column's id,
 * type, price and purchase flag, plus a list of third-level child columns, so the whole subtree
 * can be passed across components as one object. Prices are doubles and purchase flags are
 * strings, both stored exactly as given. The public constructor fills only the scalar data,
 * leaving isSelect false and thirdColumnModels null until their setters run. The Parcel
 * constructor and writeToParcel must handle the fields in one identical order, which differs from
 * the declaration order.
 */
package com.valvador.shixue.main.modules.fen_lei.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SecondColumnModel implements Parcelable {

    private String parentColumnId;//上级栏目的ID
    private String parentType;//上级栏目类型
    private double parentPrice;//上级栏目价格
    private String parentIsBuy;//上级栏目是否已经购买
    private double price;//价格
    private String isBuy;//是否已经购买
    /**
     * Selection state that the public constructor does not set, so it starts false; it still
     * travels through the parcel as one byte.
     */
    private boolean isSelect;
    private String columnId;
    private String type;
    private String columnName;
    private String description;
    private String icon;
    /**
     * Child columns; null after the public constructor until setThirdColumnModels is called, and a
     * null list comes back as null after parcelling.
     */
    private List<ThirdColumnModel> thirdColumnModels;

    public SecondColumnModel(String parentColumnId, String parentType, double parentPrice, String parentIsBuy, double price, String isBuy, String columnId, String type, String columnName, String description, String icon) {
        this.parentColumnId = parentColumnId;
        this.parentType = parentType;
        this.parentPrice = parentPrice;
        this.parentIsBuy = parentIsBuy;
        this.price = price;
        this.isBuy = isBuy;
        this.columnId = columnId;
        this.type = type;
        this.columnName = columnName;
        this.description = description;
        this.icon = icon;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; parcel values carry no names,
     * so moving, adding or dropping a read without the matching write misreads every later value.
     */
    protected SecondColumnModel(Parcel in) {
        parentColumnId = in.readString();
        parentType = in.readString();
        columnId = in.readString();
        type = in.readString();
        columnName = in.readString();
        description = in.readString();
        icon = in.readString();
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        isSelect = in.readByte() != 0;
        price = in.readDouble();
        isBuy = in.readString();
        parentPrice = in.readDouble();
        parentIsBuy = in.readString();
        // Rebuilds the children through ThirdColumnModel.CREATOR, so ThirdColumnModel must itself
        // be Parcelable with its own read and write order kept in step.
        thirdColumnModels = in.createTypedArrayList(ThirdColumnModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentColumnId);
        dest.writeString(parentType);
        dest.writeString(columnId);
        dest.writeString(type);
        dest.writeString(columnName);
        dest.writeString(description);
        dest.writeString(icon);
        // The flag goes out as byte 1 for true and 0 for false.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeDouble(price);
        dest.writeString(isBuy);
        dest.writeDouble(parentPrice);
        dest.writeString(parentIsBuy);
        // Written last to match createTypedArrayList in the reading constructor; a null list is
        // encoded so that it reads back as null.
        dest.writeTypedList(thirdColumnModels);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    /**
     * Factory that Android uses to recreate single instances and arrays from a parcel; it must
     * remain public static final and named CREATOR.
     */
    public static final Creator<SecondColumnModel> CREATOR = new Creator<SecondColumnModel>() {
        @Override
        public SecondColumnModel createFromParcel(Parcel in) {
            return new SecondColumnModel(in);
        }

        @Override
        public SecondColumnModel[] newArray(int size) {
            return new SecondColumnModel[size];
        }
    };

    public double getParentPrice() {
        return parentPrice;
    }

    public void setParentPrice(double parentPrice) {
        this.parentPrice = parentPrice;
    }

    public String getParentIsBuy() {
        return parentIsBuy;
    }

    public void setParentIsBuy(String parentIsBuy) {
        this.parentIsBuy = parentIsBuy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getParentColumnId() {
        return parentColumnId;
    }

    public void setParentColumnId(String parentColumnId) {
        this.parentColumnId = parentColumnId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<ThirdColumnModel> getThirdColumnModels() {
        return thirdColumnModels;
    }

    public void setThirdColumnModels(List<ThirdColumnModel> thirdColumnModels) {
        this.thirdColumnModels = thirdColumnModels;
    }

}
