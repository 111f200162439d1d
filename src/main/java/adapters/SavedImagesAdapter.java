/*
 * Binds a list of items to a RecyclerView grid. Each cell loads its item's URI into the thumbnail
 * with Glide, and shows the selection mark when the shared selection list holds the item. uriOf is
 * the only place an item is cast, so a subclass can hold another item type by overriding it.
 */
package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorraro.saver.whatsapps.R;

import java.util.ArrayList;

import models.MediaItem;

/**
 * Grid of images (MediaItem); a selected item shows its selection mark.
 */
public class SavedImagesAdapter extends RecyclerView.Adapter<StatusViewHolder> {
    private final Context context;
    /**
     * The constructor stores the caller's lists without copying, so the caller's later changes
     * show once the adapter is told to refresh.
     */
    public ArrayList<Object> items;
    public ArrayList<Object> selectedItems;

    public SavedImagesAdapter(Context context, ArrayList<Object> items, ArrayList<Object> selectedItems) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(context).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        Object item = items.get(position);
        Glide.with(context).load(uriOf(item)).into(holder.thumbnail);
        // contains compares with equals, so the mark follows items equal to a selected one, not
        // only the same instance.
        holder.selected.setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.GONE);
    }

    /**
     * An item that is not a MediaItem makes the bind throw ClassCastException.
     */
    Uri uriOf(Object item) {
        return ((MediaItem) item).getUri();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
