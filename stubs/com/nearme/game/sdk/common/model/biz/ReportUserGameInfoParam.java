// Stand-in for the OPPO game-center SDK's role report.
package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

public class ReportUserGameInfoParam {
    private final String roleId;
    private final String roleName;
    private final int level;
    private final String serverId;
    private final String serverName;
    private final String chapter;
    private final Map ext;

    public ReportUserGameInfoParam(String roleId, String roleName, int level, String serverId, String serverName,
                                   String chapter, Map ext) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.level = level;
        this.serverId = serverId;
        this.serverName = serverName;
        this.chapter = chapter;
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "roleId=" + roleId + ", roleName=" + roleName + ", level=" + level + ", serverId=" + serverId
                + ", serverName=" + serverName + ", chapter=" + chapter + ", ext=" + ext;
    }
}
