/*
 * Plays one media file passed in by the launching intent, full screen and looping, and lets the
 * user save, delete or share it. onCreate reads the "Path" and "Name" extras into fields that the
 * save, delete, share and playback code all read later. It also decides what the single save
 * button does: the "Downloads" or "Saved" extras turn it into a delete button, and anything else
 * makes it copy the file into a Videos folder under the public Download directory. Every created
 * player adds one to the static playerCount, and the system back key goes through finishWithAd,
 * which shows a loaded interstitial once enough players have opened. An options bottom sheet
 * offers rate, share-app and feedback actions, and these dismiss the dialog that the sheet stored.
 */
package com.dorraro.saver.whatsapps.Player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import com.dorraro.saver.whatsapps.R;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.utils.LocaleHelper;
import app.utils.StatusFileSaver;
import config.AdConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * path holds a content URI string on Android R and later, and a plain file path below R. Each
 * branch that reads it parses it to match.
 */
public class RecentPlayer extends AppCompatActivity {
    VideoView videoView;
    ImageView resumeButton, pauseButton, backButton, optionsButton , saveButton, shareButton;

    /**
     * Gates whether the play and pause handlers also show or hide the ad container. It starts
     * false and is not reassigned in this class.
     */
    boolean hideAdsOnPause = false;

    Dialog optionsDialog;

    RelativeLayout adsContainer, adsCut;

    String path, name;

    /**
     * Shared by every instance in the process. Each onCreate increments it, and finishWithAd
     * resets it to 0 once the threshold is reached, so the count survives across separate player
     * screens until then.
     */
    static int playerCount;

    //ADS SETTING
    private IUnityAdsLoadListener loadListener;
    private IUnityAdsShowListener showListener;
    private String adGameId = "4073651";
    private Boolean testMode = AdConfig.TEST_MODE;
    private String placementId = "Interstitial_Android";

    /**
     * Starts false and stays false until the load listener reports success. finishWithAd reads it
     * to choose between showing the ad and finishing at once.
     */
    private Boolean adLoaded = false;

    /**
     * Creates any missing parent directories and an empty dst, then copies src's whole current
     * size in one channel transfer starting at offset 0. Opening a FileOutputStream truncates any
     * existing dst content first. dst must have a parent path, because its getParentFile result is
     * dereferenced.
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
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * A new Dialog is built on each call and stored in optionsDialog. rateApp, shareApp and
     * sendFeedback dismiss that stored dialog, so they rely on this method having run first. The
     * remove-ads row is hidden, and its handler only dismisses the sheet.
     */
    private void showOptionsSheet() {
        optionsDialog = new Dialog(RecentPlayer.this);
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionsDialog.setContentView(R.layout.recent_player_options_sheet);

        final LinearLayout removeAds = optionsDialog.findViewById(R.id.remove_ads);
        LinearLayout ratePlayer = optionsDialog.findViewById(R.id.rate);
        LinearLayout sharePlayer = optionsDialog.findViewById(R.id.share);
        LinearLayout reportPlayer = optionsDialog.findViewById(R.id.report);

        //REMOVE ADS BUTTON
        removeAds.setVisibility(View.GONE);
        removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
            }
        });

        //RATE APP
        ratePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });

        //SHARE APP
        sharePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        //SEND FEEDBACK
        reportPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });

        optionsDialog.show();
        // These settings act on the window after show(): full width, wrap-content height, a
        // transparent background, an animation style and bottom gravity make the dialog sit as a
        // sheet along the bottom edge.
        optionsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        optionsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        optionsDialog.getWindow().setGravity(Gravity.BOTTOM);
        optionsDialog.setCancelable(true);
    }

    /**
     * Initializes the ads SDK and then requests one interstitial for placementId. The result only
     * arrives later, through loadListener setting adLoaded, so an ad is available only if loading
     * finished before the user leaves.
     */
    public void loadAds() {

        UnityAds.initialize(this, adGameId, testMode);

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
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        finish();
                    }
                };
                // finish is posted 10 ms later on a Handler created here, which binds to the
                // looper of the thread running this callback.
                handler.postDelayed(r, 10);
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

        UnityAds.load(placementId, loadListener);
    }

    public void finishWithAd() {

        // An ad is offered once N players have opened, where N comes from the adsPlayer string
        // resource; players closed with the on-screen back button still count. The counter goes
        // back to 0 even when no ad had loaded, so a missed ad is not retried on the next close.
        // For example, with adsPlayer "3", the third opened player tries to show the ad and the
        // count restarts.
        if (playerCount >= Integer.parseInt(getString(R.string.adsPlayer))) {
            // When the ad is shown, the activity is not finished here: showListener's completion
            // callback finishes it afterwards.
            if (adLoaded) {
                UnityAds.show(RecentPlayer.this, placementId, new UnityAdsShowOptions(), showListener);
            } else {
                finish();
            }
            playerCount = 0;

        } else {
            finish();
        }
    }

    public void setupSaveButton() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android R, path is treated as a URI string. The actual saving is done by
                // StatusFileSaver.moveFile, and success is reported whenever that call throws
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        DocumentFile pathLocation = DocumentFile.fromSingleUri(RecentPlayer.this, Uri.parse(path));
                        try {
                            StatusFileSaver.moveFile(RecentPlayer.this, pathLocation.getUri().toString());
                            Toast.makeText(RecentPlayer.this, "File Saved Successfully", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(RecentPlayer.this, "Cannot Save File", Toast.LENGTH_SHORT).show();
                        }
                } else {
                    String videosFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Clip Keeper/Videos/";

                    // A file counts as already saved when the Videos folder holds a file with the
                    // same name. Contents are not compared, so a different file with that name
                    // also blocks the save.
                    if(new File(videosFolder + "/" + name).exists()) {
                        Toast.makeText(getApplicationContext(),"File Already Saved", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            saveFile(path, videosFolder);
                            Toast.makeText(getApplicationContext(),"File Saved Successfully", Toast.LENGTH_SHORT).show();
                        }  catch(Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),"Cannot Save File", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies a single file, or a directory tree by recursing with the same folder name under
     * targetPath. Errors are printed here and rethrown to the caller.
     */
    public void saveFile(String sourcePath, String targetPath) throws IOException {

        try {
            File source = new File(sourcePath);
            // dest keeps the source's own name under targetPath. A directory therefore becomes a
            // folder of the same name, and its children are copied into that folder on recursion.
            File dest = new File(targetPath, source.getName());
            if (source.isDirectory()) {
                String[] children = source.list();
                for (String child : children) {
                    saveFile(new File(source, child).getPath(), dest.getPath());
                }
            } else {
                copyFile(source, dest);
                // Each copied file is handed to the media scanner one at a time, so galleries pick
                // up the new copy without a device rescan.
                MediaScannerConnection.scanFile(RecentPlayer.this, new String[]{dest.toString()}, null, null);
            }
        } catch (Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Scans the given path after deletion so the media store can drop its entry. It then writes
     * the string "true" under a key that shares its name with the preferences file. Nothing in
     * this class clears that flag.
     */
    public void markDeleted(String path) {
        File fileToScan = new File(path);
        MediaScannerConnection.scanFile(RecentPlayer.this, new String[]{fileToScan.toString()}, null, null);

        SharedPreferences marks = getSharedPreferences("deleteFromPlayer_SavedVideos", MODE_PRIVATE);
        SharedPreferences.Editor editor = marks.edit();
        editor.putString("deleteFromPlayer_SavedVideos", "true");
        editor.apply();
    }

    public void setupDeleteButton() {
        // Delete mode reuses saveButton, whose icon onCreate swaps to a delete drawable. Setting
        // this listener replaces any earlier one on that button.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Deletes through a fixed tree-document URI with name appended, rather than
                    // through path. The deleted item is therefore found only by its name inside
                    // that tree.
                    Uri docFileUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload%2FClip%20Keeper/document/primary%3ADownload%2FClip%20Keeper%2FVideos%2F" + name);
                    DocumentFile pathLocation = DocumentFile.fromSingleUri(RecentPlayer.this, docFileUri);
                    if (pathLocation.delete()) {
                        Toast.makeText(RecentPlayer.this, "Deleted", Toast.LENGTH_SHORT).show();
                        markDeleted(path);
                        finish();
                    } else {
                        Toast.makeText(RecentPlayer.this, "Cannot Delete File", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String videosFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Clip Keeper/Videos/";

                    // Below R, path itself is deleted only if a file called name exists in the
                    // Videos folder and path exists. If either check fails, nothing happens and no
                    // toast is shown.
                    if (new File(videosFolder + "/" + name).exists()) {

                        File f = new File(path);

                        if (f.exists()) {
                            if (f.delete()) {
                                Toast.makeText(RecentPlayer.this, "Deleted", Toast.LENGTH_SHORT).show();
                                markDeleted(path);
                                finish();
                            } else {
                                Toast.makeText(RecentPlayer.this, "Cannot Delete File", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * requestWindowFeature only takes effect before content is set, which is why onCreate calls
     * this before setContentView. The flags keep the screen on and let the layout extend behind
     * the status bar instead of a translucent one.
     */
    public void setupFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window w = getWindow();
            WindowManager.LayoutParams attrs = w.getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            View v = w.getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void rateApp() {
        optionsDialog.dismiss();
        try {
            // The https store page is tried first. The market: scheme is only used if no activity
            // can handle the web link.
            Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(marketIntent);
        }
    }

    /**
     * Any exception from building the share text or starting the chooser is caught and ignored, so
     * a failed share leaves only the dismissed sheet.
     */
    public void shareApp() {
        optionsDialog.dismiss();
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String shareString = "\nStatus saver for whatsapp helps you to save and download, whatsapp story status.\n\n\nDownload Status Saver For Whatsapp app now for free \u2193\u2193\u2193\n\n";
            shareString = shareString + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareString);
            startActivity(Intent.createChooser(sharingIntent, "Share with"));
        } catch (Exception e) {
        }
    }

    public void sendFeedback() {
        optionsDialog.dismiss();
        // SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","support@appmaker.example", null));
        startActivity(Intent.createChooser(emailIntent, "Give feedback using"));
    }

    /**
     * The ad check runs before the default back handling, which then also finishes the activity.
     */
    @Override
    public void onBackPressed() {
        finishWithAd();
        super.onBackPressed();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale settings are applied before any layout is inflated, so the views pick up the
        // chosen language.
        LocaleHelper.applyConfiguration(RecentPlayer.this, getResources().getConfiguration());

        setupFullScreen();

        setContentView(R.layout.activity_recent_player);

        videoView = findViewById(R.id.videoView);
        adsContainer = findViewById(R.id.ads_container);
        adsCut = findViewById(R.id.ads_cut);
        pauseButton = findViewById(R.id.pause);
        resumeButton = findViewById(R.id.resume);
        backButton = findViewById(R.id.back);
        optionsButton = findViewById(R.id.options);
        saveButton = findViewById(R.id.save);
        shareButton = findViewById(R.id.share);

        loadAds();

        // Incremented after loadAds starts. The first player opened in a process counts as 1,
        // which finishWithAd compares against its threshold.
        playerCount++;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The "Downloads" and "Saved" extras behave the same way: delete icon and delete
            // handler. Only when neither is present does the button save. If extras is null, path
            // and name stay null.
            if (getIntent().hasExtra("Downloads")) {
                path = extras.getString("Path");
                name = extras.getString("Name");
                saveButton.setBackgroundResource(R.drawable.ic_delete_player);
                setupDeleteButton();
            } else if(getIntent().hasExtra("Saved")) {
                path = extras.getString("Path");
                name = extras.getString("Name");
                saveButton.setBackgroundResource(R.drawable.ic_delete_player);
                setupDeleteButton();
            } else {
                path = extras.getString("Path");
                name = extras.getString("Name");
                saveButton.setBackgroundResource(R.drawable.ic_baseline_download_recent_player);
                setupSaveButton();
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsSheet();
            }
        });

        // Hides the ad container and its close control for the rest of this activity instance,
        // unless the play and pause handlers later show them again.
        adsCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsContainer.setVisibility(View.GONE);
                adsCut.setVisibility(View.GONE);
            }
        });

        // Shares the file at path as the stream, with a wildcard type so any receiving app can be
        // picked.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent whatsappStatus = new Intent(Intent.ACTION_SEND);
                Uri uri = Uri.parse(path);
                // Below R path is a plain path, handed out through the app's FileProvider.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    uri = FileProvider.getUriForFile(RecentPlayer.this, "com.dorraro.saver.whatsapps", new File(path));
                    // The read grant lets the receiving app open the content URI that the
                    // FileProvider produced for this file.
                    whatsappStatus.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                whatsappStatus.setType("*/*");
                whatsappStatus.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(whatsappStatus, "Share using"));
            }
        });

        videoView.setVideoPath(path);

        MediaMetadataRetriever metaData = new MediaMetadataRetriever();

        // setDataSource must match path's form: a content URI resolved through this context on R
        // and later, or a file path below R.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            metaData.setDataSource(RecentPlayer.this, Uri.parse(path));

        } else {
            metaData.setDataSource(path);
        }

        // extractMetadata returns null for a missing key, such as the height of an audio-only
        // file; such a file fills the screen.
        String height = metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        try {
            // release is wrapped because it declares IOException. The two metadata strings are
            // already read by this point.
            metaData.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int deviceHeight = metrics.heightPixels;
        int deviceWidth = metrics.widthPixels;

        // Tall sources get a square view larger than the screen, and others fill the display. For
        // example, on a 1080 by 2340 display, a height of "1280" gives a 2420 by 2420 view, while
        // a height of "720" gives 1080 by 2340.
        if (height != null && Integer.parseInt(height) >= 960) {
            videoView.getLayoutParams().width = deviceHeight + 80;
            videoView.getLayoutParams().height = deviceHeight + 80;
        } else {
            videoView.getLayoutParams().width = deviceWidth;
            videoView.getLayoutParams().height = deviceHeight;
        }

        // Layout parameters are changed in place, so a new layout pass is requested for the sizes
        // to apply.
        videoView.requestLayout();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts as soon as the source is prepared, so the player opens already
                // playing and shows resumeButton.
                mediaPlayer.start();
                resumeButton.setVisibility(View.VISIBLE);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion makes the file loop until the user pauses or leaves.
                mediaPlayer.start();
                resumeButton.setVisibility(View.VISIBLE);
            }
        });


        // pauseButton is the control shown while playback is stopped. Tapping it starts the video
        // again and swaps back to resumeButton.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.start();
                resumeButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                if (hideAdsOnPause) {
                    adsContainer.setVisibility(View.GONE);
                    adsCut.setVisibility(View.GONE);}
            }
        });


        // resumeButton is shown during playback. Tapping it pauses the video and brings back
        // pauseButton.
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseButton.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.GONE);
                if (hideAdsOnPause) {
                    adsContainer.setVisibility(View.VISIBLE);
                    adsCut.setVisibility(View.VISIBLE);
                }
                videoView.pause();
            }
        });

    }

    @Override
    protected void onPostResume() {
        // Each return to the foreground hides pauseButton, even if it was showing when the
        // activity was paused.
        pauseButton.setVisibility(View.GONE);
        super.onPostResume();
    }
}
