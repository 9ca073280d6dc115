/*
 * Holds a third-level column together with four values copied from its parent (id, type, price and
 * purchase state), plus its own type, price, purchase state, id, description, icon and a select
 * flag. The product constructor only forwards to the short one. Parcelable support writes all
 * eleven fields in one order, and the Parcel constructor reads them back in that same order, so
 * the model keeps its state when carried inside SecondColumnModel. select is the only field with a
 * setter.
 */
package com.valvador.shixue.main.modules.fen_lei.response.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A third-level column with its parent's id, type, price and purchase state. Its product and
 * name, which the constructors take, are not kept. Parcelable: it travels inside SecondColumnModel.
 */
public class ThirdColumnModel implements Parcelable {

    private String parentColumnId;
    private String parentType;
    private double parentPrice;
    private String parentIsBuy;
    private String type;
    private double price;
    private String isBuy;
    private String columnId;
    private String description;
    private String icon;
    /**
     * Either public constructor leaves it false; only the Parcel constructor and setSelect change
     * it.
     */
    private boolean select;

    /**
     * The order here is productId, productName, productType, with name before type, unlike
     * FirstColumnModel's productId, productType, productName. A caller passing both kinds must
     * check the positions.
     */
    public ThirdColumnModel(String productId, String productName, String productType, String parentColumnId,
            String parentType, double parentPrice, String parentIsBuy, String type, double price, String isBuy,
            String columnId, String columnName, String description, String icon) {
        this(parentColumnId, parentType, parentPrice, parentIsBuy, type, price, isBuy, columnId, columnName,
                description, icon);
    }

    public ThirdColumnModel(String parentColumnId, String parentType, double parentPrice, String parentIsBuy,
            String type, double price, String isBuy, String columnId, String columnName, String description,
            String icon) {
        this.parentColumnId = parentColumnId;
        this.parentType = parentType;
        this.parentPrice = parentPrice;
        this.parentIsBuy = parentIsBuy;
        this.type = type;
        this.price = price;
        this.isBuy = isBuy;
        this.columnId = columnId;
        this.description = description;
        this.icon = icon;
    }

    /**
     * Must mirror writeToParcel exactly: string, string, double, string, string, double, four
     * strings, then one byte. Reading a double where a string was written misaligns every later
     * field.
     */
    protected ThirdColumnModel(Parcel in) {
        parentColumnId = in.readString();
        parentType = in.readString();
        parentPrice = in.readDouble();
        parentIsBuy = in.readString();
        type = in.readString();
        price = in.readDouble();
        isBuy = in.readString();
        columnId = in.readString();
        description = in.readString();
        icon = in.readString();
        // Byte 1 reads as true and 0 as false; any non-zero byte counts as true.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentColumnId);
        dest.writeString(parentType);
        dest.writeDouble(parentPrice);
        dest.writeString(parentIsBuy);
        dest.writeString(type);
        dest.writeDouble(price);
        dest.writeString(isBuy);
        dest.writeString(columnId);
        dest.writeString(description);
        dest.writeString(icon);
        // The flag is written as a single byte, 1 or 0, matching the read in the Parcel
        // constructor.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are in the parcel.
        return 0;
    }

    /**
     * Android rebuilds instances through this field, which must be named CREATOR and be public
     * static final; newArray serves typed arrays and lists.
     */
    public static final Creator<ThirdColumnModel> CREATOR = new Creator<ThirdColumnModel>() {
        @Override
        public ThirdColumnModel createFromParcel(Parcel in) {
            return new ThirdColumnModel(in);
        }

        @Override
        public ThirdColumnModel[] newArray(int size) {
            return new ThirdColumnModel[size];
        }
    };

    public String getParentColumnId() {
        return parentColumnId;
    }

    public String getParentType() {
        return parentType;
    }

    public double getParentPrice() {
        return parentPrice;
    }

    public String getParentIsBuy() {
        return parentIsBuy;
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

    public String getColumnId() {
        return columnId;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
