/*
 * Static helpers: TAG is the first argument of the fragment's queries, getImageUrls lists bundled
 * asset images, and there is a single shared loading dialog. showLoadingDialog creates that dialog
 * and its views; updateDialogMessage and dismissDialog act on it and do nothing when no dialog is
 * showing. Because the dialog and views are static, each show call replaces the references left by
 * the previous one.
 */
package app.wallpaper.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allelor.images.wallpaper.R;

import java.util.ArrayList;

public class WallpaperUtils {
    public static String TAG = "SadWallpaper";
    private static Dialog dialog;
    private static ProgressBar progressBar;
    private static TextView percentView, messageView;

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Cleared so that later update and dismiss calls do nothing until the next show.
            dialog = null;
        }
    }

    /**
     * Builds 90 asset URLs in order: index 0 is images/f1.jpg and index 89 is images/f90.jpg.
     */
    public static ArrayList<String> getImageUrls(){
        ArrayList<String> urls = new ArrayList<>();
        for(int i=1;i<=90;i++){
            String image = "images/f"+i+".jpg";
            urls.add("file:///android_asset/" + image);
        }
        return urls;
    }

    /**
     * A null context shows nothing. A non-null context must be an Activity or the cast throws
     * ClassCastException. A finishing Activity gets no dialog.
     */
    public static void showLoadingDialog(final Context context, int type) {
        if (context != null) {
            if (!((Activity) context).isFinishing()) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dotsprogres);
                dialog.setCancelable(true);
                progressBar = (ProgressBar) dialog.findViewById(R.id.lv_circularSmile);
                percentView = (TextView) dialog.findViewById(R.id.txtPercentageCount);
                messageView = (TextView) dialog.findViewById(R.id.txt_message);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.show();
                // Only type 3 shows a message, taken from the loading_ads string.
                if (type == 3)
                    updateDialogMessage(context.getResources().getString(R.string.loading_ads));
            }
        }
    }

    public static void updateDialogMessage(String message) {
        if (dialog != null && dialog.isShowing()) {
            // messageView belongs to the dialog created by the last show call; the check above
            // ensures that dialog is still showing.
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

}
