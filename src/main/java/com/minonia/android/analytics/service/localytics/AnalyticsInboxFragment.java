/*
 * Shows Localytics inbox campaigns in a list, drops those without a creative, and reports how many
 * remain to the hosting context. onCreateView builds the adapter and starts loading. The adapter
 * then calls didFinishLoadingCampaigns, which prunes the list and notifies the InboxLoadListener
 * taken from the context in onAttach. A tap marks the item read. It then either opens the detail
 * activity through detailLauncher, whose InboxResultCallback reloads the data on return, or passes
 * the tap to Localytics.
 */
package com.minonia.android.analytics.service.localytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.att.personalcloud.R;
import com.localytics.androidx.InboxCampaign;
import com.localytics.androidx.InboxListAdapter;
import com.localytics.androidx.Localytics;
import com.minonia.android.analytics.api.AnalyticsEventTagger;
import com.minonia.android.analytics.api.InboxLoadListener;
import com.minonia.android.common.injection.DependencyInjector;

import java.util.HashSet;
import java.util.Set;

/**
 * This fragment hosts a list of inbox messages.
 *
 */
public class AnalyticsInboxFragment extends Fragment implements AdapterView.OnItemClickListener, AnalyticsEventTagger,
        InboxListAdapter.Listener {

  /**
   * Stays null when onCreateView finds no list view, and didFinishLoadingCampaigns then reports
   * zero.
   */
  protected InboxListAdapter adapter;
  protected ListView listView;
  /**
   * Set only when the attaching context implements InboxLoadListener, and cleared in onDetach, so
   * no count reaches a detached host.
   */
  protected InboxLoadListener loadListener;
  protected ActivityResultLauncher<Intent> detailLauncher;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    DependencyInjector.inject(this, getActivity());
    if (context instanceof InboxLoadListener) {
      this.loadListener = (InboxLoadListener) context;
    }
  }

  @Override
  public final void didFinishLoadingCampaigns() {
    // Campaigns without a creative are removed before the remaining count is reported.
    int unreadCount = 0;
        if (adapter != null) {
            // Campaigns are gathered first and removed afterwards, because removing inside the
            // index loop would shift later items down and skip some. Example: five campaigns, two
            // without a creative, give a reported count of three.
            Set<InboxCampaign> removableCampaigns = new HashSet<>();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                InboxCampaign currentItem = (InboxCampaign) adapter.getItem(i);
                if (!currentItem.hasCreative()) {
                    removableCampaigns.add(currentItem);
                }
            }
            for (InboxCampaign removableItem : removableCampaigns) {
                adapter.remove(removableItem);
            }
            unreadCount = adapter.getCount();
        }
    if (loadListener != null) {
        loadListener.onLoadFinished(unreadCount);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.analytics_service_localytics_fragment_inbox, container, false);
    listView = rootView.findViewById(R.id.list_localytics_inbox);
    // Registered each time the view is created, and used by onItemClick to open the detail screen.
    detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new InboxResultCallback(this));
    if (listView != null) {
      adapter = new InboxListAdapter(getActivity());
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
      // This fragment is passed as the adapter's listener, so the loaded campaigns arrive in
      // didFinishLoadingCampaigns.
      adapter.getData(this);
    }

    return rootView;
  }

    @Override
    public final void onDetach() {
        super.onDetach();
        loadListener = null;
    }

  @Override
  public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    // The adapter is taken from the clicked parent and cast, so the list must be backed by an
    // InboxListAdapter.
    InboxListAdapter parentAdapter = (InboxListAdapter) parent.getAdapter();
    InboxCampaign campaign = (InboxCampaign) parentAdapter.getItem(position);

    if (campaign != null) {
      campaign.setRead(true);
      parentAdapter.notifyDataSetChanged();
      if (campaign.hasCreative()) {
        Bundle extras = new Bundle();
        // The campaign is put as a parcelable under "campaign", inside a bundle that is stored
        // under "bundleExtras".
        extras.putParcelable("campaign", campaign);
        Intent detailIntent = new Intent(getActivity(), LocalyticsInboxDetailActivity.class);
        detailIntent.putExtra("bundleExtras", extras);
        detailLauncher.launch(detailIntent);
      } else {
        // A campaign without a creative opens no detail screen here, and the tap goes to
        // Localytics instead.
        Localytics.inboxListItemTapped(campaign);
      }
    }
  }
}
