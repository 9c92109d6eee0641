/*
 * Stand-in for the Localytics SDK (com.localytics.androidx), which no registry here serves.
 * A plain local analytics stand-in: it keeps what the app sets in memory, sends nothing and
 * has no inbox or in-app campaigns. Only the members the app calls.
 */
package com.localytics.androidx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InboxListAdapter extends BaseAdapter {

    public interface Listener {
        void didFinishLoadingCampaigns();
    }

    private final Context context;
    private final List<InboxCampaign> campaigns = new ArrayList<>();

    public InboxListAdapter(Context context) {
        this.context = context;
    }

    /** Loads the displayable campaigns and tells the listener when they are in. */
    public void getData(Listener listener) {
        campaigns.clear();
        campaigns.addAll(Localytics.getDisplayableInboxCampaigns());
        notifyDataSetChanged();
        if (listener != null) {
            listener.didFinishLoadingCampaigns();
        }
    }

    public void remove(InboxCampaign campaign) {
        campaigns.remove(campaign);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return campaigns.size();
    }

    @Override
    public Object getItem(int position) {
        return campaigns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return campaigns.get(position).getCampaignId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(campaigns.get(position).getTitle());
        return view;
    }
}
