/*
 * A plain Dialog whose second constructor applies the given theme and shows the supplied view as
 * its content.
 */
package com.tencent.qcloud.xiaozhibo.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class LiveShareDialog extends Dialog {
    public LiveShareDialog(Context context) {
        super(context);
    }
    public LiveShareDialog(Context context, int theme, View view) {
        super(context, theme);
        this.setContentView(view);

    }

}
