/*
 * Lists status images from a fixed .Statuses media folder in a two-column grid and lets the user
 * open, save or share them. onCreateView finds the views and sets up ads, then calls
 * setupRecycler. setupRecycler fills items through loadStatuses and hands that list to
 * SavedImagesAdapter. loadStatuses uses a Storage Access Framework tree query on Android 11 and
 * later, and a plain directory listing before that. A long press starts an action mode; items and
 * selectedItems are shared by the click listener, the action-mode callback and the adapter, and
 * refreshAdapter pushes them back after each change. Swipe-to-refresh and a preference flag
 * checked in onResume reload the grid by detaching and reattaching the fragment, which reruns
 * onCreateView.
 */
package app.savedimages;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.text.Html;
import android.util.Log;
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
import android.widget.TextView;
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
import com.unity3d.ads.UnityAdsShowOptions;

import app.utils.StatusFileSaver;
import app.utils.UriPathResolver;
import adapters.SavedImagesAdapter;
import models.MediaItem;
import config.AdConfig;
import utils.RecyclerItemClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class SavedImagesFragment extends Fragment {
    /**
     * Taken from the container in onCreateView, so it is null until the view exists; dialogs,
     * toasts, preferences and intents all go through it.
     */
    Context context;
    private Uri rootUri;
    /**
     * True while the action mode is open; it makes a single tap toggle selection instead of
     * opening the item.
     */
    boolean isMultiSelect = false;
    /**
     * Holds references to entries of items. It is replaced by new lists and clones, so
     * refreshAdapter must pass the current object to the adapter after each swap.
     */
    ArrayList<Object> selectedItems = new ArrayList<>();
    /**
     * When true, the select-all menu action clones items into selectedItems; otherwise it clears
     * the selection.
     */
    boolean selectAll = true;
    /**
     * Target folder for saves below Android 11; saveToDirectory appends each file name to it, and
     * pickFile opens it.
     */
    String saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Clip Keeper/Images/";
    private SavedImagesAdapter adapter;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    LottieAnimationView noFileView;
    Menu menu;
    Dialog dialog;
    //Unity
    private String unityGameId = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = AdConfig.TEST_MODE;
    private String adPlacementId = "Interstitial_3";
    /**
     * Set by the load listener in initAds and read by the success dialog's OK button to decide
     * whether an interstitial is shown.
     */
    private Boolean adLoaded = false;
    private IUnityAdsLoadListener loadListener;
    private IUnityAdsShowListener showListener;
    /**
     * The backing list of the grid. On Android 11 and later loadStatuses replaces it with a new
     * list; on older versions it appends to it, so it must be cleared before a reload.
     */
    ArrayList<Object> items = new ArrayList<>();
    /**
     * Raw result of listing the status folder on pre-Android 11 devices; it is null when the
     * folder cannot be listed.
     */
    private File[] files;
    private OnFragmentInteractionListener listener;
    private View rootView;
    /**
     * Non-null only while the multi-select action mode is shown; onDestroyActionMode resets it to
     * null.
     */
    ActionMode actionMode;

    public SavedImagesFragment() {
    }

    /**
     * Copies src byte for byte into dst, first creating missing parent folders and the destination
     * file. Opening dst with FileOutputStream truncates it, so an existing file is overwritten,
     * not appended to.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // Transfers from position 0 for the whole source length in one call; both channels are
            // then closed in the finally block even if the copy throws.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }

    }

    /**
     * Builds the list of status images and sets the empty-view visibility as a side effect. The
     * same list object is returned and kept in items, so the adapter and the selection logic index
     * into it by position.
     */
    private ArrayList<Object> loadStatuses() {
        String destPath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (items != null) {
                // A fresh list on every call means a reload on Android 11 and later never
                // duplicates entries, even without clearing first.
                items = new ArrayList<>();
            }
            rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");
            Log.d("====", "uriMain ::: " + rootUri);
            ContentResolver contentResolver = getActivity().getContentResolver();
            // Lists the children of the tree root by turning the root's document id into a
            // children URI; only the document id column is requested.
            Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(rootUri, DocumentsContract.getDocumentId(rootUri));
            ArrayList<Uri> paths = new ArrayList<>();
            Cursor c = null;
            try {
                c = contentResolver.query(childrenUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, "column_name DESC");
                // A failed query, such as one made without access to the tree, lands in the catch
                // below; whatever was collected before the failure is returned.
                while (c.moveToNext()) {

                    final String documentId = c.getString(0);
                    final Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(rootUri, documentId);
                    paths.add(documentUri);


                    // The .nomedia marker file is skipped, and of the remaining entries only names
                    // ending in .jpg are kept.
                    boolean isNoMedia = documentUri.toString().endsWith(".nomedia");
                    if (!isNoMedia) {
                        // Resolves the document URI to a file path so the file name and, later,
                        // its size on disk can be read through java.io.File.
                        String path = new UriPathResolver(getActivity()).getPath(documentUri);
                        MediaItem mediaItem = new MediaItem();
                        //full name
                        File file = new File(path);
                        final String fileFullName = file.getName();

                        mediaItem.setFileName(fileFullName);
                        mediaItem.setTitle(fileFullName);
                        // The stored URI is rebuilt from the fixed tree plus the file name, not
                        // taken from the query row; openItem and the share action pass this URI
                        // on.
                        mediaItem.setUri(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses%2F" + fileFullName));
                        mediaItem.setPath(path);
                        if (mediaItem.getUri().toString().endsWith(".jpg")) {
                            items.add(mediaItem);
                        }

                    }
                    //update the UI
                    if (items.size() == 0) {
                        noFileView.setVisibility(View.VISIBLE);
                    } else {
                        noFileView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) c.close();
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Below Android 11 the status folder is read directly with file APIs, sorted
                // newest first.
                destPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
            } else {

                destPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";

            }
            File fileDestination = new File(destPath);
            files = fileDestination.listFiles();

            // When listFiles returns null the empty view is shown here; the sort below then throws
            // on the null array, the catch swallows it, and items stays empty.
            if (files == null) {
                noFileView.setVisibility(View.VISIBLE);
            }
            //if images exists
            try {
                // newest first
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        // Descending by modification time; for example, times 2000 and 1000 give
                        // -1, so the newer file sorts first.
                        if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    MediaItem mediaItem = new MediaItem();
                    // The index counts every listed file, including skipped ones. If file 0 is not
                    // an image and file 1 is a .jpg, the kept item is titled "Status: 1".
                    mediaItem.setTitle("Status: " + i);
                    mediaItem.setUri(Uri.fromFile(file));
                    mediaItem.setPath(files[i].getAbsolutePath());
                    mediaItem.setFileName(file.getName());
                    // Only .jpg, .png and .gif names are listed; other files in the folder are
                    // ignored.
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".gif")) {

                        items.add(mediaItem);
                    }
                }

                if (items.size() == 0) {
                    noFileView.setVisibility(View.VISIBLE);
                } else {
                    noFileView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return items;
    }

    /**
     * Stores both arguments under "param1" and "param2", the keys onCreate reads back.
     */
    public static SavedImagesFragment newInstance(String param1, String param2) {
        SavedImagesFragment fragment = new SavedImagesFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void showSuccessDialog(String s, int filesCount) {
        // Builds a full-width, bottom-aligned, non-cancelable sheet reporting how many files were
        // saved. With filesCount 3 and s " Files" the text reads "3 Files".
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ads_sheet);
        //initialise buttons
        TextView files_num = dialog.findViewById(R.id.files_num);
        LottieAnimationView files_success = dialog.findViewById(R.id.files_success);
        ImageView ad_img = dialog.findViewById(R.id.ad_img);
        LinearLayout rec_medium = dialog.findViewById(R.id.rec_medium);
        Button ok = dialog.findViewById(R.id.ok);
        Button show = dialog.findViewById(R.id.show);

        files_num.setText(String.valueOf(filesCount) + s);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An interstitial is shown only if the load listener reported success; either way
                // the dialog is dismissed first.
                if (adLoaded) {
                    dialog.dismiss();
                    UnityAds.show(getActivity(), adPlacementId, new UnityAdsShowOptions(), showListener);
                } else {
                    dialog.dismiss();
                }
            }
        });
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the save folder through pickFile and leaves the dialog open, since only
                // the OK button dismisses it.
                pickFile();
            }
        });
        dialog.show();
        // Window size, background, animation and gravity are applied to the dialog's window after
        // show().
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Without cancel, back presses and outside taps do not close the sheet, so the OK button
        // is the way out.
        dialog.setCancelable(false);
    }

    public void initAds() {
        // Initializes the ads SDK, then requests the interstitial for adPlacementId; the result
        // arrives asynchronously through loadListener and only updates adLoaded.
        UnityAds.initialize(context, unityGameId, testMode);
        showListener = new IUnityAdsShowListener() {
            // The show callbacks take no action; ad completion or failure does not change fragment
            // state.
            @Override
            public void onUnityAdsShowStart(String placementId) {

            }

            @Override
            public void onUnityAdsShowClick(String placementId) {

            }

            @Override
            public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {

            }

            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

            }
        };
        loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                // Marks the interstitial as ready for the OK button in the success dialog.
                adLoaded = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                // A failed load keeps the OK button from trying to show an ad.
                adLoaded = false;
            }
        };
        UnityAds.load(adPlacementId, loadListener);

    }

    /**
     * Copies a file into destinationDir under its own name, or mirrors a directory tree. For
     * example, /a/dir holding x.jpg with destinationDir /d gives /d/dir/x.jpg. Errors are printed
     * here and passed on to the caller.
     */
    public void saveToDirectory(String fromDir, String destinationDir) throws IOException {
        try {
            File srcPath = new File(fromDir);
            File destPath = new File(destinationDir, srcPath.getName());
            //copy directories recursively, single files directly
            if (srcPath.isDirectory()) {
                // Each child is copied into destPath, so the source folder's own name becomes a
                // subfolder at the destination.
                String[] files = srcPath.list();
                for (String file : files) {
                    String src = new File(srcPath, file).getPath();
                    String dest = destPath.getPath();
                    saveToDirectory(src, dest);
                }

            } else {
                copyFile(srcPath, destPath);
                File f = new File(String.valueOf(destPath));
                // Asks the media scanner to index the new copy, so it shows up in media queries
                // such as a gallery app's.
                MediaScannerConnection.scanFile(context,
                        new String[]{f.toString()},
                        null,
                        null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The exception is rethrown after printing so the download loop can show its failure
            // toast and stop.
            throw e;
        }
    }

    /**
     * Checks the flag 800 ms after it is posted, and only while getActivity() is non-null and isAdded() holds. The
     * flag is a string, and only the exact value "true" triggers a refresh. The default "" and
     * "false" do nothing.
     */
    public void refreshIfDeleted() {
        // The Handler is created on the calling thread, here the main thread from onResume, so the
        // runnable runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && isAdded()) {
                    SharedPreferences deleteFromPlayer = context.getSharedPreferences("deleteFromPlayer_SavedImages", Context.MODE_PRIVATE);
                    String deleteFromPlayer_SavedImages = deleteFromPlayer.getString("deleteFromPlayer_SavedImages", "");
                    if (deleteFromPlayer_SavedImages.equals("true")) {
                        // Detaching and reattaching destroys and rebuilds the view, so
                        // onCreateView runs again and reloads the list.
                        getActivity().getSupportFragmentManager().beginTransaction().detach(SavedImagesFragment.this).attach(SavedImagesFragment.this).commitAllowingStateLoss();
                        // The transaction is committed asynchronously, so clearing now empties
                        // items and selectedItems before the reloaded view is built; on the
                        // pre-Android 11 path this prevents appended duplicates.
                        clearItems();
                        if (getActivity() != null && isAdded()) {
                            SharedPreferences prefs = context.getSharedPreferences("deleteFromPlayer_SavedImages", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // Resetting the flag to "false" makes the reload happen once per
                            // "true" value instead of on every resume.
                            editor.putString("deleteFromPlayer_SavedImages", "false");
                            editor.apply();
                        }
                    }
                }

            }
        }, 800);
    }

    /**
     * Ad setup runs here and also directly in onCreateView, so initialize and load happen twice per view
     * creation. The adapter receives the same list object that loadStatuses fills.
     */
    public void setupRecycler() {
        initAds();
        prepareData();
        // Views must already be found before this call, because loadStatuses sets the empty view's
        // visibility.
        ArrayList<Object> statusInfoArrayList = loadStatuses();
        adapter = new SavedImagesAdapter(getActivity(), statusInfoArrayList, selectedItems);
        int noFile = statusInfoArrayList.size();
        if (noFile == 0) {
            noFileView.setVisibility(View.VISIBLE);
        } else {
            noFileView.setVisibility(View.GONE);
        }
        // Taps and long presses are detected by this touch listener, not by the adapter. Each call
        // adds another listener to the RecyclerView, and onCreateView runs again on every detach
        // and attach.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isMultiSelect) {
                    //if multiple selection is enabled then select item on single click else perform normal click on item.

                    toggleSelection(position);
                } else {
                    openItem(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long press starts multi-select with a fresh selection list and opens
                // the action mode; later long presses only toggle.
                if (!isMultiSelect) {
                    selectedItems = new ArrayList<>();
                    isMultiSelect = true;

                    if (actionMode == null) {
                        // startActionMode invokes actionModeCallback.onCreateActionMode, which
                        // picks the menu.
                        actionMode = getActivity().startActionMode(actionModeCallback);
                    }
                }

                toggleSelection(position);
            }
        }));

    }

    public void clearTitle() {
        // An empty title is shown when nothing is selected.
        actionMode.setTitle("");
    }

    public void updateTitle() {
        // The selected count is rendered through an HTML font tag in a fixed accent color, for
        // example "2  selected".
        actionMode.setTitle(Html.fromHtml("<font color=\"#F20056\">" + selectedItems.size() + "  selected" + "</font>"));
    }

    /**
     * Toggles the entry at position in selectedItems by list membership, then updates the title.
     * It closes the action mode when the selection becomes empty and redraws the grid. It does
     * nothing while no action mode is open.
     */
    public void toggleSelection(int position) {
        if (actionMode != null) {
            if (selectedItems.contains(items.get(position))) {
                selectedItems.remove(items.get(position));
            } else {
                selectedItems.add(items.get(position));
            }

            if (selectedItems.size() > 0) {
                updateTitle();

            } else {
                clearTitle();
            }

            if (selectedItems.size() == 0) {
                // Deselecting the last item ends multi-select; finishing triggers
                // onDestroyActionMode, which resets the selection state.
                finishActionMode();
            }
            refreshAdapter();
        }
    }

    /**
     * Opens the image viewer with "Path" and "Name" extras. On Android 11 and later "Path" carries
     * the content URI string; below that it carries the file system path, so the viewer receives
     * two kinds of value.
     */
    public void openItem(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String path = ((MediaItem) items.get(position)).getUri().toString();
            String name = ((MediaItem) items.get(position)).getFileName();
            Intent intent = new Intent(getActivity(), RecentImages.class);
            intent.putExtra("Path", path);
            intent.putExtra("Name", name);
            getActivity().startActivity(intent);

        } else {
            String path = ((MediaItem) items.get(position)).getPath();
            String name = ((MediaItem) items.get(position)).getFileName();
            Intent intent = new Intent(getActivity(), RecentImages.class);
            intent.putExtra("Path", path);
            intent.putExtra("Name", name);
            getActivity().startActivity(intent);

        }

    }

    public void refreshAdapter() {
        // The fragment swaps selectedItems for new list objects in several places, so the
        // adapter's references are reassigned before notifying; without this it would draw a stale
        // selection.
        adapter.selectedItems = selectedItems;
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        selectedItems.clear();
    }

    public void pickFile() {
        // The save folder path is set as the intent data with a wildcard type. resolveActivity
        // guards against an ActivityNotFoundException when no app handles it.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        Uri uri = Uri.parse(saveDirectory);

        intent.setDataAndType(uri, "*/*");

        // Verify that the intent will resolve to an activity
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; attaching to any other
        // context throws, so this fragment cannot be hosted elsewhere.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the two strings stored by newInstance into locals.
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container's context is stored before anything else because ad setup, dialogs and
        // preferences use it.
        context = container.getContext();
        rootView = inflater.inflate(R.layout.fragment_saved_images, container, false);
        //views
        swipeRefresh = rootView.findViewById(R.id.swipeContainer);
        noFileView = rootView.findViewById(R.id.no_file);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        // Ad setup runs before setupRecycler, so the loadStatuses call inside it sees the views
        // found above.
        initAds();
        setupRecycler();
        setupSwipeRefresh();
        // Two vertical staggered columns; the adapter was created in setupRecycler, so it exists
        // by the time setAdapter runs.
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
        // Closes multi-select when the page is no longer visible to the user, for example when it
        // is swiped away in a pager.
        if (!isVisibleToUser) {
            finishActionMode();
        }
    }

    /**
     * Safe to call when no action mode is open; onDestroyActionMode does the state reset.
     */
    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Drives the multi-select toolbar: menu choice on creation, download, share and select-all
     * actions, and the reset on exit.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater menuInflater = mode.getMenuInflater();
            // The menu variant depends on how many items the whole list holds, not on the
            // selection: exactly one item uses the single-item menu.
            if (items.size() == 1) {
                menuInflater.inflate(R.menu.menu_multi_select_one, menu);
            } else {
                menuInflater.inflate(R.menu.menu_multi_select_two, menu);
            }

            SavedImagesFragment.this.menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false means the menu is never refreshed after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                // Checks free space first, then saves each selected item in order and shows the
                // success dialog after the last one. The first failure shows a toast, closes the
                // action mode and stops the loop.
                case R.id.action_download:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        //Android 11 or above
                        List<String> selectedPaths = new ArrayList<>();
                        List<Double> values = new ArrayList<>();
                        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                        // Free space on the external storage volume in MiB, from block size times
                        // available blocks. For example, 4096-byte blocks × 2,621,440 blocks /
                        // 1048576 = 10240 MiB.
                        double sdAvailSize = (double) statFs.getBlockSize() * (double) statFs.getAvailableBlocks() / 1048576;
                        double total = 0;
                        for (int i = 0; i < selectedItems.size(); i++) {
                            // The content URI is what gets saved; the resolved file path is used
                            // only to measure the size.
                            selectedPaths.add(((MediaItem) selectedItems.get(i)).getUri().toString());
                            File file = new File(((MediaItem) selectedItems.get(i)).getPath());
                            values.add((double) file.length() / 1048576);
                        }

                        for (int j = 0; j < values.size(); j++) {
                            total = total + values.get(j);
                        }

                        // Strictly greater, so a selection whose total exactly equals the free
                        // space is refused as insufficient storage.
                        if (sdAvailSize > total) {

                            for (int i = 0; i < selectedPaths.size(); i++) {
                                try {
                                    DocumentFile documentFile = DocumentFile.fromSingleUri(getActivity(), Uri.parse
                                            (selectedPaths.get(i)));
                                    try {
                                        // Each item is handed to StatusFileSaver by its content
                                        // URI string; where the copy lands is decided there.
                                        StatusFileSaver.moveFile(getActivity(), documentFile.getUri().toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        throw e;
                                    }
                                    // The dialog comes after the last selected entry is saved; a
                                    // failure ends the loop in the catch below.
                                    if (i == selectedPaths.size() - 1) {
                                        // Since this runs at the last index, the count equals the
                                        // number of selected items. Three selected items give
                                        // filesCount 3 and " Files".
                                        int filesCount = i + 1;
                                        String s;
                                        if (filesCount == 1) {
                                            s = " File";
                                        } else {
                                            s = " Files";
                                        }
                                        finishActionMode();
                                        showSuccessDialog(s, filesCount);
                                    }
                                }  catch (Exception e){
                                    e.printStackTrace();
                                    // Saves made before the failure stay in place, and no success
                                    // dialog is shown.
                                    Toast.makeText(context, "Cannot Save File", Toast.LENGTH_SHORT).show();
                                    finishActionMode();
                                    break;
                                }
                            }

                        } else {
                            Toast.makeText(getActivity(), "Insufficient storage", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //Android 10 or below case
                        List<String> selectedPaths = new ArrayList<>();
                        List<Double> values = new ArrayList<>();
                        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                        // Same MiB free-space calculation as the Android 11 branch.
                        double sdAvailSize = (double) statFs.getBlockSize() * (double) statFs.getAvailableBlocks() / 1048576;
                        double total = 0;
                        for (int i = 0; i < selectedItems.size(); i++) {
                            // Below Android 11 the stored path is a real file, so it is used both
                            // for the size and as the copy source.
                            selectedPaths.add(((MediaItem) selectedItems.get(i)).getPath());
                            File file = new File(selectedPaths.get(i));
                            values.add((double) file.length() / 1048576);
                        }

                        for (int j = 0; j < values.size(); j++) {
                            total = total + values.get(j);
                        }

                        if (sdAvailSize > total) {

                            for (int i = 0; i < selectedPaths.size(); i++) {
                                try {
                                    // Copies into the Download subfolder under the file's own name
                                    // and scans it into the media store.
                                    saveToDirectory(selectedPaths.get(i), saveDirectory);
                                    if (i == selectedPaths.size() - 1) {
                                        int filesCount = i + 1;
                                        String s;
                                        if (filesCount == 1) {
                                            s = " File";
                                        } else {
                                            s = " Files";
                                        }
                                        finishActionMode();
                                        showSuccessDialog(s, filesCount);
                                    }
                                }  catch (Exception e){
                                    e.printStackTrace();
                                    Toast.makeText(context, "Cannot Save File", Toast.LENGTH_SHORT).show();
                                    finishActionMode();
                                    break;
                                }
                            }

                        } else {
                            Toast.makeText(getActivity(), "Insufficient storage", Toast.LENGTH_SHORT).show();
                        }


                    }
                    break;
                case R.id.action_share:
                    // Builds one ACTION_SEND_MULTIPLE intent carrying every selected URI and hands
                    // it to the system chooser flow.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ArrayList<Uri> listOfUris = new ArrayList<>();
                        Intent shareIntent = new Intent();
                        //Share selected images
                        for (int i = 0; i < selectedItems.size(); i++) {
                            listOfUris.add(((MediaItem) selectedItems.get(i)).getUri());
                            // The intent is rebuilt on every pass but always gets the whole
                            // growing list, so the last one carries every selected URI.
                            shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // The read grant lets the receiving app open the shared content
                                // URIs.
                                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, listOfUris);

                            } else {
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, listOfUris);
                            }

                            shareIntent.setType("*/*");

                        }

                        context.startActivity(shareIntent);
                    } else {

                        ArrayList<Uri> listOfUris = new ArrayList<>();
                        Intent shareIntent = new Intent();
                        //Share selected images
                        for (int i = 0; i < selectedItems.size(); i++) {
                            String path = ((MediaItem) selectedItems.get(i)).getPath();
                            File fileToShare = new File(path);
                            // Wraps the file path as a content URI; the authority must match a
                            // FileProvider declared in the manifest, or getUriForFile throws
                            // IllegalArgumentException.
                            Uri shareUri = FileProvider.getUriForFile(context, "com.dorraro.saver.whatsapps", fileToShare);
                            listOfUris.add(shareUri);
                            shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, listOfUris);

                            } else {
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, listOfUris);
                            }

                            shareIntent.setType("*/*");
                        }

                        context.startActivity(shareIntent);
                    }
                    break;
                case R.id.action_check:
                    // When every item is already selected, the action deselects all and the action
                    // mode closes; otherwise the selection becomes every item.
                    if (items.size() == selectedItems.size()) {
                        selectedItems.clear();

                        updateTitle();
                        if (selectedItems.size() > 0) {
                            updateTitle();
                        } else {
                            clearTitle();
                        }

                        if (selectedItems.size() == 0) {
                            finishActionMode();
                        }
                        refreshAdapter();
                    } else {
                        if (selectAll) {
                            // A shallow clone: the selection gets its own list holding the same
                            // item objects, so later toggles do not change items.
                            selectedItems = (ArrayList<Object>) items.clone();

                            updateTitle();
                            if (selectedItems.size() > 0) {
                                updateTitle();
                            } else {
                                clearTitle();
                            }

                            if (selectedItems.size() == 0) {
                                finishActionMode();
                            }
                            refreshAdapter();
                        } else {
                            // This branch runs only when selectAll is false, and then clears the
                            // selection like the deselect case.
                            selectedItems.clear();

                            updateTitle();
                            if (selectedItems.size() > 0) {
                                updateTitle();
                            } else {
                                clearTitle();
                            }

                            if (selectedItems.size() == 0) {
                                finishActionMode();
                            }
                            refreshAdapter();
                        }
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends: a back press, finishActionMode, or deselecting the last
            // item. It restores single-tap opening and gives the adapter an empty selection.
            actionMode = null;
            isMultiSelect = false;
            selectedItems = new ArrayList<>();
            refreshAdapter();
        }
    };

    public void setupSwipeRefresh() {
        // The spinner is drawn from offset 0 to 150 pixels, with the theme color.
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page may have been left within the second.
                        if (!isAdded()) return;
                        // Same reload path as refreshIfDeleted: detaching and attaching reruns
                        // onCreateView, and the lists are cleared before the new view is built.
                        getActivity().getSupportFragmentManager().beginTransaction().detach(SavedImagesFragment.this).attach(SavedImagesFragment.this).commitAllowingStateLoss();
                        clearItems();
                        finishActionMode();
                        // The spinner is stopped only after the one-second delay and the reload
                        // request.
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules the delayed check, so a delete made in the viewer is reflected
        // when the user returns.
        refreshIfDeleted();
    }

    public void prepareData() {
    }

    public interface OnFragmentInteractionListener {
    }
}
