/*
 * Shows a swipeable pager of images from a URL list passed in the launching intent, with buttons
 * to change page, mark favourites, share, save to the gallery and set the wallpaper. Share, save
 * and wallpaper each set pendingAction and start a BitmapLoadTask. The task loads the current
 * page's image through Glide on a background thread, then on the main thread runs shareBitmap,
 * saveBitmapToGallery or setAsWallpaper according to the action it captured. Favourite state is
 * kept in FavouritesDatabase keyed by URL, and the icon is refreshed on page change and on toggle.
 * A banner ad request is made once in onCreate.
 */
package com.allelor.wallpaper;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.allelor.images.wallpaper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import favourites.FavouritesDatabase;
import g3.g_2;
import com.bumptech.glide.load.engine.GlideException;

public class ViewImageActivity extends AppCompatActivity {

    private ViewPager pager;
    private ImageView prevButton;
    private ImageView nextButton;
    private ImageView shareButton;
    private ImageView saveButton;
    /**
     * The same list object is handed to the adapter; goNext compares the current index against its
     * size.
     */
    private ArrayList<String> imageUrls;
    private ImagePagerAdapter pagerAdapter;

    /**
     * Set by saveBitmapToGallery and then sent in the media scan broadcast.
     */
    private Uri savedUri;
    private TextView setWallpaperButton;

    /**
     * Set just before each BitmapLoadTask, which keeps its own copy, so onPostExecute knows which
     * action to run even after a later tap.
     */
    private String pendingAction="";
    private ImageView favouriteButton;
    private FavouritesDatabase favouriteStore;
    /**
     * Called from onPageSelected so the icon matches the newly shown page's URL.
     */
    private void updateFavouriteIcon() {
        String url = pagerAdapter.getImageUrl(pager.getCurrentItem());

        if (favouriteStore.isFavourite(url)) {
            favouriteButton.setImageResource(R.drawable.favorite);
        } else {
            favouriteButton.setImageResource(R.drawable.unfavourite);
        }
    }


    /**
     * Writes to images/shared_image.png under the cache dir, replacing the previous share each
     * time, and returns a FileProvider content URI; on any exception it shows the message and
     * returns null.
     */
    private Uri saveSharedImageToCache(Bitmap bImage) {
        File imagesFolder = new File(this.getCacheDir(), "images");
        Uri uri = null;

        try {
            imagesFolder.mkdirs();

            File file = new File(imagesFolder, "shared_image.png");

            FileOutputStream stream = new FileOutputStream(file);

            // For PNG the quality argument has no effect, since the format is lossless.
            bImage.compress(Bitmap.CompressFormat.PNG, 90, stream);

            stream.flush();
            stream.close();

            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws and the catch below runs.
            uri = FileProvider.getUriForFile(
                    this,
                    this.getPackageName() + ".provider",
                    file);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return uri;
    }

    /**
     * One instance per button press; action is copied from pendingAction when the task is
     * constructed in the click handler on the main thread.
     */
    private class BitmapLoadTask extends AsyncTask<String, Void, String> {

        /**
         * Written by the onResourceReady listener during the blocking get(); it stays null when
         * the load fails, and onPostExecute then does nothing.
         */
        Bitmap loadedBitmap;
        String action = pendingAction;
        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPreExecute() {
            Toast.makeText(getApplicationContext(), "Please Wait..", Toast.LENGTH_LONG).show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Glide.with(ViewImageActivity.this)
                        .asBitmap()
                        .load(params[0])
                        .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e,
                                              Object model,
                                              com.bumptech.glide.request.target.Target<Bitmap> target,
                                              boolean isFirstResource) {
                                // Returning false lets the failure reach the future, so get()
                                // throws ExecutionException, which is caught below.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource,
                                              Object model,
                                              com.bumptech.glide.request.target.Target<Bitmap> target,
                                              com.bumptech.glide.load.DataSource dataSource,
                                              boolean isFirstResource) {

                                loadedBitmap = resource; // store bitmap
                                // The future completes normally too; the bitmap is taken from this
                                // field rather than from get()'s return value.
                                return false;
                            }
                        })
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();  // wait in background thread

            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String s) {
            // An unknown action or a failed load leaves the screen unchanged.
            if (loadedBitmap != null) {
                   if (action.equals("share")){
                       shareBitmap(loadedBitmap);
                   }else if (action.equals("save")){
                       saveBitmapToGallery(loadedBitmap);
                   }else  if (action.equals("wall")){
                       setAsWallpaper(loadedBitmap);
                   }
            }
        }
    }

    private void goPrevious(View view) {
        int currentIndex = pager.getCurrentItem();
        // Stays on the first page when already there.
        if (currentIndex > 0) {
            pager.setCurrentItem(currentIndex - 1);
        }
    }

    private void goNext(View view) {
        int currentIndex = pager.getCurrentItem();
        // ViewPager clamps an index beyond the last page, so a tap on the last page leaves it in
        // place.
        if (imageUrls.size() > currentIndex) {
            pager.setCurrentItem(currentIndex + 1);
        }
    }

    private void shareImage(View view) {
        // Must be set before the task is constructed, because the task copies it in its field
        // initialiser.
        pendingAction="share";
        new BitmapLoadTask().execute(pagerAdapter.getImageUrl(pager.getCurrentItem()));
    }

    private void saveImage(View view) {
        pendingAction="save";
        new BitmapLoadTask().execute(pagerAdapter.getImageUrl(pager.getCurrentItem()));
    }

    /**
     * Runs from the dialog's Ok button, so the load and wallpaper change happen only after
     * confirmation.
     */
    private void setWallpaperConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        pendingAction="wall";
        new BitmapLoadTask().execute(pagerAdapter.getImageUrl(pager.getCurrentItem()));
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showWallpaperDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Not cancelable, so the dialog closes only through Ok or Cancel.
        builder.setCancelable(false);
        builder.setTitle("Set Wallpaper");
        builder.setMessage("Are you sure to set the image as a wallpaper?");

        builder.setPositiveButton("Ok", (dialog, which) -> setWallpaperConfirmed(dialog, which))
               .setNegativeButton("Cancel ", (dialog, which) -> dismissDialog(dialog, which));

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Flips the state the store reports for the current URL, updating the icon before the store.
     */
    private void toggleFavourite(View view) {
        String url = pagerAdapter.getImageUrl(pager.getCurrentItem());

        if (favouriteStore.isFavourite(url)) {
            favouriteButton.setImageResource(R.drawable.unfavourite);
            favouriteStore.removeFavourite(pagerAdapter.getImageUrl(pager.getCurrentItem()));
        } else {
            favouriteButton.setImageResource(R.drawable.favorite);
            favouriteStore.addFavourite(pagerAdapter.getImageUrl(pager.getCurrentItem()));

        }
    }

    /**
     * Used only from API 29, where RELATIVE_PATH exists; inserts a MediaStore row under DCIM/path,
     * writes the bitmap into it at quality 100 and returns the row's URI.
     */
    private Uri insertImageToMediaStore(Context context, Bitmap bitmap, Bitmap.CompressFormat formate, String mimeType, String title, String path) throws IOException {

        String path1 = Environment.DIRECTORY_DCIM+"/"+path;
        if((new File(path1)).exists()) {
            new File(path1).mkdir();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, path1);

        //Get ContentResolver object from activity or fragment.
        ContentResolver contentResolver = context.getContentResolver();

        Uri uri = null;
        OutputStream outputStream = null;

        try {
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            outputStream = contentResolver.openOutputStream(uri);
            bitmap.compress(formate, 100, outputStream);
        } catch (IOException e) {
            // Rolls back the inserted row before rethrowing, so a failed write leaves no empty
            // entry.
            if (uri != null) {
                contentResolver.delete(uri, null, null);
            }
            throw e;
        } finally {
            // The stream is closed on success and failure alike; an error while closing also
            // propagates as IOException.
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return uri;
    }

    /**
     * An IOException is only logged, so the success toast appears only when setBitmap returns
     * normally.
     */
    private void setAsWallpaper(Bitmap bitmap){
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        try {
            wallpaperManager.setBitmap(bitmap);
            Toast.makeText(getApplicationContext(),"Wallpaper set Successfully",Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an ACTION_SEND chooser with the cached image as EXTRA_STREAM and a store link built
     * from the package name as text.
     */
    private void shareBitmap(Bitmap bitmap) {
        // Save bitmap to cache directory
        Uri uri = saveSharedImageToCache(bitmap);

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("image/*");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "contact_subject");
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(emailIntent, "Email:"));
    }

    private void saveBitmapToGallery(Bitmap bitmap) {
        try {
            // The millisecond timestamp keeps names distinct between saves made in different
            // milliseconds.
            String fname = "SadImages" + System.currentTimeMillis() + ".png";
            // From API 29 the image goes through MediaStore into DCIM/Sad Wallpaper; older
            // versions write the file straight into the public DCIM folder, which needs the
            // storage permission Splash requests.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                savedUri = insertImageToMediaStore(getApplicationContext(), bitmap, Bitmap.CompressFormat.PNG,
                        "image/png", fname, "Sad Wallpaper");
            } else {
                String storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Sad Wallpaper";
                File mFolder = new File(storageDir);
                mFolder.mkdirs();

                File file = new File(mFolder, fname);
                // Deleting and then creating the file leaves an empty file for the stream to fill.
                if (file.exists())
                    file.delete();
                if (!file.exists()) {
                    file.createNewFile();
                }

                FileOutputStream outStream = null;
                outStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.close();
                savedUri = Uri.fromFile(file);

            }

                Toast.makeText(getApplicationContext(), "Image Saved..", Toast.LENGTH_LONG).show();

            // The scan broadcast is sent for both branches with the URI just saved.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(savedUri);
            sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not Saved..", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gifviewfragment);

        pager = (ViewPager) findViewById(R.id.pager);
        prevButton = (ImageView) findViewById(R.id.iconpre);
        nextButton = (ImageView) findViewById(R.id.iconnext);
        shareButton = (ImageView) findViewById(R.id.imgshare);
        saveButton = (ImageView) findViewById(R.id.imgsave);
        favouriteButton = (ImageView) findViewById(R.id.favourite);

        setWallpaperButton = (TextView) findViewById(R.id.setWallpaper);
        favouriteStore = new FavouritesDatabase(getApplicationContext());


        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Needs extras carrying "listdata" (the URL list) and "pos" (the starting page).
        Bundle extras = getIntent().getExtras();
        imageUrls = getIntent().getStringArrayListExtra("listdata");
        int pos = extras.getInt("pos");

        pagerAdapter = new ImagePagerAdapter(getApplicationContext(), imageUrls);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(pos);
        // Added after setCurrentItem, so the starting page's icon is set by the explicit check
        // below rather than by onPageSelected.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateFavouriteIcon();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        prevButton.setOnClickListener((View view) -> goPrevious(view));
        nextButton.setOnClickListener((View view) -> goNext(view));
        shareButton.setOnClickListener((View view) -> shareImage(view));
        saveButton.setOnClickListener((View view) -> saveImage(view));
        setWallpaperButton.setOnClickListener((View view) -> showWallpaperDialog(view));
        if (favouriteStore.isFavourite(pagerAdapter.getImageUrl(pager.getCurrentItem()))){
            favouriteButton.setImageResource(R.drawable.favorite);
        }else {
            favouriteButton.setImageResource(R.drawable.unfavourite);
        }
        favouriteButton.setOnClickListener((View view) -> toggleFavourite(view));


        AdView mAdView = findViewById(R.id.adView);
        // Built the same way as the request in InterstitialAdManager and handed to the banner
        // view's b.
        g_2 adRequest = new g_2.a_2().g();
        mAdView.b(adRequest);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen like Back.
            case android.R.id.home: // specific ID of the menu item
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * One page per URL: each page inflates pageitem and Glide loads the URL into its image view;
     * destroyItem removes the view again.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        Context context;
        ArrayList<String> imageUrls = new ArrayList<>();
        LayoutInflater inflater;

        public ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.pageitem, container, false);
            ImageView imgcategory = (ImageView) view.findViewById(R.id.imgcategory);

            // Bound to the application context, so these loads are not tied to this activity's
            // lifecycle.
            Glide.with(getApplicationContext()).load(imageUrls.get(position)).into(imgcategory);

            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their root view, which instantiateItem returns.
            return view == object;
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside the list; callers pass the pager's
         * current item.
         */
        public String getImageUrl(int index) {
            return imageUrls.get(index);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
