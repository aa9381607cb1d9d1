/*
 * Keeps what was typed in a String array parallel to names, sized once in the constructor, so the
 * text survives row recycling. Each bind rebuilds the row's EditText from that array and attaches
 * a fresh TextWatcher bound to this position. The watcher stores each change back into the array
 * and reports it to the listener.
 */
package com.cysavia.huosuapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;

import java.util.List;

/**
 * The account fields a seller fills in for the chosen game: one row per field name with a text
 * box. Every change of a box goes to the listener with the row's place.
 */
public class BusinessInfoAdapter extends RecyclerView.Adapter<BusinessInfoAdapter.ViewHolder> {

    /** Told the text of a field whenever it changes. */
    public interface TextItemListener {
        /**
         * position is the row index into names; the second argument is the field's whole current
         * text.
         */
        void itemText(int position, String checkBean);
    }

    private final List<String> names;
    /**
     * One slot per name, null until typed. The row count follows this length, so names added to
     * the list later are not picked up.
     */
    private final String[] texts;
    private final Context context;
    private final TextItemListener listener;

    public BusinessInfoAdapter(List<String> names, Context context, Activity activity, TextItemListener listener) {
        this.names = names;
        this.texts = new String[names == null ? 0 : names.size()];
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_business_info_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvName.setText(names.get(position));
        holder.etValue.setHint("请填写" + names.get(position));
        // A recycled row keeps the watcher of its former place: it goes before the text is set.
        if (holder.watcher != null) {
            holder.etValue.removeTextChangedListener(holder.watcher);
        }
        // Set while no watcher is attached, so restoring saved text is not reported to the
        // listener as a change.
        holder.etValue.setText(texts[position] == null ? "" : texts[position]);
        // Captures this bind's position. The watcher is replaced at the next bind, so it only
        // writes to the slot the row currently shows.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored first, so a row scrolled away and back shows the same text.
                texts[position] = s.toString();
                if (listener != null) {
                    listener.itemText(position, s.toString());
                }
            }
        };
        holder.etValue.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemCount() {
        return texts.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final EditText etValue;
        TextWatcher watcher;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_info_name);
            etValue = itemView.findViewById(R.id.et_info_value);
        }
    }
}
