package com.peldavik.utility;

import android.text.TextUtils;

import com.peldavik.entity.GameRoleInfo;

/**
 * 角色信息检查与保存
 */
public final class RoleInfoUtil {

    /**
     * Holds one role; each save replaces the last.
     */
    private static GameRoleInfo lastRoleInfo = null;

    /**
     * @throws IllegalArgumentException for role info the channel cannot use: none, or no role id,
     *         role name or server id
     */
    public static void checkRoleInfo(GameRoleInfo roleInfo) {
        // The checks run in this order, so the message names the first field that is missing.
        // TextUtils.isEmpty treats null and "" alike.
        if (roleInfo == null) {
            throw new IllegalArgumentException("roleInfo is null");
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleID())) {
            throw new IllegalArgumentException("GameRoleID is empty");
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleName())) {
            throw new IllegalArgumentException("GameRoleName is empty");
        }
        if (TextUtils.isEmpty(roleInfo.getServerID())) {
            throw new IllegalArgumentException("ServerID is empty");
        }
    }

    /**
     * Keeps the last role.
     */
    public static void saveRoleInfo(GameRoleInfo roleInfo) {
        // Stores without checking, null included.
        lastRoleInfo = roleInfo;
    }
}
