/*
 * Full-screen viewer for one status image, passed in through "Path" and "Name" extras, with a
 * share button and a button that either saves the image into the Clip Keeper Images folder or
 * deletes an already saved one. onCreate sets up the window, starts Unity Ads with a banner, and
 * preloads an interstitial. It then picks the save or delete handler from the "Saved" extra and
 * loads the image with Glide. On Android 11+ filePath is treated as a content URI string, below
 * that as a file path. Back presses go through showAdThenFinish, which uses the static adShowCount
 * to show an interstitial only after enough openings.
 */
package com.dorraro.saver.whatsapps.Player;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.dorraro.saver.whatsapps.R;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import config.AdConfig;
import app.utils.LocaleHelper;
import app.utils.StatusFileSaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class RecentImages extends AppCompatActivity {

    RelativeLayout shareButton, saveButton;
    ZoomageView zoomImage;
    BannerView bannerView;

    RelativeLayout adsContainer;

    ImageView saveIcon;

    /**
     * Both are set only when the launching intent carries extras. Otherwise they stay null for the
     * Glide, save, delete and share steps.
     */
    String filePath, fileName;


    //Ads
    private IUnityAdsLoadListener loadListener;
    private IUnityAdsShowListener showListener;

    private String bannerPlacementId = "Banner_Android";
    private String gameId = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = AdConfig.TEST_MODE;
    private String interstitialPlacementId = "Interstitial_Android";
    /**
     * loadListener sets this once the interstitial is ready. showAdThenFinish reads it to choose
     * between showing the ad and finishing at once.
     */
    private Boolean adLoaded = false;
    /**
     * Being static, this counts openings across all instances of this screen for the life of the
     * process. onCreate increments it, and showAdThenFinish resets it to 0 when the threshold is
     * reached.
     */
    static int adShowCount = 0;



    //copy file to another location (backup)
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        // Missing parent folders and the destination file are created first. An existing
        // destination is overwritten from offset 0, because FileOutputStream truncates it.
        if(!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if(!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // The copy is a single transferFrom of source.size() bytes. Both channels are closed
            // in finally even when the copy throws.
            destination.transferFrom(source, 0, source.size());
        }
        finally {
            if(source != null) {
                source.close();
            }
            if(destination != null) {
                destination.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs right after, whichever path showAdThenFinish took.
        showAdThenFinish();
        super.onBackPressed();
    }


    /**
     * This must run after setContentView, since it looks up ads_container. The banner is added to
     * that container and loaded, and the interstitial's load result reaches adLoaded through
     * loadListener.
     */
    public void initAds(){

        UnityAds.initialize(this, gameId, testMode);

        adsContainer = (RelativeLayout) findViewById(R.id.ads_container);

        // Create banner view
        this.bannerView = new BannerView(this, bannerPlacementId, new UnityBannerSize(720, 50));
        adsContainer.addView(this.bannerView);

        // Load banner ad
        bannerView.load();

        //Show Listener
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

                //Thread to Finish the Activity
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 10);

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

        // Preloads the interstitial so a later back press can show it. If the load fails or is
        // still pending, showAdThenFinish just finishes.
        UnityAds.load(interstitialPlacementId, loadListener);

    }

    /**
     * The threshold comes from the adsPlayer string resource. A non-numeric value throws
     * NumberFormatException. For example, with "3", the back press on the third opening, or on a
     * later one when an earlier opening was left another way, shows the ad if it is loaded and
     * resets the count to 0.
     */
    public void showAdThenFinish(){

        if (adShowCount >= Integer.parseInt(getString(R.string.adsPlayer))) {

            //Show Ads
            if (adLoaded) {

                UnityAds.show(this, interstitialPlacementId, new UnityAdsShowOptions(), showListener);

            } else {
                finish();
            }

            // The count resets whether or not the ad was loaded. If the ad was not ready, that
            // turn is skipped and counting starts over.
            adShowCount = 0;

        } else {
            finish();
        }

    }


    /**
     * On Android 11+, filePath is handled as a document URI string and passed to StatusFileSaver.
     * Older versions treat filePath as a plain path and copy it into the Images folder.
     */
    public void setupSaveButton(){

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    // fromSingleUri only wraps the URI. StatusFileSaver.moveFile does the copy,
                    // and any exception it throws becomes the "Cannot Save File" toast.
                    DocumentFile sourceFile = DocumentFile.fromSingleUri(RecentImages.this, Uri.parse(filePath));

                    try {
                        StatusFileSaver.moveFile(RecentImages.this, sourceFile.getUri().toString());
                        Toast.makeText(RecentImages.this, "File Saved Successfully", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(RecentImages.this, "Cannot Save File", Toast.LENGTH_SHORT).show();
                    }


                } else {

                    //Check If Already Saved

                    String imagesFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Clip Keeper/Images/";

                    // java.io.File collapses the repeated slash, so this names imagesFolder plus
                    // fileName. The check is by name only, so any existing file with that name
                    // counts as already saved.
                    File f = new File(imagesFolder + "/" + fileName);

                    if (f.exists()) {

                        Toast.makeText(getApplicationContext(), "File Already Saved", Toast.LENGTH_SHORT).show();

                    } else {

                        try {

                            // The copy lands at imagesFolder plus the source file's own name. That
                            // matches the path checked above only when fileName equals that name.
                            saveFileTo(filePath, imagesFolder);
                            Toast.makeText(getApplicationContext(), "File Saved Successfully", Toast.LENGTH_SHORT).show();


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Cannot Save File", Toast.LENGTH_SHORT).show();
                        }

                    }
                }


            }
        });

    }


    /**
     * Directories are copied recursively into a folder of the same name under the target. Each
     * copied file is then passed to the media scanner so galleries can list it. Exceptions are
     * logged here and passed on to the caller.
     */
    public void saveFileTo(String path, String targetPath) throws IOException {
        try {

            File source = new File(path);
            File backup = new File(targetPath, source.getName());

            if (source.isDirectory()){
                // An empty directory copies nothing and leaves no folder behind, since folders are
                // only created by copyFile for files.
                for (String p : source.list())
                {
                    saveFileTo(new File(source, p).getPath(), backup.getPath());
                }
            } else {
                copyFile(source, backup);
                // Passing null MIME types lets the scanner infer the type from the file. With a
                // null callback, nothing waits for the scan to finish.
                MediaScannerConnection.scanFile(this, new String[]{backup.toString()}, null, null);
            }


        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Rescans the removed path so the media store updates its entry. It then stores the string
     * "true" under a key with the same name as its preferences file.
     */
    public void scanAndMarkDeleted(String file){

        File f = new File(file);
        MediaScannerConnection.scanFile(this,
                new String[]{f.toString()},
                null, null);


        //To Tell That If User Delete Saved Status From Player
        SharedPreferences.Editor editor = getSharedPreferences("deleteFromPlayer_SavedImages", MODE_PRIVATE).edit();
        editor.putString("deleteFromPlayer_SavedImages", "true");
        editor.apply();

    }


    /**
     * saveButton doubles as the delete trigger. onCreate calls this instead of setupSaveButton for
     * saved images, so only one listener is attached.
     */
    public void setupDeleteButton(){


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    // On Android 11+ the document URI points to fileName inside the Images folder
                    // of the Download/Clip Keeper tree, with the fixed path segments already
                    // percent-encoded.
                    Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload%2FClip%20Keeper/document/primary%3ADownload%2FClip%20Keeper%2FImages%2F"+fileName);

                    DocumentFile file = DocumentFile.fromSingleUri(RecentImages.this, uri);
                    if(file.delete()) {
                        Toast.makeText(RecentImages.this, "Deleted", Toast.LENGTH_SHORT).show();
                        // The rescan and flag use filePath, not the URI built above.
                        scanAndMarkDeleted(filePath);
                        finish();
                    } else {
                        Toast.makeText(RecentImages.this, "Cannot Delete File", Toast.LENGTH_SHORT).show();
                    }


                } else {

                    //Delete
                    String imagesFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Clip Keeper/Images/";

                    File f = new File(imagesFolder + "/" + fileName);

                    // Below Android 11, deletion goes ahead only when a file named fileName exists
                    // in the Images folder and filePath itself exists. Otherwise the tap does
                    // nothing and shows no message.
                    if (f.exists()) {

                        File fileToDelete = new File(filePath);

                        if(fileToDelete.exists()) {

                            if (fileToDelete.delete()) {

                                Toast.makeText(RecentImages.this, "Deleted", Toast.LENGTH_SHORT).show();
                                scanAndMarkDeleted(filePath);
                                finish();
                            } else {
                                Toast.makeText(RecentImages.this, "Cannot Delete File", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }



            }
        });

    }


    /**
     * This must run before setContentView, because requestWindowFeature throws once content is
     * set. It clears translucent status and lets the layout extend behind the status bar.
     */
    public void setupFullScreen(){

        // This work only for android 4.4+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            final Window window = getWindow();
            final WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyConfiguration(this, getResources().getConfiguration());
        setupFullScreen();
        setContentView(R.layout.activity_recent_images);
        initAds();
        // The count goes up on every creation, including recreation after a configuration change.
        adShowCount++;

        zoomImage = findViewById(R.id.image);
        saveIcon = findViewById(R.id.save);

        ImageView backButton = findViewById(R.id.back);
        shareButton = findViewById(R.id.share_button);
        saveButton = findViewById(R.id.save_button);



        //Check Extras

        if(getIntent().getExtras() != null) {

            Bundle bundle = getIntent().getExtras();

            // Only the presence of "Saved" counts. Both branches read the same "Path" and "Name"
            // extras and differ only in icon and button handler.
            if (getIntent().hasExtra("Saved")) {
                filePath = bundle.getString("Path");
                fileName = bundle.getString("Name");
                saveIcon.setBackgroundResource(R.drawable.ic_delete);
                setupDeleteButton();

            }

            else {
                filePath = bundle.getString("Path");
                fileName = bundle.getString("Name");
                saveIcon.setBackgroundResource(R.drawable.download_button_recent_images);
                setupSaveButton();
            }
        }


        // On Android 11+ Glide loads the string directly as a URI. Below that, the image is read
        // from the file path as a bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Glide.with(this).load(filePath).into(zoomImage);
        } else{
            File imgFile = new File(filePath);
            Glide.with(this).asBitmap().load(imgFile).into(zoomImage);
        }



        //Share Button
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Share Button Listener
                Intent share = new Intent(Intent.ACTION_SEND);
                Uri fileUri = Uri.parse(filePath);
                // Below R filePath is a plain path, handed out through the app's FileProvider.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // The authority string must match the app's declared FileProvider. The read
                    // grant lets the receiving app open the resulting content URI.
                    fileUri = FileProvider.getUriForFile(RecentImages.this, "com.dorraro.saver.whatsapps", new File(filePath));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // The wildcard type lets any share target that accepts streams appear in the
                // chooser.
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(share, "Share using"));

            }
        });






    }









}
