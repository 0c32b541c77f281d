/*
 * RecyclerView adapter that shows one row per folder, using each KeyValuePair's name as the row
 * text in a single fixed colour. It keeps its own copy of the list, replaced wholesale by
 * setItems. A row tap reports only the adapter position to the registered listener, and the
 * listener looks the entry up again through getItem.
 */
package com.fm.ui.file_path;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.keyvalue.KeyValuePair;

import com.fm.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
	public final  Context                context;
	public        List<KeyValuePair>     items;
	public final  int                    textColor;
	public        OnItemClickListener    itemClickListener;

	public FolderAdapter(Context context, int textColor) {
		this.context = context;
		this.textColor = textColor;
	}

	/**
	 * Returns null rather than throwing for any position outside the list, including the -1 that
	 * RecyclerView gives for a holder that is no longer bound.
	 */
	public KeyValuePair getItem(int position) {
		if(items != null && position >= 0 && items.size() > position) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
		// items cannot be null here because getItemCount reports 0 until setItems has run.
		holder.nameView.setText(items.get(position).getName());
		holder.nameView.setTextColor(textColor);
	}

	@NonNull
	@Override
	public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.select_file_path_item, parent, false);
		return new FolderViewHolder(view);
	}

	/**
	 * A null list is ignored and the rows already shown stay; otherwise the entries are copied
	 * into the adapter's own list, so later changes to the caller's list do not reach the adapter.
	 */
	public void setItems(List<KeyValuePair> items) {
		if(items == null) {
			return;
		}
		if(this.items == null) {
			this.items = new ArrayList<>();
		}else {
			this.items.clear();
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public void setOnRecyclerItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public class FolderViewHolder extends RecyclerView.ViewHolder {
		public final TextView nameView;

		public FolderViewHolder(@NonNull View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_name);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(itemClickListener != null) {
						// The position may be stale or -1, so the listener must check it through
						// getItem.
						itemClickListener.onItemClick(getAdapterPosition());
					}
				}
			});
		}
	}

}
