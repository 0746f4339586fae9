// Stand-in for com.umeng.socialize.ShareAction of the Umeng share SDK (not served by any registry here).
// Written from its callers in this tree. No platform app (WeChat, QQ) exists here, so share() reports onStart and
// then onError saying so. open() shows the share board (the display list); picking a platform shares to it.
// The last ShareAction that shared is kept in ShareAction.last so a test can read what was handed to it.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** The last ShareAction whose share() ran. */
    public static ShareAction last;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Umeng's share() hands the media to the platform's app; here nothing is sent, and the
     * callback always gets onStart then onError.
     */
    public void share() {
        last = this;
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new Throwable("未安装" + platform + "客户端"));
        }
    }

    /** Shows the share board; the chosen platform is then shared to. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        // A plain list of enum names here, not Umeng's share board with platform icons.
        AlertDialog board = new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPlatform(displayList[which]).share();
                    }
                })
                .create();
        UMShareAPI.get(activity).board = board;
        board.show();
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }
}
