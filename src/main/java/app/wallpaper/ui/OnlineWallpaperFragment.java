/*
 * Shows a two-column grid of wallpaper images whose keys and URLs come from callbacks on a query
 * built from WallpaperUtils.TAG, and appends more rows as the user scrolls to the end.
 * loadFirstPage fills items and urls, then populateGrid reverses both and binds a new adapter. The
 * scroll listener sets loading and posts loadNextPage, which reverses the new batch, drops its
 * first entry and appends the rest to the same two lists. The adapter reads the same items list
 * object, so appends show after notifyDataSetChanged. onCreateView must run first, because the
 * callbacks use the views and layout manager it creates.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.client.Firebase;
import com.google.firebase.database.c_2;
import com.allelor.images.wallpaper.R;
import com.allelor.wallpaper.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

import com.bumptech.glide.request.RequestListener;
import r6.a_2;
import r6.d_2;
import com.bumptech.glide.load.engine.GlideException;

public class OnlineWallpaperFragment extends Fragment {

    /**
     * Rows shown by the grid, and the same list object the adapter keeps, so adding to it changes
     * what the adapter shows.
     */
    private ArrayList<WallpaperItem> items;
    /**
     * Image URLs kept in the same order as items, so a tapped adapter position indexes the
     * matching image when the list is passed to openWallpaper.
     */
    private ArrayList<String> urls;

    private RecyclerView recyclerView;

    /**
     * Key of the first entry of the most recent snapshot; loadNextPage passes it to d(...) in its
     * query.
     */
    private String lastKey="";
    /**
     * Makes only the first entry of each snapshot set lastKey; each success callback sets it back
     * to true before its loop.
     */
    private boolean firstItem = true;

    private GridLayoutManager layoutManager;

    private WallpaperAdapter adapter;

    private ProgressBar progressBar;

    /**
     * Set by the scroll listener before it posts a load, and cleared only when a next batch with
     * more than one entry arrives; while it is true, scrolling schedules nothing.
     */
    private boolean loading = false;

    /**
     * Grid size after the first load; the scroll listener compares the row total against itemCount
     * - 2.
     */
    private int itemCount = 1;

    public OnlineWallpaperFragment(){
    }

    private void reverseItems(ArrayList<WallpaperItem> items){
        Collections.reverse(items);
    }

    private void reverseUrls(ArrayList<String> urls){
        Collections.reverse(urls);
    }

    /**
     * Reverses both lists in place, together, so they stay aligned: entries k1, k2, k3 are shown
     * as k3, k2, k1. It then hides the spinner and binds a new adapter over the same items list.
     */
    private void populateGrid(){
        reverseItems(items);
        reverseUrls(urls);
        itemCount= items.size();
        progressBar.setVisibility(View.GONE);
        adapter = new WallpaperAdapter(getContext(),items);
        recyclerView.setAdapter(adapter);
    }

    public void loadFirstPage(){
        c_2.b().e().m(WallpaperUtils.TAG).i().h(14).b(new d_2() {
            @Override
            public void a(a_2 firebaseError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Could not load wallpapers", Toast.LENGTH_LONG).show();
            }

            @Override
            public void b(com.google.firebase.database.a_2 snapshot) {
                // New lists on each success, so any earlier rows are replaced rather than added
                // to.
                items = new ArrayList<>();
                firstItem = true;
                urls = new ArrayList<>();
                for (com.google.firebase.database.a_2 postSnapshot : snapshot.b()) {
                    WallpaperItem item = new WallpaperItem();
                    if(firstItem){
                        // After the reversal in populateGrid, this first entry becomes the last
                        // grid row.
                        lastKey = postSnapshot.c().toString();
                        firstItem = false;
                    }
                    item.setKey(postSnapshot.c().toString());
                    item.setUrl(postSnapshot.e().toString());
                    urls.add(postSnapshot.e().toString());
                    items.add(item);

                }

               populateGrid();
            }


        });

    }

    public void loadNextPage(){
        Toast.makeText(getContext(), "Please wait..", Toast.LENGTH_SHORT).show();
        // Same query as the first load, with d(lastKey) inserted before h(14).
        c_2.b().e().m(WallpaperUtils.TAG).i().d(lastKey).h(14).b(new d_2() {
            @Override
            public void a(a_2 firebaseError) {
                Toast.makeText(getContext(), "No more item available", Toast.LENGTH_LONG).show();
            }

            @Override
            public void b(com.google.firebase.database.a_2 snapshot) {
                // Reset so that the first entry of this batch becomes the new lastKey.
                firstItem = true;
                ArrayList<WallpaperItem> adds = new ArrayList<>();
                // This local list shadows the field; the field is reached below through
                // OnlineWallpaperFragment.this.
                ArrayList<String> urls = new ArrayList<>();
                for (com.google.firebase.database.a_2 postSnapshot : snapshot.b()) {
                    if(firstItem){
                        lastKey = postSnapshot.c().toString();
                        firstItem = false;
                    }
                        WallpaperItem item = new WallpaperItem();
                        item.setKey(postSnapshot.c().toString());
                        item.setUrl(postSnapshot.e().toString());
                        urls.add(postSnapshot.e().toString());
                        adds.add(item);

                }
                // A batch of one entry would be empty after its first entry is removed, so it
                // takes the no-more-items path. A batch of 14 appends 13 rows.
                if(adds.size()>1) {
                    loading = false;
                        reverseItems(adds);
                        reverseUrls(urls);
                        // the first entry repeats the last one already shown
                        adds.remove(0);
                        urls.remove(0);
                        items.addAll(adds);
                        OnlineWallpaperFragment.this.urls.addAll(urls);
                        // Works because the adapter holds the items list itself; the adapter must
                        // already exist, so populateGrid has to have run.
                        adapter.notifyDataSetChanged();

                }else{
                    Toast.makeText(getContext(), "No more item available", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.onlinefragment, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.imgrecyclerview);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
        // Two columns, vertical scrolling, not reversed.
        layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.two);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels));
        i6.e_2.p(requireContext());
        Firebase.setAndroidContext(requireContext());
        recyclerView.addOnScrollListener(scrollListener);
       // Runs after the context setup calls above, so the query starts only after them.
       loadFirstPage();
        return rootView;
    }

    /**
     * Initialised with the fragment instance, so it is not null when onCreateView registers it.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // Example: with 14 rows, first visible position 10 and 4 rows on screen, 4 + 10 >= 14,
            // so the end has been reached.
            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();


            // load the next page once the end of the list is reached
            if (!loading) {
                if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    // findFirstVisibleItemPosition returns -1 when there are no rows, so an empty
                    // grid never triggers a load.
                    if ( (pastVisiblesItems >= 0)) {
                        // With a first page of 14, itemCount - 2 is 12, and the check below then
                        // needs at least 13 rows.
                        if(totalItemCount >=itemCount-2){
                            if(totalItemCount >12 ){
                                loading = true;
                                // loading is set before the post, so scroll events during the 100
                                // ms delay post nothing more.
                                new Handler().postDelayed(() -> loadMore(), 100);
                            }
                        }

                    }

                }
            }
        }

        private void loadMore() {
            loadNextPage();
        }
    };

    /**
     * Binds the fragment's items to grid cells; the inflater comes from the fragment's
     * requireContext.
     */
    private class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<WallpaperItem> items;
        LayoutInflater inflater;

        private WallpaperAdapter(Context context, ArrayList<WallpaperItem> items) {
            this.items = items;


            if (inflater == null) {
                inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only creates ImageViewHolder.
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            final WallpaperItem wallpaperItem = items.get(position);
            // Clears the recycled cell and shows its spinner, so an earlier image does not show
            // while the new one loads.
            imageHolder.imageView.setImageBitmap(null);
            imageHolder.progressBar.setVisibility(View.VISIBLE);

            Glide
                    .with(requireContext())
                    .load(wallpaperItem.getUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself; the cell's
                            // spinner stays visible.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            // Hides the spinner; returning false still lets Glide put the drawable
                            // into the image view.
                            imageHolder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imageHolder.imageView);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;


            v = inflater.inflate(R.layout.griditem, parent, false);
            return new ImageViewHolder(v);

        }


        private class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            ProgressBar progressBar;

            private ImageViewHolder(View view) {
                super(view);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                imageView = (ImageView) view.findViewById(R.id.rowIcon);

                // The whole cell is the click target.
                view.setOnClickListener(v-> onItemClick(v));
            }

            private void onItemClick(View v) {

               ((MainActivity)requireActivity()).openWallpaper(urls,getAdapterPosition());
            }

        }
    }
}
