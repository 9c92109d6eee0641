/*
 * Binds each eligible number to a row that shows it in US format with a phone avatar and a hidden
 * spinner. A tap shows that row's spinner and passes the item and its 1-based position to
 * CTNSelectionActivity.processCTNSelection. One isClickable flag covers all rows: the adapter
 * turns it off on a tap, and the activity turns it back on.
 */
package com.att.astb.lib.ui;

import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.comm.util.beans.HaloCTNInfo;
import com.att.personalcloud.R;

import java.util.ArrayList;
import java.util.Locale;

public class CTNSelectionAdapter extends RecyclerView.Adapter<CTNSelectionAdapter.ViewHolder>{

    private CTNSelectionActivity mActivity;
    private ArrayList<HaloCTNInfo> listData;
    /**
     * Shared by all rows: the first tap sets it false, so taps on any row are ignored until
     * CTNSelectionActivity sets it back to true.
     */
    boolean isClickable = true;


    public CTNSelectionAdapter(ArrayList<HaloCTNInfo> listData,CTNSelectionActivity ctnFragment) {
        this.listData =listData;
        this.mActivity = ctnFragment;
    }

    @NonNull
    @Override
    public CTNSelectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.halo_selection_ctn_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     *
     * Setting avatar for item view
     *
     * @param view avatar imageview
     */
    private void setAvatar(ImageView view) {
        // If setting the phone avatar throws, the default avatar is used instead.
        try {
            view.setImageResource(R.drawable.avatar_smart_phone);
        } catch (Exception e) {
            view.setImageResource(R.drawable.avatar_default);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CTNSelectionAdapter.ViewHolder holder, int position) {
        HaloCTNInfo info = listData.get(position);
        Locale locale = Locale.US;
        // Formats for country "US", so "2125551234" would typically become "(212) 555-1234";
        // formatNumber returns null when it cannot format the input, and then the raw CTN is
        // shown.
        String formattedNumber = PhoneNumberUtils.formatNumber(info.getCtn(), locale.getCountry());

        if(formattedNumber==null) {
            formattedNumber = info.getCtn();
        }

        holder.ctn.setText(formattedNumber);
        // Reset on every bind because a recycled view may still show a spinner from an earlier
        // tap.
        holder.loadingView.setVisibility(View.GONE);

        setAvatar(holder.avatar);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is checked and cleared before the activity is called, so a quick second
                // tap cannot start a second authentication.
                if(isClickable)
                { holder.loadingView.setVisibility(View.VISIBLE);
                    isClickable = false;
                    // position + 1 turns the 0-based adapter position into the 1-based count the
                    // activity uses for its analytics label.
                    mActivity.processCTNSelection(info,position+1);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ctn;
        ImageView avatar;
        LinearLayout container,loadingView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ctn = itemView.findViewById(R.id.main_title);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.container = itemView.findViewById(R.id.ctn_holder);
            this.loadingView = itemView.findViewById(R.id.spin_kit);
        }
    }

}
