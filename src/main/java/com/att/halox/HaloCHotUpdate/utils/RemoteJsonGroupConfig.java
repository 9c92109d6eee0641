package com.att.halox.HaloCHotUpdate.utils;

/**
 * A group id and the name shown for it, from the remote configuration.
 */
public class RemoteJsonGroupConfig {

    private final String group;
    private final String groupFriendlyName;

    public RemoteJsonGroupConfig(String group, String groupFriendlyName) {
        this.group = group;
        this.groupFriendlyName = groupFriendlyName;
    }

    public String getGroup() {
        return group;
    }

    public String getGroupFriendlyName() {
        return groupFriendlyName;
    }
}
