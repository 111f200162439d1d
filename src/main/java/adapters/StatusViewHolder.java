package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.saver.whatsapps.Home.Activity.RoundRectCornerImageView;
import com.dorraro.saver.whatsapps.R;

/** One grid cell of item_status: the rounded thumbnail, the play mark and the selection mark. */
class StatusViewHolder extends RecyclerView.ViewHolder {
    final RoundRectCornerImageView thumbnail;
    final ImageView play;
    final View selected;

    StatusViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        play = itemView.findViewById(R.id.play);
        selected = itemView.findViewById(R.id.selected);
    }
}
