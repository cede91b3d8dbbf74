/*
 * An event carrying an int type and a list of classify ids; the list reference is stored and
 * returned as given, not copied.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;
import java.util.List;

public class UpdatePolicyEvent implements IBus.IEvent {

    private int type;
    private List<Integer> classifyIds;

    public UpdatePolicyEvent(int type, List<Integer> classifyIds) {
        this.type = type;
        this.classifyIds = classifyIds;
    }

    public int getType() {
        return type;
    }

    public List<Integer> getClassifyIds() {
        return classifyIds;
    }
}
