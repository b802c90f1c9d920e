// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import java.util.HashMap;
import java.util.Map;

/** User and group info: the refreshed cache first, else the app's provider (cached when its flag was true), else null. */
public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private RongIM.UserInfoProvider userProvider;
    private RongIM.GroupInfoProvider groupProvider;
    private boolean cacheUsers, cacheGroups;

    public static RongUserInfoManager getInstance() { return INSTANCE; }

    public void reset() {
        users.clear();
        groups.clear();
        userProvider = null;
        groupProvider = null;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider p, boolean cache) {
        userProvider = p;
        cacheUsers = cache;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider p, boolean cache) {
        groupProvider = p;
        cacheGroups = cache;
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo u = users.get(userId);
        if (u == null && userProvider != null && userId != null) {
            u = userProvider.getUserInfo(userId);
            if (u != null && cacheUsers) users.put(userId, u);
        }
        return u;
    }

    public Group getGroupInfo(String groupId) {
        Group g = groups.get(groupId);
        if (g == null && groupProvider != null && groupId != null) {
            g = groupProvider.getGroupInfo(groupId);
            if (g != null && cacheGroups) groups.put(groupId, g);
        }
        return g;
    }

    public void setUserInfo(UserInfo info) {
        if (info == null) return;
        users.put(info.getUserId(), info);
        RongIMClient.getInstance().notifyChanged();
    }

    public void setGroupInfo(Group group) {
        if (group == null) return;
        groups.put(group.getId(), group);
        RongIMClient.getInstance().notifyChanged();
    }
}
