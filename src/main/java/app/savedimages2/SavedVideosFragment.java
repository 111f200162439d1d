/*
 * Lists the saved videos from a folder under Download in a two-column grid. Tapping a video opens
 * it in a player activity, and a long press starts a multi-select action mode with delete, share
 * and select-all. onCreateView binds the views, starts the Unity Ads interstitial load, builds the
 * bottom delete dialog, then fills videoItems through loadVideos and builds the adapter over
 * videoItems and selectedItems. The touch listener, the action mode callback, the delete handlers
 * and refreshAdapter all read or replace those two lists, and refreshAdapter hands the current
 * instances back to the adapter. A swipe, or a stored preference flag read on resume, makes the
 * fragment detach and reattach itself, which runs onCreateView again and reloads the folder.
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
import com.dorraro.saver.whatsapps.Player.RecentPlayer;
import com.dorraro.saver.whatsapps.R;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import models.StatusItem;
import config.AdConfig;
import utils.RecyclerItemClickListener;
import adapters.SavedVideosAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class SavedVideosFragment extends Fragment {

    /**
     * Set on the first long press and cleared in onDestroyActionMode. clearTitle and
     * updateSelectionTitle use it without a null check, so they are only reached while a mode is
     * active.
     */
    ActionMode actionMode;
    /**
     * Taken from the view container in onCreateView. Used for toasts, preferences, the
     * FileProvider, the media scanner and starting the share activity.
     */
    Context context;
    Menu menu;
    /**
     * Raw listFiles result from the last load, or null when the folder does not exist.
     */
    private File[] files;
    private RecyclerView recyclerView;
    private SavedVideosAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    LottieAnimationView noFileAnimation;
    private OnFragmentInteractionListener listener;
    /**
     * Decides what a tap does: toggle the selection when true, open the video when false.
     */
    boolean inActionMode = false;
    /**
     * Holds the same StatusItem objects as videoItems, matched with equals by contains and remove.
     * Each new long press, onDestroyActionMode and select-all replace it with a new list, so
     * refreshAdapter must give the adapter the current instance.
     */
    ArrayList<Object> selectedItems = new ArrayList<>();
    boolean selectAll = true;
    Dialog deleteDialog;
    Button cancelButton, deleteButton;
    LottieAnimationView deleteAnimation;
    ImageView adImage;
    /**
     * Used by scanMedia. loadVideos builds the same string in a local variable.
     */
    String videosPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Clip Keeper/Videos/";

    /**
     * loadVideos refills this list, and clearVideos empties it.
     */
    ArrayList<Object> videoItems = new ArrayList<>();
    /**
     * Decides whether the delete dialog shows the ad image or the delete animation.
     */
    boolean adShown = false;

    // UnityAds
    private String unityGameId = "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityAds.initialize together with the game id.
     */
    private Boolean testMode = AdConfig.TEST_MODE;
    private String placementId = "Interstitial_2";
    /**
     * A boxed Boolean, so it stays null until one of the load callbacks sets it to true or false.
     */
    private Boolean adLoaded;
    private View rootView;
    private IUnityAdsLoadListener loadListener;

    /**
     * Has no members. onAttach still requires the host to implement it and throws for any other
     * host.
     */
    public interface OnFragmentInteractionListener {
    }

    /**
     * Sorts the folder newest first and keeps only video names of at least 1 KiB. It also toggles
     * the empty-state animation. If the folder is missing, listFiles gives null, the animation is
     * shown, and the sort throws inside the try, so videoItems comes back empty. videoItems is
     * refilled, not added to, so a rebuilt view lists each file once.
     */
    private ArrayList<Object> loadVideos() {
        videoItems.clear();
        // Same value as the videosPath field, held in a local variable.
        String videosPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Clip Keeper/Videos/";

        files = new File(videosPath).listFiles();

        if (files == null) {
            noFileAnimation.setVisibility(View.VISIBLE);
        }

        try {
            // Newest first. For example, lastModified 200 against 100 returns -1, so the 200 file
            // sorts before the 100 one. Equal times return 0 and keep their relative order,
            // because the object sort is stable.
            Arrays.sort(files, new Comparator<File>() {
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

            for (int i = 0; i < files.length; i++) {
                File file = files[i];

                StatusItem statusItem = new StatusItem();
                // The index counts every entry in the sorted array, skipped non-video files
                // included. If files[1] is a .txt file, the videos are titled "Status: 0" and
                // "Status: 2".
                statusItem.setTitle("Status: " + i);
                statusItem.setUri(Uri.fromFile(file));
                statusItem.setPath(files[i].getAbsolutePath());
                statusItem.setName(file.getName());

                // Whole KiB by integer division. A 1023-byte file gives 0 and is left out of the
                // grid.
                long file_size = file.length() / 1024;

                // endsWith is case-sensitive, so a name ending in ".MP4" does not match.
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".mkv") || file.getName().endsWith(".avi") || file.getName().endsWith(".vob")) {
                    // Avoid Null file from displaying in the grid
                    if (file_size > 0) {
                        videoItems.add(statusItem);
                    }
                }
            }

            // Checking for files
            if (videoItems.size() == 0) {
                noFileAnimation.setVisibility(View.VISIBLE);
            } else {
                noFileAnimation.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return videoItems;
    }

    public void setupAdsAndDialog() {
        // Initialization comes before the load call that follows it.
        UnityAds.initialize(context, unityGameId, testMode);

        // loading interstitial
        UnityAds.load(placementId, loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                adLoaded = true;
            }
            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                adLoaded = false;
            }
        });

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

        // The dialog is built once for each view creation. The delete action rebinds its button
        // listeners each time it is chosen, so each run uses the current selection's paths.
        deleteDialog = new Dialog(getActivity());
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.delete_sheet);
        cancelButton = deleteDialog.findViewById(R.id.cancel);
        deleteButton = deleteDialog.findViewById(R.id.delete);
        deleteAnimation = deleteDialog.findViewById(R.id.delete_anim);
        LinearLayout ll = deleteDialog.findViewById(R.id.rec_medium);
        adImage = deleteDialog.findViewById(R.id.ad_img);
        // Full width and content height, on a transparent window background, with the bottom
        // gravity set below, so the dialog shows as a bottom sheet.
        deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        deleteDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Back and outside touches do not dismiss the dialog; only the Cancel and Delete handlers
        // close it.
        deleteDialog.setCancelable(false);
    }

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // called when the action mode is created
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            // The menu depends on the size of the whole loaded list, not of the selection. Exactly
            // one loaded video uses the three-item menu; any other count uses the four-item menu.
            if (videoItems.size() == 1) {
                inflater.inflate(R.menu.menu_multi_select_three, menu);
            }
            else {
                inflater.inflate(R.menu.menu_multi_select_four, menu);
            }

            // Keeps the inflated menu in the fragment's menu field.
            SavedVideosFragment.this.menu = menu;
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {
                case R.id.action_delete:

                    // From API 30, deletion goes through DocumentFile on content URIs. Older
                    // versions delete with File on absolute paths.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // for Android 11 and above

                            List<String> paths = new ArrayList<>();

                            for (int i = 0; i < selectedItems.size(); i++) {
                                StatusItem item1 = (StatusItem) selectedItems.get(i);
                                // Builds a document URI inside the external storage Download tree
                                // for the Videos folder and appends the item's name. Index i of
                                // paths matches index i of selectedItems, which the background
                                // loop relies on.
                                paths.add("content://com.android.externalstorage.documents/tree/primary%3ADownload%2FClip%20Keeper/document/primary%3ADownload%2FClip%20Keeper%2FVideos%2F" + item1.getName());
                            }

                            // The ad image and the delete animation are mutually exclusive, chosen
                            // by adShown.
                            if (adShown) {
                                deleteAnimation.setVisibility(View.GONE);
                                adImage.setVisibility(View.VISIBLE);
                            } else {
                                deleteAnimation.setVisibility(View.VISIBLE);
                                adImage.setVisibility(View.GONE);
                            }

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Ending the action mode also clears the selection through
                                    // onDestroyActionMode.
                                    finishActionMode();
                                    deleteDialog.dismiss();
                                }
                            });

                            deleteButton.setOnClickListener(new View.OnClickListener() {
                                @SuppressLint("StaticFieldLeak")
                                @Override
                                public void onClick(View view) {

                                    // Cancel stays disabled while the task runs and is enabled
                                    // again in onPostExecute.
                                    cancelButton.setEnabled(false);
                                    deleteButton.setText("Deleting");
                                    // The task reaches the list and shows toasts through the main
                                    // thread.
                                    Handler mainThread = new Handler();

                                    // The deletes run on a worker thread. List changes and toasts
                                    // are posted to mainThread rather than made here.
                                    new AsyncTask<Void, Void, Void>() {
                                        @SuppressLint("StaticFieldLeak")
                                        @Override
                                        protected Void doInBackground(Void... voids) {

                                            for (int i = 0; i < paths.size(); i++) {

                                                try {
                                                    // Each file has its own try, so a failure on one
                                                    // path posts a toast and the loop goes on to the
                                                    // next path. delete returning false also posts the
                                                    // toast.
                                                    DocumentFile documentFile = DocumentFile.fromSingleUri(getActivity(), Uri.parse(paths.get(i)));
                                                    if (documentFile.delete()) {
                                                        if (selectedItems.size() > 0) {
                                                            // Only this path's item leaves the list,
                                                            // on the main thread that draws it.
                                                            Object deleted = selectedItems.get(i);
                                                            mainThread.post(() -> videoItems.remove(deleted));

                                                            // The folder is rescanned after each successful
                                                            // delete, not once at the end.
                                                            scanMedia();
                                                        }
                                                    } else {
                                                        mainThread.post(() -> Toast.makeText(context, "Cannot Delete File", Toast.LENGTH_SHORT).show());
                                                    }

                                                } catch (Exception e) {
                                                    mainThread.post(() -> Toast.makeText(context, "Cannot Delete File", Toast.LENGTH_SHORT).show());
                                                }
                                            }

                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void aVoid) {
                                            // Runs on the main thread once every path has been
                                            // tried.
                                            cancelButton.setEnabled(true);
                                            updateEmptyState();

                                            // Finishing the mode runs onDestroyActionMode, which
                                            // resets the selection and refreshes the adapter.
                                            finishActionMode();
                                            // This label is replaced with "Delete" before the next
                                            // show.
                                            deleteButton.setText("Deleted");
                                            deleteDialog.dismiss();

                                            super.onPostExecute(aVoid);
                                        }

                                    }.execute();
                                }
                            });

                            // Resets the label, since the last run left it as "Deleting" or
                            // "Deleted".
                            deleteButton.setText("Delete");
                            deleteDialog.show();

                            return true;

                    } else {
                        // for Android 10 and below

                        List<String> paths = new ArrayList<>();

                        for (int i = 0; i < selectedItems.size(); i++) {
                            StatusItem item1 = (StatusItem) selectedItems.get(i);
                            // Absolute file paths, in the same order as selectedItems.
                            paths.add(item1.getPath());
                        }

                        if (adShown) {
                            deleteAnimation.setVisibility(View.GONE);
                            adImage.setVisibility(View.VISIBLE);
                        } else {
                            deleteAnimation.setVisibility(View.VISIBLE);
                            adImage.setVisibility(View.GONE);
                        }

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finishActionMode();
                                deleteDialog.dismiss();
                            }
                        });

                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteButton.setText("Deleting");

                                for (int i = 0; i < paths.size(); i++) {

                                    File fdelete = new File(paths.get(i));
                                    // A path whose file no longer exists is skipped with no toast.
                                    if (fdelete.exists()) {
                                        if (fdelete.delete()) {

                                            if (selectedItems.size() > 0) {
                                                // After the first successful delete, every selected
                                                // item is removed from videoItems at once. Later
                                                // successful deletes find them already gone and
                                                // remove nothing more.
                                                for (int j = 0; j < selectedItems.size(); j++) {
                                                    videoItems.remove(selectedItems.get(j));
                                                }

                                                    adapter.notifyDataSetChanged();

                                                    // Only shows the empty animation when the list
                                                    // became empty; it never hides it.
                                                    updateEmptyState();

                                                    scanMedia();
                                            }

                                        } else {
                                            Toast.makeText(context, "Cannot Delete File", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                // Runs after the loop whatever each delete returned.
                                finishActionMode();
                                deleteDialog.dismiss();
                            }

                        });

                        deleteDialog.show();
                    }

                    return true;

                case R.id.action_share:

                    // One FileProvider URI for each selected file.
                    ArrayList<Uri> uris = new ArrayList<>();
                    Intent intent = new Intent();

                    for (int i = 0; i < selectedItems.size(); i++) {
                        StatusItem m = (StatusItem) selectedItems.get(i);
                        String path = m.getPath();

                        File file = new File(path);
                        // getUriForFile throws IllegalArgumentException for a file outside the
                        // paths configured for that authority.
                        Uri uri = FileProvider.getUriForFile(context, "com.dorraro.saver.whatsapps", file);
                        uris.add(uri);

                        // A new intent is built on each pass with the growing uris list. The one
                        // from the last pass carries every selected URI.
                        intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // On N and above, the flag lets the receiving app read the content
                            // URIs. Both branches put the same stream extra.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                        } else {
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        }

                        // A wildcard type, because the shared files can have any of the accepted
                        // extensions.
                        intent.setType("*/*");
                    }

                    context.startActivity(intent);

                    return true;

                case R.id.action_check:

                    // If every loaded video is already selected, the selection is cleared;
                    // otherwise, if selectAll is true, all are selected; otherwise the selection
                    // is cleared. Example: with 5 loaded and 2 selected, one press selects all 5,
                    // and a second press sees 5 == 5, clears them and ends the mode.
                    if (videoItems.size() == selectedItems.size()) {
                        selectedItems.clear();
                        updateSelectionTitle();

                        if (selectedItems.size() > 0) {
                            updateSelectionTitle();
                        } else {
                            clearTitle();
                        }

                        // Handling ActionMode Finishing
                        if (selectedItems.size() == 0) {
                            // With zero items selected, the mode ends, which resets inActionMode
                            // through onDestroyActionMode.
                            finishActionMode();
                        }

                        refreshAdapter();

                    } else if (selectAll) {
                        // clone returns a new list that holds the same StatusItem objects, so
                        // contains checks in toggleSelection still match. The cast is unchecked
                        // because clone returns Object.
                        selectedItems = (ArrayList<Object>) videoItems.clone();
                        updateSelectionTitle();

                        if (selectedItems.size() > 0) {
                            updateSelectionTitle();
                        } else {
                            clearTitle();
                        }

                        // Handling ActionMode Finishing
                        if (selectedItems.size() == 0) {
                            finishActionMode();
                        }

                        refreshAdapter();

                    } else {
                        selectedItems.clear();
                        updateSelectionTitle();

                        if (selectedItems.size() > 0) {
                            updateSelectionTitle();
                        } else {
                            clearTitle();
                        }

                        // Handling ActionMode Finishing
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

        // called when the action mode is about to be destroyed
        public void onDestroyActionMode(ActionMode mode) {
            // Resets the state so the next long press starts a new mode. A new list replaces the
            // old one instead of clearing it, and refreshAdapter passes the new list to the
            // adapter.
            actionMode = null;
            inActionMode = false;
            selectedItems = new ArrayList<>();
            refreshAdapter();
        }
    };

    public void updateEmptyState() {
        // Only shows the animation. Hiding it is left to loadVideos.
        if (videoItems.size() == 0) {
            noFileAnimation.setVisibility(View.VISIBLE);
        }
    }

    // Helper to rescan files in case they get deleted in player
    public void refreshIfDeletedInPlayer() {
        // Get SharedPreferences's
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached once the delay ends, and then context and
                // getActivity cannot be relied on.
                if (!isAdded()) return;
                // The flag is stored as a string. Only the exact value "true" triggers a reload,
                // and the "" default does nothing.
                String videosFragmentCache = context.getSharedPreferences("deleteFromPlayer_SavedVideos", Context.MODE_PRIVATE)
                        .getString("deleteFromPlayer_SavedVideos", "");

                if (videosFragmentCache.equals("true")) {
                    // Detaching and reattaching runs onCreateView again, which reloads the folder.
                    // commitAllowingStateLoss lets this run even after the activity's state has
                    // been saved.
                    getActivity().getSupportFragmentManager().beginTransaction().detach(SavedVideosFragment.this).attach(SavedVideosFragment.this).commitAllowingStateLoss();
                    // The transaction is only scheduled by commit, so this clear runs before the
                    // rebuilt view refills the list.
                    clearVideos();
                    SharedPreferences preferences1 = context.getSharedPreferences("deleteFromPlayer_SavedVideos", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences1.edit();
                    // Resetting the flag to "false" makes later resumes skip the reload.
                    editor.putString("deleteFromPlayer_SavedVideos", "false");
                    editor.apply();
                }
            }
        }, 800);
    }

    public void setupRecyclerView() {
        prepareList();

        // loadVideos returns the videoItems field itself, so the adapter and the fragment share
        // that list.
        adapter = new SavedVideosAdapter(getActivity(), loadVideos(), selectedItems);

        // Each onCreateView inflates a new RecyclerView, so this listener is added to a new view
        // each time.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (inActionMode) {
                    toggleSelection(position);
                } else {
                    openVideo(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long press starts a mode with an empty selection. A long press inside
                // the mode only toggles that item.
                if (!inActionMode) {
                    selectedItems = new ArrayList<>();
                    inActionMode = true;

                    // Guards against starting a second action mode.
                    if (actionMode == null) {
                        actionMode = getActivity().startActionMode(actionModeCallback);
                    }
                }

                toggleSelection(position);
            }
        }));
    }

    public void clearTitle() {
        actionMode.setTitle("");
    }

    public void updateSelectionTitle() {
        // Example: with three items selected the title reads "3  selected" in the colour given in
        // the markup.
        actionMode.setTitle(Html.fromHtml("<font color=\"#F20056\">" + selectedItems.size() + "  selected</font>"));
    }

    public void toggleSelection(int position) {
        // Does nothing when no action mode is active.
        if (actionMode != null) {

            // Toggle the video in the selection
            if (selectedItems.contains(videoItems.get(position))) {
                selectedItems.remove(videoItems.get(position));
            } else {
                selectedItems.add(videoItems.get(position));
            }

            if (selectedItems.size() > 0) {
                updateSelectionTitle();
            } else {
                clearTitle();
            }

            // Handling ActionMode Finishing
            if (selectedItems.size() == 0) {
                // Unselecting the last item ends the mode. refreshAdapter then still runs below.
                finishActionMode();
            }

            refreshAdapter();
        }
    }

    public void openVideo(int position) {
        String path = ((StatusItem) videoItems.get(position)).getPath();
        String name = ((StatusItem) videoItems.get(position)).getName();

        Intent openVideo = new Intent(getActivity(), RecentPlayer.class);
        // Besides the path and name, the player gets a "Saved" extra.
        openVideo.putExtra("Saved", "Saved");
        openVideo.putExtra("Path", path);
        openVideo.putExtra("Name", name);
        getActivity().startActivity(openVideo);
    }

    public void refreshAdapter() {
        // Both lists are reassigned because the selectedItems field is replaced elsewhere. The
        // whole data set is then redrawn.
        adapter.selectedItems = selectedItems;
        adapter.items = videoItems;
        adapter.notifyDataSetChanged();
    }

    // Clears the loaded and selected videos
    public void clearVideos() {
        // Both lists are cleared in place, so the adapter, which holds the same instances, sees
        // them empty.
        videoItems.clear();
        selectedItems.clear();
    }

    public void scanMedia() {
        // The folder path is scanned, not each deleted file, with no MIME types and no callback.
        File f = new File(videosPath);
        MediaScannerConnection.scanFile(context,
                new String[] { f.toString() },
                null,
                null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the interface throws RuntimeException.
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
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the context from container, so this assumes the view is created with a non-null
        // container.
        context = container.getContext();
        rootView = inflater.inflate(R.layout.fragment_saved_videos, container, false);
        swipeRefresh = rootView.findViewById(R.id.swipeContainer);
        noFileAnimation = rootView.findViewById(R.id.no_file);
        recyclerView = rootView.findViewById(R.id.recyclerview);

        // Views are bound first because setupRecyclerView calls loadVideos, which changes
        // noFileAnimation's visibility, and the delete dialog must exist before any delete action.
        setupAdsAndDialog();
        setupRecyclerView();
        setupSwipeRefresh();

        // Two columns that scroll vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page stops being visible, any open action mode is ended, so the selection does
        // not carry over.
        if (!isVisibleToUser) {
            finishActionMode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume checks the preference flag after a delay.
        refreshIfDeletedInPlayer();
    }

    public void finishActionMode() {
        // Safe to call when no mode is active. finish runs onDestroyActionMode, which clears the
        // selection.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void prepareList() {
    }

    public void setupSwipeRefresh() {
        // The refresh spinner is drawn scaled, between offsets 0 and 150.
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The rebuild waits 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page may have been left within the second.
                        if (!isAdded()) return;
                        // Same detach and reattach reload as refreshIfDeletedInPlayer.
                        getActivity().getSupportFragmentManager().beginTransaction().detach(SavedVideosFragment.this).attach(SavedVideosFragment.this).commitAllowingStateLoss();
                        clearVideos();
                        // Ends any open selection mode before the spinner stops below.
                        finishActionMode();
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }
}
