package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part for tests and the start: the documents provider, seeded files, the looper. */
public final class Host {
    private Host() {
    }

    public static File statuses() {
        return new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    }

    public static File saved(String kind) {
        return new File(Environment.getExternalStorageDirectory(), "Download/Clip Keeper/" + kind);
    }

    public static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    public static void registerDocuments() {
        Robolectric.setupContentProvider(ExternalStorageDocumentsProvider.class, ExternalStorageDocumentsProvider.AUTHORITY);
    }

    /** The emulated external storage's size, in 4 KiB blocks. */
    public static void storage(int blocks) {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
    }

    /** How many ads the ad service's stand-in has shown in this test. */
    public static int adsShown() {
        return ShadowLog.getLogsForTag("UnityAds").size();
    }

    /** The host's media metadata: a video's height, as the device would report it. */
    public static void videoHeight(String path, int height) {
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(
                org.robolectric.shadows.util.DataSource.toDataSource(app(), android.net.Uri.parse(path)),
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
    }

    public static File seed(File folder, String name, int bytes) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
    }

    /** Pulls a list down as far as SwipeRefreshLayout starts its refresh. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Pulls a list down to refresh it, then waits the refresh out. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        pull(layout);
        idle(1500);
    }

    /** A finger on a list row for holdMillis: a tap, or a long press when held long enough. */
    public static void touch(RecyclerView list, int position, long holdMillis) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(holdMillis);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    public static void tap(RecyclerView list, int position) {
        touch(list, position, 0);
    }

    public static void longPress(RecyclerView list, int position) {
        touch(list, position, 1000);
    }

    /** Starts MainActivity, taps the first row of a page and returns the Intent it started. */
    public static android.content.Intent tapOnPage(Class<? extends Fragment> type) {
        FragmentActivity main = Robolectric.buildActivity(
                com.dorraro.saver.whatsapps.Home.Activity.MainActivity.class).setup().get();
        idle(100);
        tap(list(page(main, type)), 0);
        return org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
    }

    public static RecyclerView list(Fragment page) {
        return page.getView().findViewById(com.dorraro.saver.whatsapps.R.id.recyclerview);
    }

    /** The file names of a page's items, in the page's order. */
    public static java.util.List<String> names(java.util.List<Object> items) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof models.MediaItem
                    ? ((models.MediaItem) item).getFileName() : ((models.StatusItem) item).getName());
        }
        return names;
    }

    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getName());
    }
}
