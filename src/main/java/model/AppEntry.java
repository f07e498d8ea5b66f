package model;

import com.google.android.gms.internal.ads.k91;

import java.util.List;

import icons.AppIconSource;

/**
 * One supported app in ReplyConstants.appRegistry. replySwitch holds the group-ignore switch id (q)
 * and its preference key (r) in "appsactive"; mediaOnlySwitch is non-null only for apps with the
 * media-only option.
 */
public class AppEntry {
    public String name;
    public int id;
    public boolean enabled;
    public int iconRes;
    public String prefKey;
    public List<Integer> actionIndexes;
    public Integer viewId;
    public k91 replySwitch;
    public AppIconSource mediaOnlySwitch;

    public AppEntry(String name, int id, boolean enabled, int iconRes, String prefKey, List<Integer> actionIndexes, Integer viewId, k91 replySwitch, AppIconSource mediaOnlySwitch) {
        this.name = name;
        this.id = id;
        this.enabled = enabled;
        this.iconRes = iconRes;
        this.prefKey = prefKey;
        this.actionIndexes = actionIndexes;
        this.viewId = viewId;
        this.replySwitch = replySwitch;
        this.mediaOnlySwitch = mediaOnlySwitch;
    }
}
