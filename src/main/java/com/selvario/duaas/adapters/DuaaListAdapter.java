/*
 * Binds a list of Duaa objects to card rows in a RecyclerView, each showing the duaa number, its
 * title and a favorite marker. Rows are inflated once per holder and their views are looked up
 * once in the holder. Each bind fills them in, and every bind replays a scale-and-fade animation
 * on the card.
 */
package com.selvario.duaas.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvario.duaas.R;
import com.selvario.duaas.pojo.Duaa;

import java.util.ArrayList;

/**
 * Adapter for the recycler view
 */
public class DuaaListAdapter extends
		RecyclerView.Adapter<DuaaListAdapter.DLViewHolder> {

	private Context context;
	/**
	 * Held by reference, so the list passed in is the one read on every bind and count.
	 */
	private ArrayList<Duaa> duaaList;

	/**
	 * Creates the adapter
	 * 
	 * @param ctx
	 *            : context
	 * @param duaaList
	 *            : list of duaas
	 */
	public DuaaListAdapter(Context ctx, ArrayList<Duaa> duaaList) {
		this.context = ctx;
		this.duaaList = duaaList;
	}

	/**
	 * Swaps the list and asks rows 0 to size-1 to rebind; a null list throws on size().
	 */
	public void setDuaaList(ArrayList<Duaa> duaaList) {
		this.duaaList = duaaList;
		notifyItemRangeChanged(0, duaaList.size());
	}

	@Override
	public DLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.adapter_duaa_list, parent, false);
		DLViewHolder viewHolder = new DLViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(DLViewHolder holder, int position) {
		TextView numTxt = holder.duaaNumTxt;
		TextView titleTxt = holder.duaaTitleTxt;
		ImageView favImg = holder.favoriteImg;

		// Row label is the number after a fixed word, e.g. num 4 shows "Duaa 4".
		numTxt.setText("Duaa " + duaaList.get(position).getNum());
		titleTxt.setText(duaaList.get(position).getTitre());
		// INVISIBLE rather than GONE keeps the star's space, so rows line up whether or not the
		// duaa is a favorite.
		favImg.setVisibility(duaaList.get(position).isFavorite() ? View.VISIBLE
				: View.INVISIBLE);

		setAnimation(holder, position);
	}

	@Override
	public int getItemCount() {
		return duaaList.size();
	}

	public static class DLViewHolder extends RecyclerView.ViewHolder {

		public CardView cardView;
		public TextView duaaNumTxt;
		public TextView duaaTitleTxt;
		public ImageView favoriteImg;

		public DLViewHolder(View itemView) {
			super(itemView);
			cardView = (CardView) itemView.findViewById(R.id.card_view);
			duaaNumTxt = (TextView) itemView.findViewById(R.id.duaa_number);
			duaaTitleTxt = (TextView) itemView.findViewById(R.id.duaa_title);
			favoriteImg = (ImageView) itemView.findViewById(R.id.favoriteImg);
		}
	}

	/**
	 * Grows the card from zero to full size while fading it in, with all three animators running
	 * together for 600 ms.
	 */
	public static void setAnimation(DLViewHolder viewHolder, int position) {
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(viewHolder.cardView,
				"scaleX", 0.0f, 1.0f);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(viewHolder.cardView,
				"scaleY", 0.0f, 1.0f);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(viewHolder.cardView,
				"alpha", 0.0f, 1.0f);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(anim1, anim2, anim3);
		set.setDuration(600);
		set.start();
	}
}
