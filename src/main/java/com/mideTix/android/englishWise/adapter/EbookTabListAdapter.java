/*
 * Shows one tappable text tab per EbookCategoryHandler, labelled with its category name, and
 * colours at most one of them as selected. A tap passes the tab view and its current position to
 * the listener, but the adapter does not move the mark itself. The caller must call setSelection,
 * which stores the index and redraws every row so both the old tab and the new tab recolour.
 */
package com.mideTix.android.englishWise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mideTix.android.englishWise.R;
import com.mideTix.android.englishWise.models.EbookCategoryHandler;

import java.util.List;

/**
 * The row of e-book set tabs; the selected set's tab is marked.
 */
public class EbookTabListAdapter extends RecyclerView.Adapter<EbookTabListAdapter.ViewHolder> {

    /**
     * Gets the tapped tab view and its position in the current list.
     */
    public interface OnEbookTabClickListener {
        void onEbookTabAction(View view, int pos);
    }

    private Context context;
    private List<EbookCategoryHandler> list;
    private OnEbookTabClickListener clickListener;
    /**
     * Index of the marked tab. -1 matches no position, so nothing is marked until setSelection is
     * called. notifyData leaves it unchanged, so an index past the end of a shorter list simply
     * marks nothing.
     */
    private int selected = -1;

    public EbookTabListAdapter(Context context, List<EbookCategoryHandler> list) {
        this.context = context;
        this.list = list;
    }

    public void notifyData(List<EbookCategoryHandler> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setClickListener(OnEbookTabClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelection(int pos) {
        selected = pos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ebook_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Both the text colour and the background colour are set in each branch, because a
        // recycled view keeps the colours of the tab it showed before.
        boolean isSelected = position == selected;
        holder.name.setText(list.get(position).getCategory_name());
        holder.name.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.white : R.color.col444));
        holder.name.setBackgroundColor(ContextCompat.getColor(context, isSelected ? R.color.green_bg : R.color.grey_link));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onEbookTabAction(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The root of item_ebook_tab is itself the TextView, so itemView is cast rather than searched.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView;
        }
    }
}
