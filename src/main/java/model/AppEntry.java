package model;

import android.util.Pair;

import java.util.List;

import icons.AppIconSource;

/**
 * One supported app in ReplyConstants.appRegistry. replySwitch holds the group-ignore switch id (first)
 * and its preference key (second) in "appsactive"; mediaOnlySwitch is non-null only for apps with the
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
    public Pair<Integer, String> replySwitch;
    public AppIconSource mediaOnlySwitch;

    public AppEntry(String name, int id, boolean enabled, int iconRes, String prefKey, List<Integer> actionIndexes, Integer viewId, Pair<Integer, String> replySwitch, AppIconSource mediaOnlySwitch) {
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
