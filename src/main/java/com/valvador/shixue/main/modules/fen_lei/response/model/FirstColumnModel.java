/*
 * Holds a first-level column of the category page: its id, type, price, purchase state,
 * description, optional product identity, a select flag and its second-level columns. The product
 * constructor delegates to the short one for the column values and then sets the product fields,
 * so a model built with the short form has null product values. Only isBuy, select and the child
 * list change after construction, each through its setter.
 */
package com.valvador.shixue.main.modules.fen_lei.response.model;

import java.util.List;

/**
 * A first-level column of the category page with its product (what buying it buys) and its
 * second-level columns. The default column starts selected. The column name is not kept.
 */
public class FirstColumnModel {

    private String productId;
    private String productType;
    private String productName;
    private String columnId;
    private String columnType;
    private double price;
    private String isBuy;
    private String description;
    private boolean select;
    /**
     * Neither constructor sets it, so it stays null until setSecondColumnModels is called.
     */
    private List<SecondColumnModel> secondColumnModels;

    public FirstColumnModel(String productId, String productType, String productName, String columnId,
            String columnType, double price, String isBuy, String columnName, String description,
            boolean isDefault) {
        // Java requires this() to run first, so the column values are set and then the product
        // fields are assigned on top.
        this(columnId, columnType, price, isBuy, columnName, description, isDefault);
        this.productId = productId;
        this.productType = productType;
        this.productName = productName;
    }

    public FirstColumnModel(String columnId, String columnType, double price, String isBuy, String columnName,
            String description, boolean isDefault) {
        this.columnId = columnId;
        this.columnType = columnType;
        this.price = price;
        this.isBuy = isBuy;
        this.description = description;
        // isDefault seeds the selection: a column built with isDefault true reports isSelect()
        // true until setSelect(false) is called.
        this.select = isDefault;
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

    public String getColumnId() {
        return columnId;
    }

    public String getColumnType() {
        return columnType;
    }

    public double getPrice() {
        return price;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<SecondColumnModel> getSecondColumnModels() {
        return secondColumnModels;
    }

    public void setSecondColumnModels(List<SecondColumnModel> secondColumnModels) {
        this.secondColumnModels = secondColumnModels;
    }
}
