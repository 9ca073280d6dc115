// Stand-in for the app's backend (part of the stand-in server in StubServer): a catalogue column.
package com.valvador.shixue.stubserver;

import java.util.List;

/**
 * A column of the catalogue tree (first level → second level → third level). A column with a
 * price is sold as a product of type "column"; resources point at their third-level column by id.
 */
public class Column {
    public String id;
    public String name;
    public String description;
    public String icon;
    public String type;
    public double price;
    public String productId;
    public String productName;
    public int hot;
    public List<Column> childrenList;
}
