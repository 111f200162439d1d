/*
 * Lists the .mp4 files of a status media folder in a two-column grid and lets the user pick
 * several through an action mode, then save copies or share them. onCreateView finds the views and
 * calls setupList, which fills the shared items list through loadStatuses and builds the adapter
 * on items and selectedItems. On API 30 and later the list comes from a document-tree query; below
 * it, from a direct folder listing. A tap opens RecentPlayer, a long press starts the action mode,
 * and refreshAdapter hands the current lists back to the adapter after each change. A successful
 * save opens a bottom dialog that can show a Unity Ads interstitial once loadAds has reported a
 * loaded placement; swipe-to-refresh and a preference flag checked in onResume reload the list by
 * detaching and re-attaching the fragment.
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
import com.dorraro.saver.whatsapps.Player.RecentPlayer;
import com.dorraro.saver.whatsapps.R;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import adapters.SavedVideosAdapter;
import app.utils.StatusFileSaver;
import app.utils.UriPathResolver;
import models.StatusItem;
import config.AdConfig;
import utils.RecyclerItemClickListener;

/**
 * The host context must implement OnFragmentInteractionListener, or onAttach throws a
 * RuntimeException.
 */
public class SavedVideosFragment extends Fragment {


    private RecyclerView recyclerView;
    /**
     * True while the action mode is open; it decides whether a tap toggles a selection or opens
     * the video, and onDestroyActionMode sets it back to false.
     */
    boolean isMultiSelect = false;
    /**
     * Null when no action mode is open; onItemLongClick only starts a new one while it is null,
     * and updateTitle and clearTitle dereference it.
     */
    ActionMode actionMode;
    Menu menu;
    /**
     * Holds objects taken from items, so toggleSelection can look them up with contains and
     * remove. Several places replace it with a new list, and the adapter only sees the replacement
     * after refreshAdapter.
     */
    ArrayList<Object> selectedItems = new ArrayList<>();
    /**
     * Read by action_check when not every item is selected: true selects the whole list, false
     * clears the selection.
     */
    boolean selectAll = true;
    SwipeRefreshLayout swipeRefresh;
    LottieAnimationView noFileView;
    Context context;
    /**
     * Copy destination below API 30 and the location openFilePicker asks for; copyRecursive places
     * each file inside it under the file's own name.
     */
    String saveDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Clip Keeper/Videos/";

    Dialog dialog;

    /**
     * Backing list for the grid; RecyclerView positions index into it, loadStatuses fills it and
     * clearItems empties it in place.
     */
    ArrayList<Object> items = new ArrayList<>();
    private SavedVideosAdapter adapter;
    private OnFragmentInteractionListener listener;
    private View rootView;
    /**
     * Raw folder listing from the pre-API-30 branch of loadStatuses, sorted there before the mp4
     * entries are copied into items.
     */
    private File[] statusFiles;
    private String gameId = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = AdConfig.TEST_MODE;
    /**
     * One placement id serves both UnityAds.load and UnityAds.show.
     */
    private String adPlacement = "Interstitial_4";
    private IUnityAdsLoadListener loadListener;
    private IUnityAdsShowListener showListener;
    /**
     * Written only by loadListener; the dialog's ok button reads it to decide whether an
     * interstitial is shown.
     */
    private Boolean adLoaded = false;
    /**
     * Tree document URI whose children are queried on API 30 and later.
     */
    private Uri mainUri;

    public SavedVideosFragment() {
    }

    /**
     * Creates missing parent folders and an empty destination, then copies the whole source
     * through file channels; FileOutputStream truncates an existing destination, so an older copy
     * is overwritten. Both channels are closed in the finally block, input first.
     */
    public static void copyFile(File src, File dst) throws IOException {

        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }


        FileChannel in = null;
        FileChannel out = null;


        try {
            in = new FileInputStream(src).getChannel();
            out = new FileOutputStream(dst).getChannel();
            // Requests in.size() bytes, the full source length, written starting at position 0 of
            // the destination.
            out.transferFrom(in, 0, in.size());
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Returns the items field itself after filling it, so the fragment and the adapter work on the
     * same list object. Either branch keeps only names ending in .mp4.
     */
    private ArrayList<Object> loadStatuses() {
        String targetPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            // Starts from a fresh list so a reload does not append duplicates; setupList calls
            // this before building the adapter, so the adapter receives the new list.
            if (items != null) {
                items = new ArrayList<>();
            }


            mainUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");

            Log.d("====", "uriMain ::: " + mainUri);

            ContentResolver childResolver = getActivity().getContentResolver();
            // Builds the URI that lists the children of the tree's root document; the root
            // document id is taken from mainUri itself.
            Uri childUri = DocumentsContract.buildChildDocumentsUriUsingTree(mainUri,
                    DocumentsContract.getDocumentId(mainUri));
            Cursor c = null;
            ArrayList<Uri> childrenUriList = new ArrayList<Uri>();
            try {
                // Only the document-id column is requested; each row's id is turned back into a
                // document URI under the same tree.
                c = childResolver.query(childUri, new String[]{
                                DocumentsContract.Document.COLUMN_DOCUMENT_ID},
                        null, null, "column_name DESC");
                while (c.moveToNext()) {
                    childrenUriList.add(DocumentsContract.buildDocumentUriUsingTree(mainUri,
                            c.getString(0)));

                    // Skips the .nomedia marker file that sits among the media files.
                    if (!DocumentsContract.buildDocumentUriUsingTree(mainUri,
                            c.getString(0)).toString().endsWith(".nomedia")) {
                        // UriPathResolver turns the document URI into a file path; the file name
                        // from it becomes the item's name and title, and the full path is kept for
                        // size checks and copying.
                        String realPath = new UriPathResolver(getActivity()).getPath(DocumentsContract.buildDocumentUriUsingTree(mainUri,
                                c.getString(0)));
                        final StatusItem statusItem = new StatusItem();

                        File file = new File(realPath);
                        String name =  file.getName();
                        statusItem.setName(name);
                        statusItem.setTitle(name);
                        // The item's URI is a fixed document-tree prefix with the file name
                        // appended; on this API level openVideo, save and share all use this URI
                        // rather than the resolved path.
                        statusItem.setUri(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses%2F"+name));
                        statusItem.setPath(realPath);

                        // For example "a.mp4" is kept and "a.jpg" is dropped.
                        if (statusItem.getUri().toString().endsWith(".mp4"))
                            items.add(statusItem);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) c.close();
            }


        }else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Below API 30 the folder is read straight from external storage as a plain
                // directory.
                targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/WhatsApp/Media/.Statuses";
            } else {
                targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
            }

            File file = new File(targetPath);
            statusFiles = file.listFiles();
            // listFiles gives null when the folder is missing or cannot be read; the empty view is
            // shown here and the catch below handles the null array.
            if (statusFiles == null) {
                noFileView.setVisibility(View.VISIBLE);
            }
            try {
                // Newest files first
                Arrays.sort(statusFiles, new Comparator<File>() {
                    // Compares the long timestamps instead of subtracting them, so the result
                    // cannot overflow an int; 2000 against 1000 returns -1, which puts the file
                    // modified at 2000 first.
                    @Override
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
                // i counts every file in the folder, including ones that are not mp4, so titles
                // can skip numbers: if file 0 is an image and file 1 a video, the first item is
                // titled "Status: 1".
                for (int i = 0; i < statusFiles.length; i++) {
                    File statusFile = statusFiles[i];
                    final StatusItem statusItem = new StatusItem();
                    statusItem.setTitle("Status: " + i);
                    // These are plain file URIs; the pre-API-30 share branch turns the stored path
                    // into a FileProvider URI instead.
                    statusItem.setUri(Uri.fromFile(statusFile));
                    statusItem.setPath(statusFiles[i].getAbsolutePath());
                    statusItem.setName(statusFile.getName());
                    if (statusFile.getName().endsWith(".mp4")) {
                        items.add(statusItem);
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
     * Both arguments are stored under "param1" and "param2", the same keys onCreate reads back.
     */
    public static SavedVideosFragment newInstance(String param1, String param2) {
        SavedVideosFragment fragment = new SavedVideosFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bottom-anchored, non-cancelable dialog built from ads_sheet that reports the saved count;
     * its text is the number followed by type, so 3 and " Files" give "3 Files". The show button
     * opens the picker while the dialog stays open.
     */
    private void showSuccessDialog(String type, int files) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ads_sheet);
        TextView file_num = dialog.findViewById(R.id.files_num);
        LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.files_success);
        ImageView imgView = dialog.findViewById(R.id.ad_img);
        LinearLayout recMedium = dialog.findViewById(R.id.rec_medium);
        Button ok = dialog.findViewById(R.id.ok);
        Button show = dialog.findViewById(R.id.show);

        file_num.setText(String.valueOf(files) + type);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches dismiss the dialog; the interstitial is shown through showListener
                // only once loadListener has reported the placement as loaded.
                if (adLoaded) {
                    dialog.dismiss();
                    UnityAds.show(getActivity(), adPlacement, new UnityAdsShowOptions(), showListener);
                } else {
                    dialog.dismiss();
                }
            }
        });


        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker();
            }
        });


        dialog.show();
        // Size, transparent background, animation and bottom gravity are set on the dialog's
        // window after show(); setCancelable(false) leaves the ok button as the way to close it.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);
    }

    /**
     * Initializes Unity Ads with gameId and testMode, creates the listeners, then requests the
     * interstitial placement. The show callbacks are empty, so only the load result has an effect.
     */
    public void loadAds() {
        UnityAds.initialize(context, gameId, testMode);

        showListener = new IUnityAdsShowListener() {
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

        // Loading completes through the listener, so adLoaded stays false until onUnityAdsAdLoaded
        // runs, and a dialog closed before then shows no ad.
        UnityAds.load(adPlacement, loadListener);

    }

    /**
     * Copies path into dest under its own name; a directory becomes dest/name and each child is
     * copied by recursing with that folder as the new dest. For example ".../x.mp4" into
     * saveDirPath lands at saveDirPath + "x.mp4".
     */
    public void copyRecursive(String path, String dest) throws IOException {
        try {
            File file = new File(path);
            File destFile = new File(dest, file.getName());
            if (file.isDirectory()) {
                String[] files = file.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    File srcFile = new File(file, files[i]);
                    copyRecursive(srcFile.getPath(), destFile.getPath());
                }
            } else {
                copyFile(file, destFile);

                // Each copied file is handed to the media scanner, with no MIME type and no
                // callback, so media apps can index it.
                MediaScannerConnection.scanFile(context,
                        new String[]{destFile.toString()},
                        null, null);

            }
        } catch (Exception e) {
            // Every failure is logged here and rethrown, so the caller reports it.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 800 ms after being called, reads the "deleteFromPlayer_SavedVideos" preference; a stored
     * "true" reloads the list and writes "false", so each raised flag triggers one reload.
     */
    public void refreshIfDeleted() {
        new Handler().postDelayed(new Runnable() {


            public void run() {


                // The fragment can be detached during the delay, so nothing runs without a host
                // activity.
                if (getActivity() != null && isAdded()) {
                    SharedPreferences prefs = context.getSharedPreferences("deleteFromPlayer_SavedVideos", Context.MODE_PRIVATE);
                    String deleteFromPlayer = prefs.getString("deleteFromPlayer_SavedVideos", "");
                    if (deleteFromPlayer.equals("true")) {
                        // Detach and re-attach the fragment to reload the list
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .detach(SavedVideosFragment.this)
                                .attach(SavedVideosFragment.this)
                                .commitAllowingStateLoss();
                        // The transaction runs later, so the lists are cleared first and the
                        // re-created view reloads them through setupList.
                        clearItems();

                        // Checked again before using the activity's preferences after the
                        // transaction has been queued.
                        if (getActivity() != null && isAdded()) {
                            SharedPreferences.Editor editor = context.getSharedPreferences("deleteFromPlayer_SavedVideos", Context.MODE_PRIVATE).edit();
                            editor.putString("deleteFromPlayer_SavedVideos", "false");
                            editor.apply();
                        }
                    }
                }
            }

        }, 800);
    }


    /**
     * Builds the adapter from a fresh load and installs a touch listener that routes taps and long
     * presses by the multi-select state.
     */
    public void setupList() {

        loadAds();

        initViews();
        // loadStatuses runs as a constructor argument, so items already holds the new list when
        // the adapter receives it.
        adapter = new SavedVideosAdapter(getActivity(), loadStatuses(), selectedItems);

        // Sets the empty view from the final list, since the API 30 branch of loadStatuses does
        // not touch it.
        if (items.size() == 0) {
            noFileView.setVisibility(View.VISIBLE);
        } else {
            noFileView.setVisibility(View.GONE);
        }

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {



            @Override
            public void onItemClick(View view, int position) {

                if (isMultiSelect) {
                    toggleSelection(position);
                } else {
                    openVideo(position);
                }

            }




            @Override
            public void onItemLongClick(View view, int position) {

                // Only the first long press clears the selection and opens the action mode; later
                // long presses just toggle their item like a tap.
                if (!isMultiSelect) {
                    selectedItems = new ArrayList<>();
                    isMultiSelect = true;

                    if (actionMode == null) {
                        actionMode = getActivity().startActionMode(actionCallback);
                    }
                }
                toggleSelection(position);
            }

        }));
    }

    /**
     * Handles the multi-select action mode: menu choice, select all, save, share, and the reset
     * when the mode ends.
     */
    private ActionMode.Callback actionCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            // The menu depends on the size of the whole list, not of the selection: with exactly
            // one item, menu_multi_select_one is used.
            if (items.size() == 1) {
                inflater.inflate(R.menu.menu_multi_select_one, menu);
            } else {
                inflater.inflate(R.menu.menu_multi_select_two, menu);
            }
            SavedVideosFragment.this.menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_check:
                    // With everything already selected, the selection is cleared, and an empty
                    // selection finishes the mode; with 4 items and 2 selected, selectAll true
                    // selects all 4 instead.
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

                            // clone gives a new list holding the same StatusItem objects, so later
                            // toggles change the selection without touching items.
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
                    return true;

                case R.id.action_download:
                    // On API 30 and later each item's URI string goes to StatusFileSaver.moveFile;
                    // below, copyRecursive copies each resolved path into saveDirPath. Both first
                    // check that the selection fits in free space.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        List<String> selectedPaths = new ArrayList<String>();
                        List<Double> selectedSizes = new ArrayList<Double>();


                        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                        // Free space is block size times available blocks; 4096 × 262144 gives
                        // 1,073,741,824 bytes, which is 1024 MB.
                        double bytesAvailable = (double) stat.getBlockSize() * (double) stat.getAvailableBlocks();
                        // In megabytes, like selectedMegabytes, so the two compare directly.
                        double availableMegabytes = bytesAvailable / (1024.0 * 1024.0);

                        for (int i = 0; i < selectedItems.size(); i++) {
                            selectedPaths.add(
                                    ((StatusItem) selectedItems.get(i)).getUri().toString()

                            );
                            // The size comes from the resolved path; File.length() returns 0 for a
                            // missing file, which then adds nothing to the total.
                            double length = new File(((StatusItem) selectedItems.get(i)).getPath()).length();
                            // 1048576 is 1024 × 1024, so 5,242,880 bytes become 5.0.
                            double mb = length / 1048576;

                            selectedSizes.add(mb);
                        }

                        // Files of 10 MB and 5 MB sum to 15.0.
                        double selectedMegabytes = 0;

                        for (int i = 0; i < selectedSizes.size(); i++) {
                            selectedMegabytes += selectedSizes.get(i);
                        }

                        // The test is strict, so a selection exactly equal to the free space
                        // reports insufficient storage.
                        if (availableMegabytes > selectedMegabytes) {

                            for (int i = 0; i < selectedPaths.size(); i++) {
                                try {
                                    // Only the string form of the wrapped URI is passed on to
                                    // moveFile.
                                    DocumentFile documentFile = DocumentFile.fromSingleUri(getActivity(), Uri.parse(selectedPaths.get(i)));
                                    try {
                                        // The inner catch prints and rethrows, handing the failure
                                        // to the outer catch for the toast.
                                        StatusFileSaver.moveFile(getActivity(), documentFile.getUri().toString());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        throw e;
                                    }


                                    // The dialog opens only after the last path succeeds, and
                                    // count is i + 1; with 3 selected, i reaches 2 and the text is
                                    // "3 Files".
                                    if (i == selectedPaths.size() - 1) {
                                        String num;
                                        int count = i + 1;
                                        if (count == 1) {
                                            num = " File";
                                        } else {
                                            num = " Files";
                                        }
                                        // Finishing the mode resets selectedItems through
                                        // onDestroyActionMode; the loop is unaffected because it
                                        // walks selectedPaths, built beforehand.
                                        finishActionMode();

                                        showSuccessDialog(num, count);
                                    }

                                } catch (Exception e) {
                                    // A failure on one item shows a toast, ends the action mode
                                    // and stops the loop, so no saved dialog follows it.
                                    e.printStackTrace();
                                    Toast.makeText(context, "Cannot Save File", Toast.LENGTH_SHORT).show();
                                    finishActionMode();
                                    break;
                                }
                            }

                        } else {
                            Toast.makeText(getActivity(), "Insufficient storage", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        // Below API 30 the resolved path serves both the size check and the copy.
                        List<String> selectedPaths = new ArrayList<String>();
                        List<Double> selectedSizes = new ArrayList<Double>();


                        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                        double bytesAvailable = (double) stat.getBlockSize() * (double) stat.getAvailableBlocks();
                        double availableMegabytes = bytesAvailable / (1024.0 * 1024.0);

                        for (int i = 0; i < selectedItems.size(); i++) {
                            selectedPaths.add(
                                    ((StatusItem) selectedItems.get(i)).getPath()

                            );
                            double length = new File(selectedPaths.get(i)).length();
                            double mb = length / 1048576;

                            selectedSizes.add(mb);
                        }


                        double selectedMegabytes = 0;

                        for (int i = 0; i < selectedSizes.size(); i++) {
                            selectedMegabytes += selectedSizes.get(i);
                        }

                        // The same strict comparison as the branch above.
                        if (availableMegabytes > selectedMegabytes) {
                            for (int i = 0; i < selectedPaths.size(); i++) {
                                try {
                                    // Copies the file into saveDirPath under its own name and has
                                    // it scanned.
                                    copyRecursive(selectedPaths.get(i), saveDirPath);
                                    if (i == selectedPaths.size() - 1) {
                                        String num;
                                        int count = i + 1;
                                        if (count == 1) {
                                            num = " File";
                                        } else {
                                            num = " Files";
                                        }
                                        finishActionMode();

                                        showSuccessDialog(num, count);
                                    }
                                } catch (Exception e) {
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

                    return true;

                case R.id.action_share:

                    // On API 30 and later the items' own document URIs are shared; below,
                    // FileProvider content URIs are built from each path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ArrayList<Uri> shareUris = new ArrayList<>();
                        Intent share = new Intent();
                        for (int i = 0; i < selectedItems.size(); i++) {

                            shareUris.add(((StatusItem) selectedItems.get(i)).getUri());
                            // The intent is rebuilt on every pass but shareUris keeps growing,
                            // so the intent started after the loop carries every selected URI.
                            // With three items selected, the last intent holds all three.
                            share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
                            } else {
                                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
                            }
                            share.setType("*/*");

                        }
                        // Started from context, the fragment's container context stored in
                        // onCreateView.
                        context.startActivity(share);

                    } else {
                        ArrayList<Uri> shareUris = new ArrayList<>();
                        Intent share = new Intent();
                        for (int i = 0; i < selectedItems.size(); i++) {
                            File fileToShare = new File(((StatusItem) selectedItems.get(i)).getPath());


                            // FileProvider maps the path to a content URI under the given
                            // authority; a file outside the provider's configured paths makes this
                            // call throw IllegalArgumentException.
                            Uri contentUri = FileProvider.getUriForFile(context, "com.dorraro.saver.whatsapps", fileToShare);
                            shareUris.add(contentUri);

                            share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // The read grant lets the receiving app open the content URIs it
                                // is handed.
                                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
                            } else {
                                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
                            }
                            // A wildcard type lets any app that accepts multiple streams appear as
                            // a target.
                            share.setType("*/*");
                        }
                        context.startActivity(share);

                    }

                    return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            isMultiSelect = false;
            selectedItems = new ArrayList<>();
            refreshAdapter();
        }
    };

    /**
     * Requires an open action mode, since actionMode is used without a null check.
     */
    public void clearTitle() {
        actionMode.setTitle("");
    }

    public void updateTitle() {
        // Shows the count in a colored title, for example "2  selected".
        actionMode.setTitle(Html.fromHtml("<font color=\"#F20056\">" + selectedItems.size() + "  selected" + "</font>"));
    }

    /**
     * Does nothing without an open action mode; the long press opens the mode before calling this,
     * so its item becomes the first selection. Removing the last selected item finishes the mode.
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
                finishActionMode();
            }

            refreshAdapter();
        }
    }

    /**
     * Passes the item's URI string on API 30 and later and its file path below, under the "Path"
     * extra, together with "Name".
     */
    public void openVideo(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String path = ((StatusItem) items.get(position)).getUri().toString();
            String name = ((StatusItem) items.get(position)).getName();
            Intent intent = new Intent(getActivity(), RecentPlayer.class);
            intent.putExtra("Path", path);
            intent.putExtra("Name", name);
            getActivity().startActivity(intent);
            Log.d("======", "openfile: " +path );
        } else {
            String path = ((StatusItem) items.get(position)).getPath();
            String name = ((StatusItem) items.get(position)).getName();
            Intent intent = new Intent(getActivity(), RecentPlayer.class);
            intent.putExtra("Path", path);
            intent.putExtra("Name", name);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Assigns the current lists before redrawing, because selectedItems is replaced by new lists
     * in several places and the adapter would otherwise keep showing an old one.
     */
    public void refreshAdapter() {
        adapter.selectedItems = selectedItems;
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties both lists in place, so an adapter holding the same list objects sees them empty
     * too.
     */
    public void clearItems() {
        items.clear();
        selectedItems.clear();
    }

    /**
     * Starts the picker only when some activity resolves the intent, which avoids
     * ActivityNotFoundException.
     */
    public void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.parse(saveDirPath);
        intent.setDataAndType(uri, "*/*");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Rejects hosts that do not implement OnFragmentInteractionListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        // The container's context is kept for toasts, preferences, ads and starting activities
        // later on.
        context = container.getContext();

        rootView = inflater.inflate(R.layout.fragment_saved_videos, container, false);

        // The views are found before setupList, which uses noFileView and recyclerView.
        swipeRefresh = rootView.findViewById(R.id.swipeContainer);
        noFileView = rootView.findViewById(R.id.no_file);
        recyclerView = rootView.findViewById(R.id.recyclerview);

        loadAds();
        setupList();
        setupSwipeRefresh();

        // Two columns in a vertical staggered grid.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);// set LayoutManager to RecyclerView
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);  // set the Adapter to RecyclerView

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * When the page stops being visible to the user, any open selection mode is ended.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            finishActionMode();
        }
    }

    /**
     * Does nothing without an open mode; otherwise finish() leads to onDestroyActionMode, which
     * resets the selection.
     */
    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Sets the spinner offset and theme color; a pull waits 1000 ms, then reloads the list by
     * detaching and re-attaching the fragment, ends any selection and stops the spinner.
     */
    public void setupSwipeRefresh() {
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

                        // Detach and re-attach the fragment to reload the list
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .detach(SavedVideosFragment.this)
                                .attach(SavedVideosFragment.this)
                                .commitAllowingStateLoss();
                        clearItems();
                        finishActionMode();
                        // Without this call the spinner keeps turning after the reload.
                        swipeRefresh.setRefreshing(false);


                    }

                }, 1000);

            }


        });
    }

    public void initViews() {
    }

    /**
     * Each resume checks the delete flag through refreshIfDeleted.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshIfDeleted();
    }

    /**
     * Declares no methods; onAttach only checks that the host implements it.
     */
    public interface OnFragmentInteractionListener {
    }
}
