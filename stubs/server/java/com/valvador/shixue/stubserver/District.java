// Stand-in for the app's backend (part of the stand-in server in StubServer): a region.
package com.valvador.shixue.stubserver;

import java.util.List;

/**
 * A province, city or district; provinces hold cities and cities hold districts.
 */
public class District {
    public String name;
    public List<District> childrenList;
}
