// Stand-in for com.umeng.socialize.UMShareAPI of the Umeng share SDK (not served by any registry here).
// Written from its only caller, GoodDtailActivity.onDestroy: get(this).release(). Here it keeps the share board that
// ShareAction.open() showed, and release() closes it so the destroyed activity leaves no window behind.
package com.umeng.socialize;

import android.app.Dialog;
import android.content.Context;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    Dialog board;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void release() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
        board = null;
    }
}
