/*
 * Runs the app's start with native graphics. It copies the regular files of a given folder into
 * the statuses folder and starts MainActivity. For each fragment that has a view, it prints its
 * items' file names; for the resumed page it first waits until every visible row's thumbnail has a
 * drawable. Last, it draws the window into a bitmap and saves it as a PNG.
 */
package launch;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.saver.whatsapps.Home.Activity.MainActivity;
import com.dorraro.saver.whatsapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import adapters.SavedImagesAdapter;
import adapters.SavedVideosAdapter;
import host.Host;

/**
 * The app's start under Robolectric (README): copies the files of the folder given as
 * -Dstatuses into WhatsApp's .Statuses folder, opens MainActivity, prints what each page lists
 * and, once the current page's visible thumbnails have loaded, writes the screen to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The documents provider must be registered before the activity starts, so lookups under
        // the external-storage authority find it.
        Host.registerDocuments();
        // listFiles gives null when the folder is missing or unreadable, and then nothing is
        // copied.
        File[] given = new File(System.getProperty("statuses", ".")).listFiles();
        Host.statuses().mkdirs();
        for (File file : given == null ? new File[0] : given) {
            if (file.isFile()) {
                // Files.copy without REPLACE_EXISTING throws if a file of that name is already in
                // the statuses folder.
                Files.copy(file.toPath(), new File(Host.statuses(), file.getName()).toPath());
            }
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time lets the pages build their lists before they are read.
        Host.idle(1000);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getView() == null) {
                continue; // Glide's own fragment
            }
            RecyclerView list = Host.list(page);
            if (page.isResumed()) { // the current page: its visible thumbnails decode on Glide's threads
                Host.idleUntil(() -> {
                    for (int i = 0; i < list.getChildCount(); i++) {
                        if (((ImageView) list.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                            return false;
                        }
                    }
                    return true;
                });
            }
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            // An adapter that is not a SavedVideosAdapter is cast to SavedImagesAdapter.
            System.out.println("PAGE " + page.getClass().getName() + ": " + String.join(" ", Host.names(
                    adapter instanceof SavedVideosAdapter ? ((SavedVideosAdapter) adapter).items : ((SavedImagesAdapter) adapter).items)));
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must have been laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN target/start-screen.png");
    }
}
