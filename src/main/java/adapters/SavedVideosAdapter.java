package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

import models.StatusItem;

/**
 * Grid of videos (StatusItem) with a play mark; a selected item shows its selection mark.
 */
public class SavedVideosAdapter extends SavedImagesAdapter {

    public SavedVideosAdapter(Context context, ArrayList<Object> items, ArrayList<Object> selectedItems) {
        super(context, items, selectedItems);
    }

    @Override
    Uri uriOf(Object item) {
        return ((StatusItem) item).getUri();
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.play.setVisibility(View.VISIBLE);
    }
}
