// Stand-in for the app's backend (part of the stand-in server in StubServer): a live room.
package com.valvador.shixue.stubserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A live room. userName is the anchor's phone; status is "0" not started, "1" live, "2" ended;
 * mode is "mobile" or "web"; startLiveTime is in epoch milliseconds. viewers holds the ids of the
 * users watching now.
 */
public class Room {
    public String roomId;
    public String roomTitle;
    public String imgUrl;
    public String userName;
    public String status;
    public long startLiveTime;
    public String mode;
    public String remark;
    public int hot;
    public int watchCount;
    public int star;
    public final transient Set<Long> viewers = new HashSet<>();
    /** ids of the users who booked the room before it starts */
    public final transient Set<Long> appointments = new HashSet<>();
    /** "1" while the anchor mutes the whole room, "0" otherwise */
    public transient String forbidStatus = "0";
    /** muted viewer id → end of the mute in epoch milliseconds (Long.MAX_VALUE: the whole live) */
    public final transient Map<Long, Long> forbidden = new HashMap<>();
    /** ids of the viewers the anchor put out of the room; they cannot enter again */
    public final transient Set<Long> kicked = new HashSet<>();
}
