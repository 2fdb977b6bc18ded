/*
 * Shows a list of EbookListHandler items as rows inflated from item_ebook, each with its name and
 * a cover image loaded by Glide, and reports taps to one listener. The list is held by reference
 * and replaced as a whole by notifyData, which redraws every row. getItemCount reads the list
 * directly, so it must not be null. Clicks are wired during binding and are forwarded only after
 * setClickListener has supplied a listener.
 */
package com.mideTix.android.englishWise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mideTix.android.englishWise.R;
import com.mideTix.android.englishWise.models.EbookListHandler;

import java.util.List;

/**
 * The grid of one set's e-books: each cover over its name.
 */
public class EbookFragmentAdapter extends RecyclerView.Adapter<EbookFragmentAdapter.ViewHolder> {

    /**
     * Receives the id of the tapped row view and the index of its book in the current list.
     */
    public interface OnBookListItemClickListener {
        void OnBookListItemClicked(int viewId, int bookPosition);
    }

    private Context context;
    private List<EbookListHandler> list;
    private OnBookListItemClickListener clickListener;

    public EbookFragmentAdapter(Context context, List<EbookListHandler> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps in the new list and rebinds all rows at once; no single-item change is reported.
     */
    public void notifyData(List<EbookListHandler> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setClickListener(OnBookListItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ebook, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        EbookListHandler book = list.get(position);
        holder.name.setText(book.getBook_name());
        // Glide ties the load to context's lifecycle and replaces any earlier load aimed at the
        // same ImageView, so a recycled row does not keep its previous cover.
        Glide.with(context).load(book.getBook_logo()).into(holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition is read at tap time instead of capturing position, so the
                    // index stays right if rows have moved since binding.
                    clickListener.OnBookListItemClicked(v.getId(), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up both views once per inflated row, so binding only sets their contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_cover);
            name = itemView.findViewById(R.id.book_name);
        }
    }
}
