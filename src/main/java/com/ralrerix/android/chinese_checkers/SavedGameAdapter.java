package com.ralrerix.android.chinese_checkers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.scene.GameConfig;

import java.util.ArrayList;

public final class SavedGameAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList items;
    private Context context;
    
    public SavedGameAdapter(Context context, ArrayList data){
    	inflater = LayoutInflater.from(context);
    	this.items = data;
    	this.context = context;
    }
	
	public final int getCount() {
		// A null list counts as zero rows, so getView is never called with null items.
		return (items == null)? 0 : items.size();
	}

	/**
	 * Returns the position, not the GameConfig. Callers look entries up in their own list.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		
		// Each entry must be a non-null GameConfig here, or the createdTime check fails.
		GameConfig game = (GameConfig) items.get(position);
		SavedGameViewHolder holder;
		
		// New rows get a holder stored as the tag, and recycled rows reuse it.
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.saved_game_data_row, null);
			holder = new SavedGameViewHolder(this);
			holder.nameView = (TextView) rowView.findViewById(R.id.tv_save_name);
			holder.dateView = (TextView) rowView.findViewById(R.id.tv_save_date);
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (SavedGameViewHolder) rowView.getTag();
		}
		
		// An empty createdTime marks an empty slot, shown with placeholder text and no date line.
		if(!game.createdTime.equals("")) {		
			holder.nameView.setText(game.name);
			holder.dateView.setText(game.createdTime);
			holder.dateView.setVisibility(View.VISIBLE);
		} else {
			holder.nameView.setText(context.getString(R.string.empty_data));
			holder.dateView.setVisibility(View.GONE);
		}
		
		// Add some bottom margin to the first item in the list if there are more than 3; the other
		// rows, recycled ones too, get none
		if (position == 0 && items.size() > 3) {
			LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.ll_save_row);
			LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
			linearLayoutParams.setMargins(0, 0, 0, 50);
		} else {
			((LinearLayout.LayoutParams) rowView.findViewById(R.id.ll_save_row).getLayoutParams()).setMargins(0, 0, 0, 0);
		}
		
		return rowView;
	}
}
