/*
 * Shows a single non-cancelable loading dialog, built from a style, layout and image that are
 * looked up by name in the host app's package, and starts the image's frame animation when it has
 * one. show does nothing while a dialog is already showing. dismiss closes the dialog and drops
 * the reference, so the next show builds a fresh one.
 */
package com.peldavik.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 等待SDK服务器应答时的加载框，使用应用的 qk_game_* 资源（按名字查找）
 */
public class LoadingDialog {

    private static LoadingDialog instance = null;

    private Dialog dialog = null;

    public static LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    private LoadingDialog() {
    }

    public void show(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        Resources res = activity.getResources();
        String pkg = activity.getPackageName();
        // getIdentifier returns 0 for a name it cannot find, so the style, the layout and the
        // image id must all exist in the app's resources.
        dialog = new Dialog(activity, res.getIdentifier("qk_game_style_loading", "style", pkg));
        dialog.setContentView(res.getIdentifier("qk_game_view_loading", "layout", pkg));
        dialog.setCancelable(false);
        ImageView image = (ImageView) dialog.findViewById(res.getIdentifier("quicksdk_img_loading", "id", pkg));
        Drawable drawable = image.getDrawable();
        // Only an AnimationDrawable is started; any other drawable is shown still.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
