/*
 * Shows the images saved in a Download subfolder as a two-column staggered grid, newest first, and
 * lets the user open, multi-select, share and delete them. onCreateView finds the views, then
 * calls initAdsAndDialog, setupRecyclerView (which runs loadImages) and setupSwipeRefresh. The
 * items and selectedItems lists are handed to SavedImagesAdapter and pushed back into it by
 * refreshAdapter after every change. A long click starts a contextual action mode whose callback
 * handles sharing, deletion through a bottom dialog, and select-all. Pull-to-refresh, and a flag
 * in shared preferences checked on resume, both rebuild the view by detaching and re-attaching the
 * fragment, which reloads the folder.
 */
package app.savedimages2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dorraro.saver.whatsapps.Player.RecentImages;
import com.dorraro.saver.whatsapps.R;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import models.MediaItem;
import config.AdConfig;
import utils.RecyclerItemClickListener;
import adapters.SavedImagesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class SavedImagesFragment extends Fragment {
    SwipeRefreshLayout swipeRefreshLayout;
    LottieAnimationView deleteAnimation,noFileAnimation;
    Menu menu;
    ImageView adImage;
    /**
     * Read when the delete action opens the dialog: true shows adImage in the dialog, false shows
     * the delete animation instead.
     */
    boolean adShown = false;
    Context context;
    private OnFragmentInteractionListener listener;
    private SavedImagesAdapter adapter;
    /**
     * True from the long click that starts selection until onDestroyActionMode; while true, taps
     * toggle items instead of opening them.
     */
    boolean selectionMode = false;
    /**
     * This field is given a new list on long click, on select-all and when the action mode ends,
     * so the adapter sees the current list only after refreshAdapter copies the reference across.
     */
    ArrayList<Object> selectedItems = new ArrayList<>();
    boolean selectAll = true;
    String imagesPath;
    /**
     * scanMedia scans imagesPath, the folder that loadImages reads.
     */
    public SavedImagesFragment() { imagesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Clip Keeper/Images/"; }
    ActionMode actionMode;
    /**
     * Cleared and refilled in place by loadImages, and this same list object is given to the
     * adapter, so removals made here show once refreshAdapter notifies it.
     */
    ArrayList<Object> items = new ArrayList<>();
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Raw listing from the last loadImages call, before the name and size filter; null when the
     * folder cannot be listed.
     */
    private File[] imageFiles;
    /**
     * Built once per view in initAdsAndDialog and reused for every delete; each run of the delete
     * action gives its buttons new click listeners that replace the previous ones.
     */
    Dialog deleteDialog;
    Button cancelButton,deleteButton;

    private String unityGameId = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = AdConfig.TEST_MODE;
    private String placementId = "Interstitial_Android";
    /**
     * Stays null until the load listener reports a result, then true or false.
     */
    private Boolean adLoaded;
    private IUnityAdsLoadListener loadListener;
    /**
     * Refills the shared items list with the images found in the folder, so a rebuilt view lists
     * each file once. If the folder is missing, listFiles returns null and the sort throws. The
     * catch swallows that and returns items empty.
     */
    private ArrayList<Object> loadImages() {
        items.clear();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Clip Keeper/Images/";
        File targetDirectory = new File(path);
        imageFiles = targetDirectory.listFiles();
        if(imageFiles == null){
            noFileAnimation.setVisibility(View.VISIBLE);
        }
        try {
            // Newest files first
            Arrays.sort(imageFiles, new Comparator<File>() {
                // Orders by modification time, descending: a file modified at 2000 ms returns -1
                // against one at 1000 ms, so it sorts first; equal times keep no set order.
                public int compare(File o1, File o2) {
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });
            // The title number is the index in the sorted array, counting files that are later
            // filtered out, so titles can skip numbers: if file 1 is dropped, the list shows
            // Status: 0 then Status: 2.
            for (int i = 0; i < imageFiles.length; i++) {
                File file = imageFiles[i];
                MediaItem sf = new MediaItem();
                sf.setTitle("Status: " + i);
                
                
                sf.setUri(Uri.fromFile(file));
                sf.setPath(imageFiles[i].getAbsolutePath());
                sf.setFileName(file.getName());
                // Integer division gives whole kilobytes: a 1023-byte file yields 0 and is left
                // out, while a 1024-byte file yields 1 and is kept.
                long length = file.length() / 1024;
                // The suffix check is case-sensitive, so only lowercase .jpg, .png and .gif names
                // pass; "a.JPG" and "a.jpeg" are skipped.
                if( (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".gif")) && length > 0 ) {
                    items.add(sf);

                }
            }
            // Shows the empty-folder animation when no file passed the filter, and hides it
            // otherwise, so it clears after a reload that finds images.
            if (items.size() == 0) {
                noFileAnimation.setVisibility(View.VISIBLE);
            } else {
                noFileAnimation.setVisibility(View.GONE);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Starts the ad SDK, requests an interstitial, and builds the delete confirmation dialog and
     * its views; it must run before the delete action is used, since that action reads the dialog,
     * its buttons and its animation.
     */
    public void initAdsAndDialog(){
        UnityAds.initialize(context, unityGameId, testMode);
        IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

            }
            @Override
            public void onUnityAdsShowStart(String placementId) {

            }
            @Override
            public void onUnityAdsShowClick(String placementId) {

            }
            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

            }
        };
        // The only effect of a load result is to record it in adLoaded.
        loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                adLoaded = true;
            }
            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                adLoaded = false;
            }
        };
        // Load the ad with the load listener
        UnityAds.load(placementId, loadListener);
        
        // The dialog is tied to the hosting activity, so it needs the fragment to be attached when
        // this runs.
        deleteDialog = new Dialog(getActivity());
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.delete_sheet);

        cancelButton = (Button) deleteDialog.findViewById(R.id.cancel);
        deleteButton = (Button) deleteDialog.findViewById(R.id.delete);
        deleteAnimation = (LottieAnimationView) deleteDialog.findViewById(R.id.delete_anim);

        LinearLayout linearLayout = (LinearLayout) deleteDialog.findViewById(R.id.rec_medium);
        adImage = (ImageView) deleteDialog.findViewById(R.id.ad_img);

        // Full-width, content-high window with a transparent background, so the sheet layout draws
        // its own shape at the bottom of the screen.
        deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        deleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        deleteDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Back press and outside taps do not close the dialog; only the Cancel and Delete handlers
        // dismiss it.
        deleteDialog.setCancelable(false);
    }
    /**
     * Only ever shows the empty animation, never hides it; used after deletions, where the list
     * can only shrink.
     */
    public void updateEmptyView(){
        if(items.size() == 0) {
            noFileAnimation.setVisibility(View.VISIBLE);
        }
    }
    /**
     * After 800 ms, reads a flag under the key deleteFromPlayer_SavedImages; when it holds "true",
     * it rebuilds the view so the folder is listed again, then writes "false" so the rebuild runs
     * once per request.
     */
    public void checkPendingDeletion() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have left its activity during the delay, and getActivity and
                // the fragment transaction below need it attached.
                if (!isAdded()) return;
                SharedPreferences prefs = context.getSharedPreferences("deleteFromPlayer_SavedImages", Context.MODE_PRIVATE);
                String deleteFromPlayer = prefs.getString("deleteFromPlayer_SavedImages", "");
                if (deleteFromPlayer.equals("true")) {
                    // The transaction is committed asynchronously, so clearItems below runs first
                    // and the rebuilt view's loadImages then refills the emptied list.
                    getActivity().getSupportFragmentManager().beginTransaction().detach(SavedImagesFragment.this).attach(SavedImagesFragment.this).commitAllowingStateLoss();
                    clearItems();
                    SharedPreferences.Editor editor = context.getSharedPreferences("deleteFromPlayer_SavedImages", Context.MODE_PRIVATE).edit();
                    editor.putString("deleteFromPlayer_SavedImages", "false");
                    editor.apply();
                }
            }
        },800);
    }

    public void placeholder(){
    }
    /**
     * Builds the adapter on the freshly loaded items and the current selection list, and routes
     * taps and long presses on grid rows to selection or to opening the image.
     */
    public void setupRecyclerView() {
        placeholder();

        adapter = new SavedImagesAdapter(getActivity(), loadImages(), selectedItems);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In selection mode a tap adds or removes the item; otherwise it opens the image
                // viewer.
                if (selectionMode) {
                    toggleSelection(position);
                } else {
                    openItem(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long press starts a fresh selection and the action mode; later long
                // presses during selection only toggle.
                if (!selectionMode) {
                    selectedItems = new ArrayList<>();
                    selectionMode = true;
                    if (actionMode == null) {
                        actionMode = getActivity().startActionMode(actionModeCallback);
                    }
                }
                // Runs after the action mode has started, because toggleSelection does nothing
                // while actionMode is null.
                toggleSelection(position);
            }
        }));

    }

    public void clearTitle () {
        actionMode.setTitle("");
    }
    public void updateTitleWithCount () {
        // Shows the count in a colored span, e.g. three selected items give "3  selected".
        actionMode.setTitle(Html.fromHtml("<font color=\"#F20056\">" + selectedItems.size() + "  selected</font>"));
    }
    /**
     * Adds the item at position if it is not selected and removes it if it is, then updates the
     * title. When the count drops to zero, the action mode ends, and its destroy callback resets
     * the selection state.
     */
    public void toggleSelection(int position) {
        if (actionMode != null) {
            if (selectedItems.contains(items.get(position))) {
                selectedItems.remove(items.get(position));
            } else {
                selectedItems.add(items.get(position));
            }
            if (selectedItems.size() > 0) {
                updateTitleWithCount();
            } else {
                clearTitle();
            }
            if (selectedItems.size() == 0) {
                finishActionMode();
            }
            refreshAdapter();
        }
    }

    /**
     * Opens RecentImages for the item at position, passing its path and file name plus a "Saved"
     * marker extra.
     */
    public void openItem(int position) {
        String path = ((MediaItem) items.get(position)).getPath();
        String name = ((MediaItem) items.get(position)).getFileName();

        Intent intent = new Intent(getActivity(), RecentImages.class);
        intent.putExtra("Saved","Saved");
        intent.putExtra("Path", path);
        intent.putExtra("Name", name);
        getActivity().startActivity(intent);
    }

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            // Chooses the menu resource by how many images are listed: one image gets
            // menu_multi_select_three, anything else gets menu_multi_select_four.
            if(items.size() == 1){
                inflater.inflate(R.menu.menu_multi_select_three, menu);

            }else {
                inflater.inflate(R.menu.menu_multi_select_four, menu);
            }

            // Keeps the inflated menu in the fragment's menu field.
            SavedImagesFragment.this.menu = menu;
            return true;
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                // Turns each selected file path into a content URI through FileProvider with the
                // fixed authority, so the receiving app can read the files.
                case R.id.action_share:
                    ArrayList<Uri> arrayList = new ArrayList<>();
                    Intent intent = new Intent();
                    for (int n = 0; n < selectedItems.size(); n++) {
                        String uris = ((MediaItem) selectedItems.get(n)).getPath();
                        File file = new File(uris);
                        Uri uri = FileProvider.getUriForFile(context, "com.dorraro.saver.whatsapps", file);
                        arrayList.add(uri);

                        // The intent is rebuilt on each pass with the whole list so far, so after
                        // the last pass it carries every selected URI.
                        intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
                        } else {
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
                        }
                        // A wildcard type lets any app that accepts multiple streams receive the
                        // share.
                        intent.setType("*/*");

                    }
                    context.startActivity(intent);

                    return true;
                case R.id.action_delete:
                    // From Android R onward, files are deleted through document URIs rather than
                    // File paths.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        List<String> paths = new ArrayList<>();
                        for (int i = 0; i < selectedItems.size(); i++) {
                            // Builds a document URI inside the Download tree of the primary
                            // external storage documents provider by appending each selected file
                            // name; the target folder is fixed in the string.
                            String uris = "content://com.android.externalstorage.documents/tree/primary%3ADownload%2FClip%20Keeper/document/primary%3ADownload%2FClip%20Keeper%2FImages%2F" + ((MediaItem) selectedItems.get(i)).getFileName();
                            paths.add(uris);
                        }

                        if(adShown) {
                            deleteAnimation.setVisibility(View.GONE);
                            adImage.setVisibility(View.VISIBLE);
                        }else{
                            deleteAnimation.setVisibility(View.VISIBLE);
                            adImage.setVisibility(View.GONE);
                        }

                        // Cancel ends selection and closes the dialog without deleting anything.
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishActionMode();
                                deleteDialog.dismiss();
                            }
                        });

                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("StaticFieldLeak")
                            @Override
                            public void onClick(View v) {
                                // Disables Cancel while the task runs, so the dialog cannot be
                                // closed before the deletions finish.
                                cancelButton.setEnabled(false);
                                deleteButton.setText("Deleting");
                                // The task reaches the list and shows toasts through the main thread.
                                Handler mainThread = new Handler();

                                new AsyncTask<Void,Void,Void>() {
                                    @SuppressLint("StaticFieldLeak")
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        // Deletes the paths one by one in the background. A failed
                                        // delete or an exception posts a toast and moves on to the
                                        // next path, so one bad file does not stop the rest.
                                        for (int i = 0; i < paths.size(); i++) {
                                            try {
                                                DocumentFile documentFile = DocumentFile.fromSingleUri(getActivity(), Uri.parse(paths.get(i)));
                                                if (documentFile.delete()) {
                                                    if (selectedItems.size() > 0) {
                                                        // Only this path's item leaves the list, on the
                                                        // main thread that draws it.
                                                        Object deleted = selectedItems.get(i);
                                                        // These removals are posted to the main looper
                                                        // before the task's own completion callback is, so
                                                        // they run before onPostExecute refreshes the list.
                                                        mainThread.post(() -> items.remove(deleted));
                                                        scanMedia();
                                                    }
                                                }else{
                                                  mainThread.post(() -> Toast.makeText(context,"Cannot Delete File",Toast.LENGTH_SHORT).show());
                                                }
                                            } catch (Exception e) {
                                                mainThread.post(() -> Toast.makeText(context,"Cannot Delete File",Toast.LENGTH_SHORT).show());
                                            }
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void unused) {
                                        // Runs on the main thread after every path has been tried:
                                        // it re-enables Cancel, shows the empty animation if
                                        // nothing is left, and ends the action mode, which
                                        // refreshes the adapter.
                                        cancelButton.setEnabled(true);
                                        updateEmptyView();
                                        finishActionMode();
                                        deleteButton.setText("Deleted");
                                        deleteDialog.dismiss();
                                        super.onPostExecute(unused);
                                    }

                                }.execute();

                            }
                        });
                        // Resets the label that an earlier run left as "Deleted" before the dialog
                        // appears again.
                        deleteButton.setText("Delete");
                        deleteDialog.show();

                    } else {
                        // Before Android R the selected items are deleted directly as files by
                        // their stored paths.
                        List<String> paths = new ArrayList<>();
                        for (int i = 0; i < selectedItems.size(); i++) {
                            String uris = ((MediaItem) selectedItems.get(i)).getPath();

                            paths.add(uris);
                        }

                        if(adShown) {
                            deleteAnimation.setVisibility(View.GONE);
                            adImage.setVisibility(View.VISIBLE);
                        }else{
                            deleteAnimation.setVisibility(View.VISIBLE);
                            adImage.setVisibility(View.GONE);
                        }

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishActionMode();
                                deleteDialog.dismiss();
                            }
                        });

                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs on the main thread when Delete is tapped and blocks it
                                // until every file has been tried.
                                for (int i = 0; i < paths.size(); i++) {
                                    File files = new File(paths.get(i));
                                    // Paths whose file no longer exists are skipped with no
                                    // message.
                                    if (files.exists()) {
                                        boolean deleted = files.delete();
                                        if (deleted) {
                                            if (selectedItems.size() > 0) {
                                                // On the first successful delete, every selected
                                                // item is removed from the list, not only this
                                                // path's item; later successes repeat the removal.
                                                for (int n = 0; n < selectedItems.size(); n++) {
                                                    items.remove(selectedItems.get(n));
                                                }
                                                updateEmptyView();
                                                scanMedia();

                                            }

                                        }else{
                                            Toast.makeText(context,"Cannot Delete File",Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                                // Ends selection and closes the dialog whether or not each file
                                // was deleted.
                                finishActionMode();
                                deleteDialog.dismiss();
                            }
                        });
                        deleteDialog.show();

                    }
                    return true;
                case R.id.action_check:
                    // When every item is already selected, this clears the selection and ends the
                    // action mode. Otherwise the selection becomes a copy of all items.
                    if (items.size() == selectedItems.size() ) {
                        selectedItems.clear();
                        updateTitleWithCount();
                        if (selectedItems.size() > 0) {
                            updateTitleWithCount();
                        } else {
                            clearTitle();
                        }
                        if (selectedItems.size() == 0) {
                            finishActionMode();
                        }
                        refreshAdapter();

                    } else if (selectAll) {
                        // ArrayList.clone is a shallow copy: the selection holds the same item
                        // objects in a separate list, so later toggles change the selection
                        // without changing items.
                        selectedItems = (ArrayList<Object>) items.clone();
                        updateTitleWithCount();
                        if (selectedItems.size() > 0) {
                            updateTitleWithCount();
                        } else {
                            clearTitle();
                        }
                        if (selectedItems.size() == 0) {
                            finishActionMode();
                        }
                        refreshAdapter();

                    } else {
                        selectedItems.clear();
                        updateTitleWithCount();
                        if (selectedItems.size() > 0) {
                            updateTitleWithCount();
                        } else {
                            clearTitle();
                        }
                        if (selectedItems.size() == 0) {
                            finishActionMode();
                        }
                        refreshAdapter();

                    }
                    return true;
                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets all selection state so the next long press starts a new action mode, then
            // redraws the grid without highlights.
            actionMode = null;
            selectionMode = false;
            selectedItems = new ArrayList<>();
            refreshAdapter();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }
    };
    /**
     * Points the adapter at the current list objects, because selectedItems may have been replaced
     * by a new list, then redraws every row.
     */
    public void refreshAdapter() {
        adapter.selectedItems = selectedItems;
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties both lists in place, so the adapter, which holds the same list objects, shows
     * nothing until they are refilled.
     */
    public void clearItems() {
        items.clear();
        selectedItems.clear();
    }

    /**
     * Passes imagesPath to the media scanner, with no type and no completion callback.
     */
    public void scanMedia() {
        File file = new File(imagesPath);
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The context comes from the container, so it belongs to the hosting activity's view
        // hierarchy.
        context = container.getContext();

        rootView = inflater.inflate(R.layout.fragment_saved_images, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeContainer);
        noFileAnimation = (LottieAnimationView)rootView.findViewById(R.id.no_file);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);


        // Order matters: setupRecyclerView needs noFileAnimation and recyclerView found above,
        // setupSwipeRefresh needs swipeRefreshLayout, and setAdapter below needs the adapter that
        // setupRecyclerView creates.
        initAdsAndDialog();
        setupRecyclerView();
        setupSwipeRefresh();
        // Two vertical columns in which items keep their own heights.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return rootView;
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    public interface OnFragmentInteractionListener {
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (!visible) {
            finishActionMode();
        }
    }

    /**
     * Calling finish makes the system run onDestroyActionMode, which clears the selection; with no
     * open action mode this does nothing.
     */
    public void finishActionMode () {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void setupSwipeRefresh () {
        // Starts the refresh spinner at offset 0 and lets it travel to 150 pixels, scaling as it
        // appears.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 150);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After one second the view is rebuilt, the folder is listed again, any open
                // selection ends and the spinner stops.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page may have been left within the second.
                        if (!isAdded()) return;
                        getActivity().getSupportFragmentManager().beginTransaction().detach(SavedImagesFragment.this).attach(SavedImagesFragment.this).commitAllowingStateLoss();
                        clearItems();
                        finishActionMode();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a deletion flagged while another screen was open is picked up
        // on return.
        checkPendingDeletion();
    }
}
