/*
 * Shows game tag labels, gives each of the first six positions its own background color, and opens
 * a filtered game list for the tag that is tapped. onBindViewHolder sets the text and color from
 * the position and attaches a click handler that passes the tag's name and id to GameListActivity.
 */
package com.cysavia.huosuapp.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.ui.GameListActivity;

import java.util.ArrayList;

public class GameNoteAdapter extends RecyclerView.Adapter<GameNoteAdapter.ViewHolder> {


    /**
     * The constructor replaces this default with the caller's list, which may be null.
     * getItemCount treats a null list as zero items.
     */
    private ArrayList<GameBean.NoteBean> data = new ArrayList<>();

    public GameNoteAdapter(ArrayList<GameBean.NoteBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_game_note, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.ivGameNote.setText(data.get(position).getName());
        // The color depends on position, not on the tag. Position 0 gets the first color and so on
        // through position 5. From position 6 on, the background is left unchanged here.
        if (position == 0) {
            holder.ivGameNote.setBackgroundColor(Color.parseColor("#ff7973"));
        } else if (position == 1) {
            holder.ivGameNote.setBackgroundColor(Color.parseColor("#8b91fa"));
        } else if (position == 2) {
            holder.ivGameNote.setBackgroundColor(Color.parseColor("#2dd5c3"));
        } else if (position == 3) {
            holder.ivGameNote.setBackgroundColor(Color.parseColor("#f776b2"));
        } else if (position == 4) {
            holder.ivGameNote.setBackgroundColor(Color.parseColor("#4ab5ff"));
        } else if (position == 5) {
            holder.ivGameNote.setBackgroundColor(Color.parseColor("#fda220"));
        }


        // The listener captures the position passed to this bind, which is why the parameter is
        // final. A new listener is set on every bind.
        holder.ivGameNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tag name, a literal 0 and the tag id are passed; all other arguments
                // are null.
                GameListActivity.start(v.getContext(), data.get(position).getName(), null,
                         null, 0, null, null, data.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_game_note)
        TextView ivGameNote;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
